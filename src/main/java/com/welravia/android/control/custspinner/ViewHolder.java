/*
 * Carries a single public TextView reference and has no behavior of its own.
 */
package com.welravia.android.control.custspinner;

import android.widget.TextView;

public class ViewHolder
{
    public TextView textView;
}
