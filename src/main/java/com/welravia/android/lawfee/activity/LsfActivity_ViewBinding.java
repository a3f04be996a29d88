/*
 * Fills LsfActivity's view fields by looking up each id under a root view, and clears them all
 * again in unbind. The one-argument constructor searches the activity window's decor view, so
 * setContentView must already have run. Each lookup throws an exception naming the field if its id
 * is missing or the view has a different type. Every id listed here must therefore exist in the
 * inflated layout.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.control.dockingexpandablelistview.view.DockingExpandableListView;
import com.welravia.android.lawfee.R;

public class LsfActivity_ViewBinding implements Unbinder {
  private LsfActivity target;

  public LsfActivity_ViewBinding(LsfActivity target) {
    // The decor view holds the whole window content, so any id from the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public LsfActivity_ViewBinding(LsfActivity target, View source) {
    this.target = target;

    target.editBde = Utils.findRequiredViewAsType(source, R.id.editBde, "field 'editBde'", EditText.class);
    target.textSet = Utils.findRequiredViewAsType(source, R.id.textSet, "field 'textSet'", TextView.class);
    target.editCapBde = Utils.findRequiredViewAsType(source, R.id.editCapBde, "field 'editCapBde'", EditText.class);
    target.editBl = Utils.findRequiredViewAsType(source, R.id.editBl, "field 'editBl'", EditText.class);
    target.spinnerDq = Utils.findRequiredViewAsType(source, R.id.spinnerDq, "field 'spinnerDq'", Spinner.class);
    target.textSfbz = Utils.findRequiredViewAsType(source, R.id.textSfbz, "field 'textSfbz'", TextView.class);
    target.buttonJs = Utils.findRequiredViewAsType(source, R.id.buttonJs, "field 'buttonJs'", Button.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btnShare, "field 'btnShare'", Button.class);
    target.spinnerJsfs = Utils.findRequiredViewAsType(source, R.id.spinnerJsfs, "field 'spinnerJsfs'", Spinner.class);
    target.spinnerAjlx = Utils.findRequiredViewAsType(source, R.id.spinnerAjlx, "field 'spinnerAjlx'", Spinner.class);
    // The field name does not match its id: expandableListView is looked up under R.id.listMx.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.listMx, "field 'expandableListView'", DockingExpandableListView.class);
  }

  @Override
  public void unbind() {
    LsfActivity target = this.target;
    // target is cleared below on the first call, so a second unbind call fails here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views after unbinding.
    target.editBde = null;
    target.textSet = null;
    target.editCapBde = null;
    target.editBl = null;
    target.spinnerDq = null;
    target.textSfbz = null;
    target.buttonJs = null;
    target.btnShare = null;
    target.spinnerJsfs = null;
    target.spinnerAjlx = null;
    target.expandableListView = null;
  }
}
