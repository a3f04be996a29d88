/*
 * Binds NGztxActivity's title box, status spinner, two buttons and result list under a root view,
 * defaulting to the window's decor view, and nulls them in unbind. Each id must exist and have the
 * expected type, or construction throws.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.lawfee.R;

public class NGztxActivity_ViewBinding implements Unbinder {
  private NGztxActivity target;

  public NGztxActivity_ViewBinding(NGztxActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NGztxActivity_ViewBinding(NGztxActivity target, View source) {
    this.target = target;

    target.editWakeTitle = Utils.findRequiredViewAsType(source, R.id.editWakeTitle, "field 'editWakeTitle'", EditText.class);
    // The view under R.id.spinnerIsEnd must be a CustomerSpinner, not a plain Spinner, or the
    // lookup throws.
    target.spinnerIsEnd = Utils.findRequiredViewAsType(source, R.id.spinnerIsEnd, "field 'spinnerIsEnd'", CustomerSpinner.class);
    target.btnCx = Utils.findRequiredViewAsType(source, R.id.btnCx, "field 'btnCx'", Button.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", Button.class);
    target.lvResult = Utils.findRequiredViewAsType(source, R.id.lvResult, "field 'lvResult'", ListView.class);
  }

  @Override
  public void unbind() {
    NGztxActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editWakeTitle = null;
    target.spinnerIsEnd = null;
    target.btnCx = null;
    target.btnAdd = null;
    target.lvResult = null;
  }
}
