/*
 * A pair of callbacks that mark the start and end of a swipe, each given the row position.
 */
package com.welravia.android.control.mylistview.swipemenu.interfaces;

public interface OnSwipeListener {
	public void onSwipeStart(int position);
	
	public void onSwipeEnd(int position);
}
