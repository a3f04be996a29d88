/*
 * Wires NAjGroupActivity's three annotated fields to their views. bind looks up each id in the
 * source with findRequiredView, which fails with the quoted field name if the view is absent, and
 * then casts the view into the target field. unbind clears the same three fields.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NAjGroupActivity$$ViewBinder<T extends NAjGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tagWorkGroup, "field 'tagFlowLayout'");
    target.tagFlowLayout = finder.castView(view, R.id.tagWorkGroup, "field 'tagFlowLayout'");
    view = finder.findRequiredView(source, R.id.btnSave, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btnSave, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.btnReturn, "field 'btnReturn'");
    target.btnReturn = finder.castView(view, R.id.btnReturn, "field 'btnReturn'");
  }

  /**
   * Clearing the fields drops the activity's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.tagFlowLayout = null;
    target.btnSave = null;
    target.btnReturn = null;
  }
}
