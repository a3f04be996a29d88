/*
 * Extends the standard list scroll listener with one extra callback that receives the scrolling
 * view.
 */
package com.welravia.android.control.mylistview.pulltorefresh.interfaces;

import android.view.View;
import android.widget.AbsListView;

public interface OnXScrollListener extends AbsListView.OnScrollListener {
    public void onXScrolling(View view);
}
