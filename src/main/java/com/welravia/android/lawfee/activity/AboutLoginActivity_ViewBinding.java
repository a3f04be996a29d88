/*
 * Fills five AboutLoginActivity fields from the layout by id: two SuperEditText inputs, one Button
 * and two TextViews. unbind nulls each field and then refuses any further call.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

import evdedor.net.common.edittext.SuperEditText;

public class AboutLoginActivity_ViewBinding implements Unbinder {
  private AboutLoginActivity target;

  /**
   * Passes the window decor view as the search root, so this must run after the activity's layout
   * is in place.
   */
  public AboutLoginActivity_ViewBinding(AboutLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException naming the field if the id is missing or the
   * view's class does not match.
   */
  public AboutLoginActivity_ViewBinding(AboutLoginActivity target, View source) {
    this.target = target;

    target.seTelno = Utils.findRequiredViewAsType(source, R.id.seTelno, "field 'seTelno'", SuperEditText.class);
    target.sePassword = Utils.findRequiredViewAsType(source, R.id.sePassword, "field 'sePassword'", SuperEditText.class);
    target.buttonLogin = Utils.findRequiredViewAsType(source, R.id.buttonLogin, "field 'buttonLogin'", Button.class);
    target.textRegister = Utils.findRequiredViewAsType(source, R.id.textRegister, "field 'textRegister'", TextView.class);
    target.textGetPasswd = Utils.findRequiredViewAsType(source, R.id.textGetPasswd, "field 'textGetPasswd'", TextView.class);
  }

  /**
   * Nulls the stored target first, so a repeated call is rejected.
   */
  @Override
  public void unbind() {
    AboutLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seTelno = null;
    target.sePassword = null;
    target.buttonLogin = null;
    target.textRegister = null;
    target.textGetPasswd = null;
  }
}
