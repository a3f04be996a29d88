/*
 * Binds MainActivity's recycler, alert text, two alert edit boxes and alert layout, each from the
 * id of the same name under a root view, and clears them in unbind. When no root is given, the
 * window's decor view is searched. A missing or wrongly typed view raises an exception that names
 * the field.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.textAlertInfo = Utils.findRequiredViewAsType(source, R.id.textAlertInfo, "field 'textAlertInfo'", TextView.class);
    target.editAlertType = Utils.findRequiredViewAsType(source, R.id.editAlertType, "field 'editAlertType'", EditText.class);
    target.editAlertLevel = Utils.findRequiredViewAsType(source, R.id.editAlertLevel, "field 'editAlertLevel'", EditText.class);
    target.rlAlert = Utils.findRequiredViewAsType(source, R.id.rlAlert, "field 'rlAlert'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is set to null before the fields are cleared, so any later unbind call fails here
    // rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.textAlertInfo = null;
    target.editAlertType = null;
    target.editAlertLevel = null;
    target.rlAlert = null;
  }
}
