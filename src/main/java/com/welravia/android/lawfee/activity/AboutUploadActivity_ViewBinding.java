/*
 * Stores a Button and a WebView found by id in AboutUploadActivity's fields, and unbind nulls
 * both.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

public class AboutUploadActivity_ViewBinding implements Unbinder {
  private AboutUploadActivity target;

  /**
   * Searches from the window decor view once the content layout is set.
   */
  public AboutUploadActivity_ViewBinding(AboutUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Either lookup throws IllegalStateException naming the field if its view is missing or has the
   * wrong class.
   */
  public AboutUploadActivity_ViewBinding(AboutUploadActivity target, View source) {
    this.target = target;

    target.buttonUpload = Utils.findRequiredViewAsType(source, R.id.buttonUpload, "field 'buttonUpload'", Button.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  /**
   * The target is nulled first, so calling this again throws.
   */
  @Override
  public void unbind() {
    AboutUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonUpload = null;
    target.webView = null;
  }
}
