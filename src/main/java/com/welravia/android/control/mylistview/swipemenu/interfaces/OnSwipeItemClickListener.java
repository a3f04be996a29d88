/*
 * A callback that reports a click inside a swipe menu, passing the menu view, its SwipeMenu model
 * and the item's index.
 */
package com.welravia.android.control.mylistview.swipemenu.interfaces;

import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenu;
import com.welravia.android.control.mylistview.swipemenu.view.SwipeMenuView;

public interface OnSwipeItemClickListener {
	public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
}
