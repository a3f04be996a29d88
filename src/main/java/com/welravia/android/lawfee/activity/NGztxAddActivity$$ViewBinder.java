/*
 * Wires the reminder edit screen's eight views into NGztxAddActivity. bind looks each one up by
 * resource id in the source and assigns it to the same-named field of the target. unbind sets
 * every one of those fields back to null. ButterKnife.bind in the activity triggers bind, so the
 * fields are usable only after that call.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

public class NGztxAddActivity$$ViewBinder<T extends NGztxAddActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when an id is missing from the layout, and the description string
     * names the field in that error; castView then casts the view to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.editWakeTitle, "field 'editWakeTitle'");
      target.editWakeTitle = finder.castView(view, R.id.editWakeTitle, "field 'editWakeTitle'");
      view = finder.findRequiredView(source, R.id.editWakeDesc, "field 'editWakeDesc'");
      target.editWakeDesc = finder.castView(view, R.id.editWakeDesc, "field 'editWakeDesc'");
      view = finder.findRequiredView(source, R.id.editTxrq, "field 'editTxrq'");
      target.editTxrq = finder.castView(view, R.id.editTxrq, "field 'editTxrq'");
      view = finder.findRequiredView(source, R.id.editTxsj, "field 'editTxsj'");
      target.editTxsj = finder.castView(view, R.id.editTxsj, "field 'editTxsj'");
      view = finder.findRequiredView(source, R.id.editRemark, "field 'editRemark'");
      target.editRemark = finder.castView(view, R.id.editRemark, "field 'editRemark'");
      view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave'");
      target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
      view = finder.findRequiredView(source, R.id.btnDel, "field 'btnDel'");
      target.btnDel = finder.castView(view, R.id.btnDel, "field 'btnDel'");
      view = finder.findRequiredView(source, R.id.btnClose, "field 'btnClose'");
      target.btnClose = finder.castView(view, R.id.btnClose, "field 'btnClose'");
    }

    /**
     * Afterwards the views can no longer be reached through the target.
     */
    @Override public void unbind(T target) {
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
