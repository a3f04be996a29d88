/*
 * Finds the title TextView inside the footer's item view and stores it in the holder's textView
 * field. unbind clears that field and drops the holder, so a second unbind throws
 * IllegalStateException.
 */
package com.welravia.android.control.sectionedrecyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MenuFooterViewHolder_ViewBinding implements Unbinder {
  private MenuFooterViewHolder target;

  public MenuFooterViewHolder_ViewBinding(MenuFooterViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuFooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
