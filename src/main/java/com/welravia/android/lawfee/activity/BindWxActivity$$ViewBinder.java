/*
 * Butter Knife binder for BindWxActivity: bind looks up the button and web view by id, throwing if
 * either is missing, and unbind sets both fields back to null.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

public class BindWxActivity$$ViewBinder<T extends BindWxActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buttonBind, "field 'buttonBind'");
    target.buttonBind = finder.castView(view, R.id.buttonBind, "field 'buttonBind'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.buttonBind = null;
    target.webView = null;
  }
}
