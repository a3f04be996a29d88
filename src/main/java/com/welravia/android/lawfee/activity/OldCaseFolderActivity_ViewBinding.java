/*
 * Binds OldCaseFolderActivity's recycler, alert text and alert layout under a root view, using the
 * window's decor view when none is passed. unbind nulls the three fields and throws on a second
 * call.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;

public class OldCaseFolderActivity_ViewBinding implements Unbinder {
  private OldCaseFolderActivity target;

  public OldCaseFolderActivity_ViewBinding(OldCaseFolderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldCaseFolderActivity_ViewBinding(OldCaseFolderActivity target, View source) {
    this.target = target;

    // Throws, naming the recycler field, if R.id.recycler is missing or is not a RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.textAlertInfo = Utils.findRequiredViewAsType(source, R.id.textAlertInfo, "field 'textAlertInfo'", TextView.class);
    target.rlAlert = Utils.findRequiredViewAsType(source, R.id.rlAlert, "field 'rlAlert'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OldCaseFolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.textAlertInfo = null;
    target.rlAlert = null;
  }
}
