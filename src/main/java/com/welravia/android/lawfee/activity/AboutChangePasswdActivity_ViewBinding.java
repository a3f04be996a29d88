/*
 * Looks up the views by id once, when the binding is built, and assigns them straight into the
 * activity's fields. unbind reverses this by nulling each field.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

import evdedor.net.common.edittext.SuperEditText;

/**
 * Binds AboutChangePasswdActivity's two password inputs and its button.
 */
public class AboutChangePasswdActivity_ViewBinding implements Unbinder {
  private AboutChangePasswdActivity target;

  /**
   * Uses the activity's window decor view as the search root, so the content layout must already
   * be set.
   */
  public AboutChangePasswdActivity_ViewBinding(AboutChangePasswdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: an absent id or a view of another type raises IllegalStateException
   * with the field name.
   */
  public AboutChangePasswdActivity_ViewBinding(AboutChangePasswdActivity target, View source) {
    this.target = target;

    target.seOldPasswd = Utils.findRequiredViewAsType(source, R.id.seOldPasswd, "field 'seOldPasswd'", SuperEditText.class);
    target.seNewPasswd = Utils.findRequiredViewAsType(source, R.id.seNewPasswd, "field 'seNewPasswd'", SuperEditText.class);
    target.buttonChangePasswd = Utils.findRequiredViewAsType(source, R.id.buttonChangePasswd, "field 'buttonChangePasswd'", Button.class);
  }

  /**
   * Throws if called after the bindings were already cleared, because the target is nulled on the
   * first call.
   */
  @Override
  public void unbind() {
    AboutChangePasswdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seOldPasswd = null;
    target.seNewPasswd = null;
    target.buttonChangePasswd = null;
  }
}
