/*
 * Places a Button and a WebView from the layout into BindWxActivity's fields by id, and unbind
 * releases both.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

public class BindWxActivity_ViewBinding implements Unbinder {
  private BindWxActivity target;

  /**
   * Uses the window decor view as the root for both lookups.
   */
  public BindWxActivity_ViewBinding(BindWxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another class raises IllegalStateException naming the field.
   */
  public BindWxActivity_ViewBinding(BindWxActivity target, View source) {
    this.target = target;

    target.buttonBind = Utils.findRequiredViewAsType(source, R.id.buttonBind, "field 'buttonBind'", Button.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  /**
   * Throws on a repeated call, since the first call cleared the target.
   */
  @Override
  public void unbind() {
    BindWxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonBind = null;
    target.webView = null;
  }
}
