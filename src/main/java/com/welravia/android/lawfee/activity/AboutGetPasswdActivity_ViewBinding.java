/*
 * Binds a SuperEditText input and a Button from the layout into AboutGetPasswdActivity's fields by
 * id, and unbind nulls both.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

import evdedor.net.common.edittext.SuperEditText;

public class AboutGetPasswdActivity_ViewBinding implements Unbinder {
  private AboutGetPasswdActivity target;

  /**
   * Searches from the window's decor view, which covers the whole inflated content.
   */
  public AboutGetPasswdActivity_ViewBinding(AboutGetPasswdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutGetPasswdActivity_ViewBinding(AboutGetPasswdActivity target, View source) {
    this.target = target;

    target.seTelno = Utils.findRequiredViewAsType(source, R.id.seTelno, "field 'seTelno'", SuperEditText.class);
    target.buttonGet = Utils.findRequiredViewAsType(source, R.id.buttonGet, "field 'buttonGet'", Button.class);
  }

  /**
   * Fails with IllegalStateException on a second call, since the first one clears the target.
   */
  @Override
  public void unbind() {
    AboutGetPasswdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seTelno = null;
    target.buttonGet = null;
  }
}
