/*
 * Extends ExpandableListView with no behavior of its own: each of the three constructors passes
 * its arguments straight to the platform class, so layouts can name this type.
 */
package com.welravia.android.control.dockingexpandablelistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 计算明细的分组列表（布局中使用）
 */
public class DockingExpandableListView extends ExpandableListView {

	public DockingExpandableListView(Context context) {
		super(context);
	}

	public DockingExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DockingExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
