/*
 * Looks up two views in an item row: the title TextView and a plain container View. It stores them
 * in the holder's textView and containerView fields. unbind nulls both and releases the holder; a
 * repeated unbind throws IllegalStateException.
 */
package com.welravia.android.control.sectionedrecyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MenuItemViewHolder_ViewBinding implements Unbinder {
  private MenuItemViewHolder target;

  public MenuItemViewHolder_ViewBinding(MenuItemViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    target.containerView = Utils.findRequiredView(source, com.qmuiteam.qmui.R.id.container, "field 'containerView'");
  }

  @Override
  public void unbind() {
    MenuItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.containerView = null;
  }
}
