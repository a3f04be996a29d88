/*
 * No-argument callback that CustomerSpinner runs once, after the user picks an item in its dialog.
 */
package com.welravia.android.control.custspinner;

/**
 * 定制下拉框的回调类
 */

public interface CustomerSpinnerCallBack
{
    public void customerSpinnerCallBack();
}
