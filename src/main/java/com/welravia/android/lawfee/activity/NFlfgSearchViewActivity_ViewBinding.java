/*
 * Binds NFlfgSearchViewActivity's search key box, three search buttons, result list and clear text
 * by id under a root view. The one-argument form uses the window's decor view. Each lookup also
 * checks the view's type, so the key box must be an AutoCompleteTextView and the list a
 * SearchListView.
 */
package com.welravia.android.lawfee.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welravia.android.control.mylistview.SearchListView;
import com.welravia.android.lawfee.R;

public class NFlfgSearchViewActivity_ViewBinding implements Unbinder {
  private NFlfgSearchViewActivity target;

  public NFlfgSearchViewActivity_ViewBinding(NFlfgSearchViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NFlfgSearchViewActivity_ViewBinding(NFlfgSearchViewActivity target, View source) {
    this.target = target;

    // An exception naming seSearchKey is thrown if the id is absent or holds a different view
    // type.
    target.seSearchKey = Utils.findRequiredViewAsType(source, R.id.seSearchKey, "field 'seSearchKey'", AutoCompleteTextView.class);
    target.btnTitleSearch = Utils.findRequiredViewAsType(source, R.id.btnTitleSearch, "field 'btnTitleSearch'", Button.class);
    target.btnDescSearch = Utils.findRequiredViewAsType(source, R.id.btnDescSearch, "field 'btnDescSearch'", Button.class);
    target.btnYunSearch = Utils.findRequiredViewAsType(source, R.id.btnYunSearch, "field 'btnYunSearch'", Button.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SearchListView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
  }

  @Override
  public void unbind() {
    NFlfgSearchViewActivity target = this.target;
    // Only the first unbind passes this check, because target is nulled straight after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seSearchKey = null;
    target.btnTitleSearch = null;
    target.btnDescSearch = null;
    target.btnYunSearch = null;
    target.listView = null;
    target.tvClear = null;
  }
}
