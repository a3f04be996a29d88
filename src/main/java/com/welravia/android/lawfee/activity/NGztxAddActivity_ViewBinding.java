/*
 * Assigns NGztxAddActivity's five edit boxes and its save, delete and close buttons from a root
 * view, which is the window's decor view by default. unbind nulls all eight fields. Construction
 * throws an exception naming the field if any id is missing or wrongly typed. unbind may run only
 * once per binding.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

public class NGztxAddActivity_ViewBinding implements Unbinder {
  private NGztxAddActivity target;

  public NGztxAddActivity_ViewBinding(NGztxAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NGztxAddActivity_ViewBinding(NGztxAddActivity target, View source) {
    this.target = target;

    // Each field takes the view with the id of the same name, so the layout must define all eight
    // ids.
    target.editWakeTitle = Utils.findRequiredViewAsType(source, R.id.editWakeTitle, "field 'editWakeTitle'", EditText.class);
    target.editWakeDesc = Utils.findRequiredViewAsType(source, R.id.editWakeDesc, "field 'editWakeDesc'", EditText.class);
    target.editTxrq = Utils.findRequiredViewAsType(source, R.id.editTxrq, "field 'editTxrq'", EditText.class);
    target.editTxsj = Utils.findRequiredViewAsType(source, R.id.editTxsj, "field 'editTxsj'", EditText.class);
    target.editRemark = Utils.findRequiredViewAsType(source, R.id.editRemark, "field 'editRemark'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btnDel, "field 'btnDel'", Button.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", Button.class);
  }

  @Override
  public void unbind() {
    NGztxAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws at the check above.
    this.target = null;

    target.editWakeTitle = null;
    target.editWakeDesc = null;
    target.editTxrq = null;
    target.editTxsj = null;
    target.editRemark = null;
    target.btnSave = null;
    target.btnDel = null;
    target.btnClose = null;
  }
}
