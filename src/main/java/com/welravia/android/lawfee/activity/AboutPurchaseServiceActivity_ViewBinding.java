/*
 * Stores two TextViews found by id in AboutPurchaseServiceActivity's fields, and unbind nulls them
 * so the activity no longer holds the views.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

public class AboutPurchaseServiceActivity_ViewBinding implements Unbinder {
  private AboutPurchaseServiceActivity target;

  /**
   * Uses the window decor view, so the views are searched across the whole content layout.
   */
  public AboutPurchaseServiceActivity_ViewBinding(AboutPurchaseServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutPurchaseServiceActivity_ViewBinding(AboutPurchaseServiceActivity target, View source) {
    this.target = target;

    target.textGmqx = Utils.findRequiredViewAsType(source, R.id.textGmqx, "field 'textGmqx'", TextView.class);
    target.textGmxz = Utils.findRequiredViewAsType(source, R.id.textGmxz, "field 'textGmxz'", TextView.class);
  }

  /**
   * A second call throws because the target was cleared by the first.
   */
  @Override
  public void unbind() {
    AboutPurchaseServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textGmqx = null;
    target.textGmxz = null;
  }
}
