/*
 * Turns a ListView into a pull-to-refresh, load-more and swipe-menu list by deciding in
 * dispatchTouchEvent which of these each gesture is. A vertical drag at the top grows the header
 * and a drag at the bottom grows the footer margin; releasing past a threshold calls the
 * IXListViewListener, and the caller ends each run with stopRefresh or stopLoadMore. A horizontal
 * drag over a row slides that row's SwipeMenuLayout. setAdapter wraps the caller's adapter in
 * MenuAdapter, which builds every row from the caller's view plus a menu from the SwipeMenuCreator
 * and reports menu clicks with the row's data index.
 */
package com.welravia.android.control.mylistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.welravia.android.control.mylistview.pulltorefresh.PullToRefreshListFooter;
import com.welravia.android.control.mylistview.pulltorefresh.PullToRefreshListHeader;
import com.welravia.android.control.mylistview.pulltorefresh.interfaces.IXListViewListener;
import com.welravia.android.control.mylistview.swipemenu.bean.SwipeMenu;
import com.welravia.android.control.mylistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.welravia.android.control.mylistview.swipemenu.interfaces.OnSwipeItemClickListener;
import com.welravia.android.control.mylistview.swipemenu.interfaces.SwipeMenuCreator;
import com.welravia.android.control.mylistview.swipemenu.view.SwipeMenuLayout;
import com.welravia.android.control.mylistview.swipemenu.view.SwipeMenuView;
import com.welravia.android.control.mylistview.util.RefreshTime;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉（或点击“查看更多”）加载更多、每行可左滑出菜单的 ListView。
 * 列表固定有一个列表头（下拉刷新头），所以 OnItemClickListener 收到的 position 比数据下标大 1；
 * OnMenuItemClickListener 收到的 position 则是被包装 Adapter 中的下标（不含列表头）。
 */
public class PullToRefreshSwipeMenuListView extends ListView {

    /**
     * Every gesture starts as NONE and is classified on the first move past the touch slop; the
     * chosen state then holds until ACTION_UP or ACTION_CANCEL resets it.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_SCROLL = 1; // 列表自己上下滚动
    private static final int TOUCH_STATE_SWIPE = 2; // 横向滑动一行的菜单
    private static final int TOUCH_STATE_PULL = 3; // 下拉列表头或上拉列表尾
    private static final int TOUCH_STATE_BLOCK = 4; // 本次触摸只用来关闭已打开的菜单

    /**
     * Header height or footer margin changes by the finger movement divided by this: a 90 px move
     * gives 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f; // 拉动距离与手指移动距离之比的倒数

    private PullToRefreshListHeader mHeaderView;
    private PullToRefreshListFooter mFooterView;
    private boolean mFooterAdded;
    /**
     * Bottom margin, 50 dp converted to pixels in init, that the footer must exceed on release to
     * start loading more.
     */
    private int mPullLoadMoreDelta;

    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    /**
     * Each flag is set when its operation starts and cleared by stopRefresh or stopLoadMore; while
     * set, canPull and pull refuse a new pull of that kind.
     */
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private IXListViewListener mListViewListener;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    private int mTouchSlop;
    private int mTouchState = TOUCH_STATE_NONE;
    private float mDownX;
    private float mDownY;
    /**
     * Y of the previous event, so each move yields both the step since the last event (deltaY) and
     * the total since the down (dy).
     */
    private float mLastY;
    /**
     * Menu offset when the swipe began, so dragging an already open row continues from where it
     * was.
     */
    private int mSwipeStartOffset;
    /**
     * Row under the finger at ACTION_DOWN; null on the header, footer or empty space, since those
     * are not SwipeMenuLayout views.
     */
    private SwipeMenuLayout mTouchView;

