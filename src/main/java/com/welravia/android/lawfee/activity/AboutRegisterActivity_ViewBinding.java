/*
 * Assigns three SuperEditText inputs and a Button from the layout to AboutRegisterActivity's
 * fields by id, and unbind clears all four.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

import evdedor.net.common.edittext.SuperEditText;

public class AboutRegisterActivity_ViewBinding implements Unbinder {
  private AboutRegisterActivity target;

  /**
   * Searches from the window decor view; the layout must already be set for the lookups to
   * succeed.
   */
  public AboutRegisterActivity_ViewBinding(AboutRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a mismatched view class makes the lookup throw IllegalStateException with the
   * field name, and the later fields are left unset.
   */
  public AboutRegisterActivity_ViewBinding(AboutRegisterActivity target, View source) {
    this.target = target;

    target.seTelno = Utils.findRequiredViewAsType(source, R.id.seTelno, "field 'seTelno'", SuperEditText.class);
    target.seEmail = Utils.findRequiredViewAsType(source, R.id.seEmail, "field 'seEmail'", SuperEditText.class);
    target.sePassword = Utils.findRequiredViewAsType(source, R.id.sePassword, "field 'sePassword'", SuperEditText.class);
    target.buttonRegister = Utils.findRequiredViewAsType(source, R.id.buttonRegister, "field 'buttonRegister'", Button.class);
  }

  /**
   * Only the first call clears the fields; later calls throw.
   */
  @Override
  public void unbind() {
    AboutRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seTelno = null;
    target.seEmail = null;
    target.sePassword = null;
    target.buttonRegister = null;
  }
}
