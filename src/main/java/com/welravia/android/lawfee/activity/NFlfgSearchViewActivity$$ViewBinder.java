/*
 * Binds the six widget fields of the search activity to views looked up by id in the source and
 * clears them again on unbind. Each field goes through findRequiredView, which fails with the
 * quoted field description when the id is absent from the layout, and then castView, which
 * converts the view to the field's declared type.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

public class NFlfgSearchViewActivity$$ViewBinder<T extends com.welravia.android.lawfee.activity.NFlfgSearchViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seSearchKey, "field 'seSearchKey'");
    target.seSearchKey = finder.castView(view, R.id.seSearchKey, "field 'seSearchKey'");
    view = finder.findRequiredView(source, R.id.btnTitleSearch, "field 'btnTitleSearch'");
    target.btnTitleSearch = finder.castView(view, R.id.btnTitleSearch, "field 'btnTitleSearch'");
    view = finder.findRequiredView(source, R.id.btnDescSearch, "field 'btnDescSearch'");
    target.btnDescSearch = finder.castView(view, R.id.btnDescSearch, "field 'btnDescSearch'");
    view = finder.findRequiredView(source, R.id.btnYunSearch, "field 'btnYunSearch'");
    target.btnYunSearch = finder.castView(view, R.id.btnYunSearch, "field 'btnYunSearch'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tvClear, "field 'tvClear'");
    target.tvClear = finder.castView(view, R.id.tvClear, "field 'tvClear'");
  }

  /**
   * Sets the same six fields back to null so the target stops holding the views, and bind has to
   * run again before any of them is used.
   */
  @Override public void unbind(T target) {
    target.seSearchKey = null;
    target.btnTitleSearch = null;
    target.btnDescSearch = null;
    target.btnYunSearch = null;
    target.listView = null;
    target.tvClear = null;
  }
}
