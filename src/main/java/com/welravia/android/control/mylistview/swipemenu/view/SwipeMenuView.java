/*
 * Builds a horizontal row of buttons from a SwipeMenu. The constructor walks the menu's items in
 * order, and addItem turns each one into a centred vertical LinearLayout with the item's width,
 * full height, background and an optional title. Each button's click handler reports the menu and
 * the button's index to the listener. The handler reads the listener when the click happens, so
 * setOnSwipeItemClickListener may be called after construction. mMenuWidth adds up item widths as
 * buttons are added, and the row position changes only through setPosition.
 */
package com.welravia.android.control.mylistview.swipemenu.view;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenu;
import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenuItem;
import com.welravia.android.control.mylistview.swipemenu.interfaces.OnSwipeItemClickListener;

import java.util.List;

/**
 * 侧滑菜单视图：按 SwipeMenu 中的顺序横排各按钮，点击按钮时回调 OnSwipeItemClickListener
 * （按钮序号 index 从 0 开始）。position 是该行在被包装的 Adapter 中的位置（不含列表头）。
 */
public class SwipeMenuView extends LinearLayout {

    private SwipeMenu mMenu;
    private int mPosition;
    /**
     * Grows by each item's width in addItem; for example, items 180 and 240 px wide give 420.
     */
    private int mMenuWidth;
    private OnSwipeItemClickListener mOnSwipeItemClickListener;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        mMenu = menu;
        setOrientation(HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i), i);
        }
    }

    private void addItem(SwipeMenuItem item, final int index) {
        LinearLayout parent = new LinearLayout(getContext());
        parent.setOrientation(VERTICAL);
        parent.setGravity(Gravity.CENTER);
        parent.setLayoutParams(new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        parent.setBackground(item.getBackground());
        // An item whose title is null or empty gets no TextView and shows only its background.
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            title.setTextColor(item.getTitleColor());
            parent.addView(title);
        }
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that comes before any listener is set does nothing.
                if (mOnSwipeItemClickListener != null) {
                    // index is the loop counter captured at construction, so it matches the item's
                    // order in getMenuItems.
                    mOnSwipeItemClickListener.onItemClick(SwipeMenuView.this, mMenu, index);
                }
            }
        });
        addView(parent);
        mMenuWidth += item.getWidth();
    }

    public SwipeMenu getMenu() {
        return mMenu;
    }

    /**
     * 各按钮宽度之和（px），即菜单完全打开时露出的宽度
     */
    public int getMenuWidth() {
        return mMenuWidth;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
        mOnSwipeItemClickListener = listener;
    }
}
