/*
 * A single callback that receives a SwipeMenu so that the implementer can fill it in.
 */
package com.welravia.android.control.mylistview.swipemenu.interfaces;

import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenu;

public interface SwipeMenuCreator {

    void create(SwipeMenu swipeMenu);
}
