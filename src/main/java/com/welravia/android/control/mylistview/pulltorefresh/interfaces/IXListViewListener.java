/*
 * Declares two callbacks, onRefresh and onLoadMore, for refresh and load-more requests.
 */
package com.welravia.android.control.mylistview.pulltorefresh.interfaces;

public interface IXListViewListener {
    public void onRefresh();
    public void onLoadMore();
}
