/*
 * Holds the buttons of one row's swipe menu in the order they are added, with the view type the
 * row had in the wrapped adapter. MenuAdapter sets the view type before handing the menu to the
 * SwipeMenuCreator, which adds items; getMenuItems returns the live list itself.
 */
package com.welravia.android.control.mylistview.swipemenu.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单。viewType 是该行在被包装的 Adapter 中的 getItemViewType(position)，
 * SwipeMenuCreator 据此决定加入哪些按钮（如 -1 为“收藏”，其它为“取消收藏”）。
 */
public class SwipeMenu {

    private Context mContext;
    private List<SwipeMenuItem> mItems;
    private int mViewType;

    public SwipeMenu(Context context) {
        mContext = context;
        mItems = new ArrayList<SwipeMenuItem>();
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }
}
