/*
 * Lays out one list row as the caller's content view with an optional menu placed just past its
 * right edge, both shifted left by the current offset. swipe sets the offset directly during a
 * drag, settle and the smooth methods animate it, and closeMenu resets it at once; all of them
 * clamp it between zero and the menu width and move the children without a new layout pass. The
 * row's height comes from the content view, and the menu is stretched to match it.
 */
package com.welravia.android.control.mylistview.swipemenu.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表中的一行：内容视图在左，侧滑菜单紧贴其右侧。mOffset 是菜单露出的宽度（0 为关闭，
 * 等于菜单宽度为打开），内容与菜单一起向左移动 mOffset。
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final int ANIMATION_DURATION = 200;

    private View mContentView;
    private SwipeMenuView mMenuView;
    private int mOffset;
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(Context context, View contentView, SwipeMenuView menuView) {
        super(context);
        setContentView(contentView);
        setMenuView(menuView);
    }

    public View getContentView() {
        return mContentView;
    }

    public void setContentView(View contentView) {
        // Returning early when the adapter hands back the same view avoids removing and re-adding
        // it on every rebind.
        if (mContentView == contentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        // Index 0 keeps the content as the first child, with the menu after it.
        addView(contentView, 0);
    }

    public SwipeMenuView getMenuView() {
        return mMenuView;
    }

    /**
     * 换上新的菜单（可为 null：该行不能侧滑），菜单回到关闭状态
     */
    public void setMenuView(SwipeMenuView menuView) {
        if (mMenuView != null) {
            removeView(mMenuView);
        }
        mMenuView = menuView;
        if (menuView != null) {
            addView(menuView);
        }
        // A new or removed menu always starts closed, with any running animation cancelled.
        closeMenu();
    }

    public int getMenuWidth() {
        return mMenuView == null ? 0 : mMenuView.getMenuWidth();
    }

    public int getOffset() {
        return mOffset;
    }

    public boolean isOpen() {
        return mOffset > 0;
    }

    /**
     * 菜单露出 offset 像素（限制在 0 与菜单宽度之间）
     */
    public void swipe(int offset) {
        // Clamps to 0..menu width: with a 300 px menu, 350 gives 300 and -20 gives 0; with no menu
        // every offset becomes 0.
        mOffset = Math.max(0, Math.min(offset, getMenuWidth()));
        // 只移动子视图，不让列表重新布局
        placeChildren();
    }

    /**
     * 手指松开后：露出超过一半则打开，否则关闭
     */
    public void settle() {
        // More than half exposed opens: with a 300 px menu, 160 opens (320 > 300) and 150 closes.
        if (mOffset * 2 > getMenuWidth()) {
            smoothOpenMenu();
        } else {
            smoothCloseMenu();
        }
    }

    public void smoothOpenMenu() {
        animateTo(getMenuWidth());
    }

    public void smoothCloseMenu() {
        animateTo(0);
    }

    /**
     * 立即关闭（行被复用时）
     */
    public void closeMenu() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        swipe(0);
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so a drag released midway finishes from where it
        // stopped; cancelling first keeps two animations from writing the offset.
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                swipe((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 与 ListView 量行高的方式相同：给定了高度的按给定值，否则不限高度
        LayoutParams lp = mContentView.getLayoutParams();
        // A MATCH_PARENT or WRAP_CONTENT height is not positive, so it falls to UNSPECIFIED and
        // the content picks its own height.
        int contentHeightSpec = (lp != null && lp.height > 0)
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            mContentView.measure(widthMeasureSpec, contentHeightSpec);
            width = mContentView.getMeasuredWidth();
        } else {
            // The content always gets exactly the row width, so the menu sits fully outside it
            // until swiped.
            mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
        }
        int height = mContentView.getMeasuredHeight();
        if (mMenuView != null) {
            // The menu is forced to its own width and to the content's height.
            mMenuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren();
    }

    private void placeChildren() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // With width 1080 and offset 300 the content spans -300..780 and the menu 780..1080, so a
        // fully open menu ends at the row's right edge.
        mContentView.layout(-mOffset, 0, width - mOffset, height);
        if (mMenuView != null) {
            mMenuView.layout(width - mOffset, 0, width - mOffset + getMenuWidth(), height);
        }
    }
}
