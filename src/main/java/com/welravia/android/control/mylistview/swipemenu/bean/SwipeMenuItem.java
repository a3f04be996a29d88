/*
 * Stores the settings of one swipe-menu button, set by a SwipeMenuCreator and read back through
 * the getters; it does no drawing or checking itself. Any field left unset keeps the Java default:
 * null background and title, and zero width, title size and title color.
 */
package com.welravia.android.control.mylistview.swipemenu.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 侧滑菜单中的一个按钮：背景、宽度（px）、标题、标题字号（sp）与标题颜色
 */
public class SwipeMenuItem {

    private Context mContext;
    private Drawable mBackground;
    /**
     * Stored as given, with no conversion from dp.
     */
    private int mWidth;
    private String mTitle;
    private int mTitleSize;
    private int mTitleColor;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }
}
