/*
 * Forces the list to lay out every row at full height by overriding how its height is measured, so
 * that nothing scrolls inside the list itself.
 */
package com.welravia.android.control.mylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 为了适应ScrollView 的ListView的嵌套改写的ListView（撑开高度：WRAP_CONTENT）
 */
public class SearchListView extends ListView {

    public SearchListView(Context context) {
        super(context);
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE is shifted right by two because MeasureSpec keeps its mode in the top
        // two bits. The largest size that still fits is passed as an AT_MOST bound, so the list
        // grows as tall as its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
