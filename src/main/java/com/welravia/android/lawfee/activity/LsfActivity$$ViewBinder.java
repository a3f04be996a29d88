/*
 * Binds the eleven views of an LsfActivity from its layout into the activity's fields, and clears
 * them again on unbind. bind looks up each id with findRequiredView, which throws with the given
 * field description if the view is absent. It then casts the view to the field's declared type.
 * unbind nulls the same fields so the activity stops holding references to its views.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

public class LsfActivity$$ViewBinder<T extends com.welravia.android.lawfee.activity.LsfActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines reuses the one local view, so the lookup and cast for a field must stay
   * together and in this order.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editBde, "field 'editBde'");
    target.editBde = finder.castView(view, R.id.editBde, "field 'editBde'");
    view = finder.findRequiredView(source, R.id.textSet, "field 'textSet'");
    target.textSet = finder.castView(view, R.id.textSet, "field 'textSet'");
    view = finder.findRequiredView(source, R.id.editCapBde, "field 'editCapBde'");
    target.editCapBde = finder.castView(view, R.id.editCapBde, "field 'editCapBde'");
    view = finder.findRequiredView(source, R.id.editBl, "field 'editBl'");
    target.editBl = finder.castView(view, R.id.editBl, "field 'editBl'");
    view = finder.findRequiredView(source, R.id.spinnerDq, "field 'spinnerDq'");
    target.spinnerDq = finder.castView(view, R.id.spinnerDq, "field 'spinnerDq'");
    view = finder.findRequiredView(source, R.id.textSfbz, "field 'textSfbz'");
    target.textSfbz = finder.castView(view, R.id.textSfbz, "field 'textSfbz'");
    view = finder.findRequiredView(source, R.id.buttonJs, "field 'buttonJs'");
    target.buttonJs = finder.castView(view, R.id.buttonJs, "field 'buttonJs'");
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btnShare, "field 'btnShare'");
    view = finder.findRequiredView(source, R.id.spinnerJsfs, "field 'spinnerJsfs'");
    target.spinnerJsfs = finder.castView(view, R.id.spinnerJsfs, "field 'spinnerJsfs'");
    view = finder.findRequiredView(source, R.id.spinnerAjlx, "field 'spinnerAjlx'");
    target.spinnerAjlx = finder.castView(view, R.id.spinnerAjlx, "field 'spinnerAjlx'");
    // The id listMx is stored in the field expandableListView, so the error text names the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.listMx, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.listMx, "field 'expandableListView'");
  }

  /**
   * Clears every field that bind set; after this call, code that reads these fields gets null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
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
