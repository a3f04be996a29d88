/*
 * Copies four views from the inflated layout into an AboutBakActivity's fields by id, and clears
 * them again. bind looks up each id with findRequiredView, which names the quoted field if the
 * view is missing, then casts it to the field's type. unbind nulls the same four fields.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;

import com.welravia.android.lawfee.R;

public class AboutBakActivity$$ViewBinder<T extends com.welravia.android.lawfee.activity.AboutBakActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seEmail, "field 'seEmail'");
    target.seEmail = finder.castView(view, R.id.seEmail, "field 'seEmail'");
    view = finder.findRequiredView(source, R.id.sePassword, "field 'sePassword'");
    target.sePassword = finder.castView(view, R.id.sePassword, "field 'sePassword'");
    view = finder.findRequiredView(source, R.id.stUpload, "field 'stUpload'");
    target.stUpload = finder.castView(view, R.id.stUpload, "field 'stUpload'");
    view = finder.findRequiredView(source, R.id.stDownload, "field 'stDownload'");
    target.stDownload = finder.castView(view, R.id.stDownload, "field 'stDownload'");
  }

  @Override public void unbind(T target) {
    target.seEmail = null;
    target.sePassword = null;
    target.stUpload = null;
    target.stDownload = null;
  }
}
