/*
 * Stores two SuperEditText inputs and two SuperTextView rows from the layout in AboutBakActivity's
 * fields, and unbind sets all four back to null.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

import evdedor.net.common.edittext.SuperEditText;
import evdedor.net.common.textview.SuperTextView;

public class AboutBakActivity_ViewBinding implements Unbinder {
  private AboutBakActivity target;

  /**
   * Delegates to the two-argument constructor with the window decor view as the root to search.
   */
  public AboutBakActivity_ViewBinding(AboutBakActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong class makes the lookup throw IllegalStateException naming
   * the field.
   */
  public AboutBakActivity_ViewBinding(AboutBakActivity target, View source) {
    this.target = target;

    target.seEmail = Utils.findRequiredViewAsType(source, R.id.seEmail, "field 'seEmail'", SuperEditText.class);
    target.sePassword = Utils.findRequiredViewAsType(source, R.id.sePassword, "field 'sePassword'", SuperEditText.class);
    target.stUpload = Utils.findRequiredViewAsType(source, R.id.stUpload, "field 'stUpload'", SuperTextView.class);
    target.stDownload = Utils.findRequiredViewAsType(source, R.id.stDownload, "field 'stDownload'", SuperTextView.class);
  }

  /**
   * Only the first call succeeds; after it the target is null and any later call throws.
   */
  @Override
  public void unbind() {
    AboutBakActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seEmail = null;
    target.sePassword = null;
    target.stUpload = null;
    target.stDownload = null;
  }
}
