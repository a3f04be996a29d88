/*
 * Robolectric tests that work the saved-links list with synthetic touch events. setUp prepares the
 * ini folder and the bundled database, builds LinkActivity and idles the looper so the rows are
 * laid out. Each test finds the first data row and sends down, move and up events to the list. One
 * test checks that a tap starts the web activity with the row's id. The other checks that a left
 * swipe opens the row menu, and that a tap on it starts the editor with the row's id, title and
 * URL.
 */
package com.welravia.android.control.mylistview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.welravia.android.control.mylistview.swipemenu.view.SwipeMenuLayout;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.activity.LinkActivity;
import com.welravia.android.lawfee.activity.LinkEditActivity;
import com.welravia.android.lawfee.activity.WebContainerLinkActivity;
import com.welravia.android.lawfee.busi.LawFeeUtil2;
import com.welravia.android.lawfee.db2.DbVersion2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The saved-links screen (LinkActivity) listing the bundled nflfgdb.db's tb_laws rows of linkType
 * 4 (one row: fgid 509 中国法律服务网) in a PullToRefreshSwipeMenuListView, worked by touch.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshSwipeMenuListViewTest {

	private LinkActivity activity;
	private PullToRefreshSwipeMenuListView list;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		new LawFeeUtil2(app).init();
		DbVersion2.onUpgrade(app);       // copies nflfgdb.db into the databases folder
		activity = Robolectric.buildActivity(LinkActivity.class).setup().get();
		list = (PullToRefreshSwipeMenuListView) activity.findViewById(R.id.listView);
		// Idling for zero time runs work already queued, so the list has children before firstRow
		// reads them.
		idle(0);
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both the current uptime, with meta state 0, and the event
		// goes through the list's normal touch dispatch.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** The first data row, laid out after the list's own header. */
	private SwipeMenuLayout firstRow() {
		// The first data row's adapter position equals the header count; subtracting the first
		// visible position turns that into a child index, which is just the header count when
		// nothing has scrolled.
		return (SwipeMenuLayout) list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	@Test
	public void tappingARowOpensItsLink() {
		SwipeMenuLayout row = firstRow();
		// Touches aim at the row's vertical middle so they land inside it.
		float y = (row.getTop() + row.getBottom()) / 2f;
		touch(MotionEvent.ACTION_DOWN, 50, y);
		// The 200 ms gap between down and up keeps the gesture short enough to count as a tap
		// rather than a long press.
		idle(200);
		touch(MotionEvent.ACTION_UP, 50, y);
		idle(200);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebContainerLinkActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("509", started.getStringExtra("_fgid"));
	}

	@Test
	public void swipingLeftShowsEditWhichOpensTheEditor() {
		SwipeMenuLayout row = firstRow();
		float y = (row.getTop() + row.getBottom()) / 2f;
		float right = list.getWidth() - 10;
		touch(MotionEvent.ACTION_DOWN, right, y);
		// A first small 60 px move starts the horizontal drag, and the second move then reaches
		// the full menu width.
		touch(MotionEvent.ACTION_MOVE, right - 60, y);
		touch(MotionEvent.ACTION_MOVE, right - row.getMenuWidth(), y);
		touch(MotionEvent.ACTION_UP, right - row.getMenuWidth(), y);
		// Idling lets any pending scroll settle before isOpen is checked.
		idle(300);
		assertTrue(row.isOpen());

		touch(MotionEvent.ACTION_DOWN, right, y);      // on the open menu's "编辑"
		touch(MotionEvent.ACTION_UP, right, y);
		idle(300);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LinkEditActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("509", started.getStringExtra("_linkId"));
		assertEquals("中国法律服务网", started.getStringExtra("_linkTitle"));
		assertEquals("https://www.12348.gov.cn", started.getStringExtra("_linkUrl"));
		assertEquals(0, row.getOffset());              // the menu closes after the click
	}
}
