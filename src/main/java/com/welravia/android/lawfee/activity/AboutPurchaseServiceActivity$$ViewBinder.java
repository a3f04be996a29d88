/*
 * Copies the two TextViews with ids textGmqx and textGmxz from the source onto the activity's
 * matching fields. ButterKnife's findRequiredView fails when a view is missing, and castView fails
 * when it has the wrong type. unbind sets both fields back to null so the activity stops holding
 * the views.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

public class AboutPurchaseServiceActivity$$ViewBinder<T extends com.welravia.android.lawfee.activity.AboutPurchaseServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textGmqx, "field 'textGmqx'");
    target.textGmqx = finder.castView(view, R.id.textGmqx, "field 'textGmqx'");
    view = finder.findRequiredView(source, R.id.textGmxz, "field 'textGmxz'");
    target.textGmxz = finder.castView(view, R.id.textGmxz, "field 'textGmxz'");
  }

  @Override public void unbind(T target) {
    target.textGmqx = null;
    target.textGmxz = null;
  }
}
