/*
 * Assigns NAjGroupActivity's tag layout and its save and return buttons from a root view, which is
 * the window's decor view unless another is passed. unbind clears all three fields and throws if
 * called a second time.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.lawfee.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NAjGroupActivity_ViewBinding implements Unbinder {
  private NAjGroupActivity target;

  public NAjGroupActivity_ViewBinding(NAjGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NAjGroupActivity_ViewBinding(NAjGroupActivity target, View source) {
    this.target = target;

    // The tag layout comes from R.id.tagWorkGroup, not from an id named after the field.
    target.tagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tagWorkGroup, "field 'tagFlowLayout'", TagFlowLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btnReturn, "field 'btnReturn'", Button.class);
  }

  @Override
  public void unbind() {
    NAjGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayout = null;
    target.btnSave = null;
    target.btnReturn = null;
  }
}
