/*
 * Builds the pull-to-refresh header as an outer container whose height is the visible pull,
 * holding a fixed 60 dp block of hint and time text. The container starts at height 0, so the
 * header is hidden until the list view sets a height; bottom gravity makes the content slide in
 * from the bottom edge as it grows. The list view moves it through normal, ready and refreshing
 * states, which change only the hint text.
 */
package com.welravia.android.control.mylistview.pulltorefresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的列表头：可见高度随手指下拉变化，内容（提示文字与上次更新时间）贴底显示。
 */
public class PullToRefreshListHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private LinearLayout mContainer;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    private int mContentHeight;
    private int mState = STATE_NORMAL;

    public PullToRefreshListHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        mContentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(VERTICAL);
        mContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        // The content keeps 60 dp whatever the container's height, so a short container crops its
        // top and a tall one leaves space above it.
        mContainer.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, mContentHeight));

        mHintTextView = new TextView(context);
        mHintTextView.setText("下拉刷新");
        content.addView(mHintTextView);

        mTimeTextView = new TextView(context);
        mTimeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        content.addView(mTimeTextView);
    }

    public void setState(int state) {
        // Repeated calls with the same state, as on every move of a pull, leave the text
        // untouched.
        if (state == mState) {
            return;
        }
        switch (state) {
            case STATE_READY:
                mHintTextView.setText("松开刷新数据");
                break;
            case STATE_REFRESHING:
                mHintTextView.setText("正在加载...");
                break;
            default:
                mHintTextView.setText("下拉刷新");
                break;
        }
        mState = state;
    }

    /**
     * 上次更新时间（空串时不显示）
     */
    public void setRefreshTime(String time) {
        // Null and the empty string both give blank text; any other value gets the label prefix.
        mTimeTextView.setText(time == null || time.length() == 0 ? "" : "上次更新时间：" + time);
    }

    public int getContentHeight() {
        return mContentHeight;
    }

    public int getVisibleHeight() {
        // Reads the requested height from layout params, not the measured size, so it is current
        // before the next layout pass.
        return mContainer.getLayoutParams().height;
    }

    public void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        // Clamps below at 0: -10 gives 0.
        lp.height = Math.max(height, 0);
        mContainer.setLayoutParams(lp);
    }
}
