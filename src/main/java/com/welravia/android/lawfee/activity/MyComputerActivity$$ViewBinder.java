/*
 * Binds buttonScan and webView. findRequiredView looks each one up by id in source and fails with
 * the quoted field name if it is absent, then castView assigns it to the target field. unbind
 * nulls both so the activity no longer holds the views.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.ButterKnife;

import com.welravia.android.lawfee.R;

public class MyComputerActivity$$ViewBinder<T extends MyComputerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buttonScan, "field 'buttonScan'");
    target.buttonScan = finder.castView(view, R.id.buttonScan, "field 'buttonScan'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.buttonScan = null;
    target.webView = null;
  }
}
