/*
 * Draws the load-more footer as one centered 48 dp hint text whose wording follows the list's load
 * state. The list view stretches the pull by growing the hint's bottom margin, reads it back to
 * decide whether to load, and shows or hides the hint when loading is enabled or disabled.
 */
package com.welravia.android.control.mylistview.pulltorefresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载更多的列表尾：“查看更多”，上拉时底边距随手指增大；不允许加载更多时隐藏。
 */
public class PullToRefreshListFooter extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADING = 2;

    private TextView mHintTextView;

    public PullToRefreshListFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        mHintTextView = new TextView(context);
        mHintTextView.setGravity(Gravity.CENTER);
        mHintTextView.setText("查看更多");
        addView(mHintTextView, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setState(int state) {
        switch (state) {
            case STATE_READY:
                mHintTextView.setText("松开载入更多");
                break;
            case STATE_LOADING:
                mHintTextView.setText("正在加载...");
                break;
            default:
                mHintTextView.setText("查看更多");
                break;
        }
    }

    public int getBottomMargin() {
        // The pull distance lives in the hint's own layout params, so the footer grows by that
        // margin below the text.
        return ((LayoutParams) mHintTextView.getLayoutParams()).bottomMargin;
    }

    public void setBottomMargin(int margin) {
        LayoutParams lp = (LayoutParams) mHintTextView.getLayoutParams();
        // Negative values clamp to 0, e.g. -15 becomes 0, so a pull pushed back past its start
        // just closes the footer.
        lp.bottomMargin = Math.max(margin, 0);
        mHintTextView.setLayoutParams(lp);
    }

    public void show() {
        mHintTextView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE removes only the hint; the footer item itself stays in the list.
        mHintTextView.setVisibility(View.GONE);
    }

    /**
     * 点击“查看更多”
     */
    public void setOnHintClickListener(OnClickListener listener) {
        mHintTextView.setOnClickListener(listener);
    }
}