    public PullToRefreshSwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullLoadMoreDelta = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());

        // 唯一的列表头，不可点选（不触发 OnItemClick），但占 position 0
        mHeaderView = new PullToRefreshListHeader(context);
        addHeaderView(mHeaderView, null, false);

        mFooterView = new PullToRefreshListFooter(context);
        mFooterView.setOnHintClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the hint passes the same guard as a pull release, so it does nothing
                // while loading or when loading is disabled.
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once, before the first super.setAdapter call; the flag keeps later
        // setAdapter calls from adding it again.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
            // Applies whatever setPullLoadEnable chose before the adapter was set, showing or
            // hiding the hint.
            setPullLoadEnable(mEnablePullLoad);
        }
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            // Only collapses the header; a refresh already under way keeps its flag until
            // stopRefresh.
            mHeaderView.setVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            // Enabling also drops a pending loading flag, so a new load can start even if
            // stopLoadMore was never called.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(PullToRefreshListFooter.STATE_NORMAL);
        } else {
            mFooterView.setBottomMargin(0);
            mFooterView.hide();
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /**
     * 列表头上显示的上次更新时间
     */
    public void setRefreshTime(String time) {
        mHeaderView.setRefreshTime(time);
    }

    /**
     * 刷新完成：收起列表头
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(PullToRefreshListHeader.STATE_NORMAL);
            mHeaderView.setVisibleHeight(0);
        }
    }

    /**
     * 加载更多完成：列表尾回到“查看更多”
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(PullToRefreshListFooter.STATE_NORMAL);
        }
    }

    /**
     * 关闭第 position 行（被包装 Adapter 中的下标）的菜单
     */
    public void smoothCloseMenu(int position) {
        // Adds the header row and subtracts the first visible position to get a child index: data
        // position 4 with first visible position 2 gives child 3. A row off screen yields null and
        // nothing happens.
        View view = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
        if (view instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) view).smoothCloseMenu();
        }
    }

    private void startRefresh() {
        // Set before the listener runs, so onRefresh may call stopRefresh at once and still
        // collapse the header.
        mPullRefreshing = true;
        mHeaderView.setState(PullToRefreshListHeader.STATE_REFRESHING);
        // Snaps the header back to exactly the content height, dropping any extra pull, while the
        // refresh runs.
        mHeaderView.setVisibleHeight(mHeaderView.getContentHeight());
        // Stores the current time through RefreshTime; the header's own time text changes only
        // when setRefreshTime is called.
        RefreshTime.setRefreshTime(getContext(),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Shared by pull release and the footer click, this guard keeps a second load from
        // starting while one runs.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(PullToRefreshListFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private SwipeMenuLayout findOpenMenu() {
        // Scans only the attached children and returns the first row with a nonzero offset, or
        // null.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).isOpen()) {
                return (SwipeMenuLayout) child;
            }
        }
        return null;
    }

    private void cancelSuperTouch(MotionEvent ev) {
        // A copy turned into ACTION_CANCEL makes ListView drop its press, click and scroll
        // tracking once this view takes the gesture; the rest of that gesture is not passed to it.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = ev.getY();
                mTouchState = TOUCH_STATE_NONE;
                mTouchView = null;
                // 已有打开的菜单：点在它的菜单上照常处理，点在别处只把它关上
                SwipeMenuLayout open = findOpenMenu();
                if (open != null) {
                    // The touch counts as on the menu only inside the open row and right of its
                    // exposed strip: with right edge 1080 and offset 300, x must be at least 780.
                    boolean onMenu = mDownY >= open.getTop() && mDownY < open.getBottom()
                            && mDownX >= open.getRight() - open.getOffset();
                    if (!onMenu) {
                        open.smoothCloseMenu();
                        // Any other touch just closes the menu and the whole gesture is consumed;
                        // super never sees the down, so no row click or scroll follows.
                        mTouchState = TOUCH_STATE_BLOCK;
                        return true;
                    }
                }
                // pointToPosition returns a list position that counts the header, so subtracting
                // the first visible position gives the child index.
                int position = pointToPosition((int) mDownX, (int) mDownY);
                View view = getChildAt(position - getFirstVisiblePosition());
                if (position != INVALID_POSITION && view instanceof SwipeMenuLayout) {
                    mTouchView = (SwipeMenuLayout) view;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mTouchState == TOUCH_STATE_BLOCK) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                float deltaY = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (mTouchState == TOUCH_STATE_NONE) {
                    // Horizontal wins only when the x movement passes the slop and exceeds the y
                    // movement; on a row with no menu the state stays NONE and may still become a
                    // scroll.
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        if (mTouchView != null && mTouchView.getMenuWidth() > 0) {
                            mTouchState = TOUCH_STATE_SWIPE;
                            mSwipeStartOffset = mTouchView.getOffset();
                            cancelSuperTouch(ev);
                        }
                    } else if (Math.abs(dy) > mTouchSlop) {
                        mTouchState = TOUCH_STATE_SCROLL;
                    }
                }
                if (mTouchState == TOUCH_STATE_SWIPE) {
                    // The offset grows as the finger moves left: start 0 with dx -120 gives 120;
                    // start 300 (open) with dx +100 gives 200.
                    mTouchView.swipe((int) (mSwipeStartOffset - dx));
                    return true;
                }
                // A scroll turns into a pull once the list sits at its top moving down or its
                // bottom moving up, so one gesture can scroll the list and then pull.
                if (mTouchState == TOUCH_STATE_SCROLL && canPull(deltaY)) {
                    mTouchState = TOUCH_STATE_PULL;
                    cancelSuperTouch(ev);
                }
                if (mTouchState == TOUCH_STATE_PULL) {
                    // Moves are consumed for the rest of the gesture, including ones that fit
                    // neither branch of pull.
                    pull(deltaY);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Reset before acting, so the next gesture always starts in NONE.
                int state = mTouchState;
                mTouchState = TOUCH_STATE_NONE;
                if (state == TOUCH_STATE_BLOCK) {
                    return true;
                }
                if (state == TOUCH_STATE_SWIPE) {
                    mTouchView.settle();
                    return true;
                }
                if (state == TOUCH_STATE_PULL) {
                    // On ACTION_CANCEL nothing starts: the header and footer just collapse.
                    releasePull(ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 列表在顶端且向下拉（允许下拉刷新），或在底端且向上拉（允许加载更多）
     */
    private boolean canPull(float deltaY) {
        // Top case: moving down, refresh allowed and idle, position 0 visible and the first
        // child's top not above the top padding.
        if (deltaY > 0 && mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                && getChildCount() > 0 && getChildAt(0).getTop() >= getPaddingTop()) {
            return true;
        }
        // Bottom case: moving up, loading allowed and idle, and the last item, the footer since
        // getCount counts header and footer, ending above the bottom padding.
        return deltaY < 0 && mEnablePullLoad && !mPullLoading
                && getLastVisiblePosition() == getCount() - 1 && getChildCount() > 0
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
    }

    private void pull(float deltaY) {
        // The header branch also accepts upward moves while the header is open, so pushing back
        // shrinks it before the footer branch is reached.
        if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                && (deltaY > 0 || mHeaderView.getVisibleHeight() > 0)) {
            mHeaderView.setVisibleHeight(mHeaderView.getVisibleHeight() + (int) (deltaY / OFFSET_RADIO));
            // Ready once the visible height passes the 60 dp content height, so releasing then
            // refreshes.
            mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()
                    ? PullToRefreshListHeader.STATE_READY : PullToRefreshListHeader.STATE_NORMAL);
            // Keeps the list scrolled to the top while the header grows.
            setSelection(0);
        } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                && (deltaY < 0 || mFooterView.getBottomMargin() > 0)) {
            // Moving up gives a negative deltaY, so its negation grows the margin: a 90 px upward
            // move adds 50 px.
            mFooterView.setBottomMargin(mFooterView.getBottomMargin() + (int) (-deltaY / OFFSET_RADIO));
            mFooterView.setState(mFooterView.getBottomMargin() > mPullLoadMoreDelta
                    ? PullToRefreshListFooter.STATE_READY : PullToRefreshListFooter.STATE_NORMAL);
            setSelection(getCount() - 1);
        }
    }

    private void releasePull(boolean up) {
        // Only a header that was pulled open and is not already refreshing is handled here.
        if (mHeaderView.getVisibleHeight() > 0 && !mPullRefreshing) {
            if (up && mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                startRefresh();
            } else {
                mHeaderView.setState(PullToRefreshListHeader.STATE_NORMAL);
                mHeaderView.setVisibleHeight(0);
            }
        }
        if (mFooterView.getBottomMargin() > 0) {
            // Decided before the margin is cleared, because the clear resets the value this test
            // reads.
            boolean load = up && mFooterView.getBottomMargin() > mPullLoadMoreDelta;
            mFooterView.setBottomMargin(0);
            mFooterView.setState(PullToRefreshListFooter.STATE_NORMAL);
            if (load) {
                startLoadMore();
            }
        }
    }

    /**
     * 包装调用方的 Adapter：每行是一个 SwipeMenuLayout（调用方的行视图 + 由 SwipeMenuCreator
     * 建的菜单）。菜单的 viewType 取被包装 Adapter 的 getItemViewType(position)，该值变了就重建菜单。
     */
    private class MenuAdapter implements WrapperListAdapter, OnSwipeItemClickListener {

        private ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = mAdapter.getItemViewType(position);
            SwipeMenuLayout layout;
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                // The caller's adapter gets back its own earlier row view as convertView, so its
                // recycling still works inside the wrapper.
                layout.setContentView(mAdapter.getView(position, layout.getContentView(), parent));
                SwipeMenuView menuView = layout.getMenuView();
                // The menu is rebuilt when a creator was set or removed since the row was made, or
                // when the recycled menu was built for another view type; setMenuView leaves the
                // new menu closed.
                if ((menuView == null) != (mMenuCreator == null)
                        || (menuView != null && menuView.getMenu().getViewType() != viewType)) {
                    layout.setMenuView(createMenuView(viewType));
                } else if (menuView != null && menuView.getPosition() != position) {
                    // 行被复用给另一条数据：菜单收起
                    layout.closeMenu();
                }
            } else {
                layout = new SwipeMenuLayout(getContext(), mAdapter.getView(position, null, parent),
                        createMenuView(viewType));
                layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
            }
            if (layout.getMenuView() != null) {
                // Records the wrapped-adapter position so a menu click reports the row this view
                // now shows.
                layout.getMenuView().setPosition(position);
            }
            return layout;
        }

        private SwipeMenuView createMenuView(int viewType) {
            // Without a creator the row has no menu, its menu width is 0, and a swipe never starts
            // on it.
            if (mMenuCreator == null) {
                return null;
            }
            SwipeMenu menu = new SwipeMenu(getContext());
            // Set before create so the creator can choose buttons by the row's view type.
            menu.setViewType(viewType);
            mMenuCreator.create(menu);
            SwipeMenuView menuView = new SwipeMenuView(menu);
            menuView.setOnSwipeItemClickListener(this);
            return menuView;
        }

        @Override
        public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
            // The listener returns true to keep the menu open; with no listener, or false, the
            // menu slides shut.
            boolean keepOpen = false;
            if (mOnMenuItemClickListener != null) {
                keepOpen = mOnMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, index);
            }
            if (!keepOpen && view.getParent() instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) view.getParent()).smoothCloseMenu();
            }
        }

        /**
         * This and the remaining methods expose or delegate to the wrapped adapter, so counts,
         * ids, view types, enabled flags and observers stay the caller's; only the row views
         * change.
         */
        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
