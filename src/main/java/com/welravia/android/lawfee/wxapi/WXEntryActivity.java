/*
 * Inherits all behaviour from Umeng's WeChat callback activity, adding nothing.
 */
package com.welravia.android.lawfee.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
