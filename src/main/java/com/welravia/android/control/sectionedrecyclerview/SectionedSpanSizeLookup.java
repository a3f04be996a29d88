/*
 * Makes header and footer rows span the whole grid and gives each item one cell, asking the
 * adapter for every position. The GridLayoutManager passed in must be the one that lays out that
 * adapter.
 */
package com.welravia.android.control.sectionedrecyclerview;

import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局中块头、块尾占满一整行，条目各占一格
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    protected SectionedRecyclerViewAdapter<?, ?, ?> adapter = null;
    protected GridLayoutManager layoutManager = null;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
