/*
 * A callback that receives the list position, the swipe menu and the index of the clicked item,
 * and returns a boolean.
 */
package com.welravia.android.control.mylistview.swipemenu.interfaces;

import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenu;

public interface OnMenuItemClickListener {
	boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
