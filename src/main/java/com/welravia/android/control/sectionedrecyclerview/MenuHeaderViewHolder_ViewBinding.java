/*
 * Fills the header holder's textView with the TextView found by the title id in the row view.
 * unbind nulls it again and forgets the holder, and calling unbind twice throws.
 */
package com.welravia.android.control.sectionedrecyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MenuHeaderViewHolder_ViewBinding implements Unbinder {
  private MenuHeaderViewHolder target;

  public MenuHeaderViewHolder_ViewBinding(MenuHeaderViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
