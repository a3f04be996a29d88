/*
 * Looks up buttonScan and webView under a root view, which is the window's decor view by default,
 * and assigns them to MyComputerActivity. unbind nulls both fields and may be called only once.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

public class MyComputerActivity_ViewBinding implements Unbinder {
  private MyComputerActivity target;

  public MyComputerActivity_ViewBinding(MyComputerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyComputerActivity_ViewBinding(MyComputerActivity target, View source) {
    this.target = target;

    target.buttonScan = Utils.findRequiredViewAsType(source, R.id.buttonScan, "field 'buttonScan'", Button.class);
    // Throws if R.id.webView is missing or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    MyComputerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonScan = null;
    target.webView = null;
  }
}
