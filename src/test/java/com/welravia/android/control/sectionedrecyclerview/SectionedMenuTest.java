/*
 * Lays out the sectioned grid menus in a 4-column GridLayoutManager and reads back each position's
 * span, title and click target. Every test starts OldCaseFolderActivity; its own RecyclerView
 * holds the old-case menu, and showMainMenu swaps in the main menu on that same view. Each holder
 * is scrolled into view before it is read.
 */
package com.welravia.android.control.sectionedrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.activity.MainMenuAdapter;
import com.welravia.android.lawfee.activity.OldCaseFolderActivity;
import com.welravia.android.lawfee.activity.RsshActivity;
import com.welravia.android.lawfee.activity.WebContainerNoToolActivity;
import com.welravia.android.lawfee.busi.LawFeeConst2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sectioned grid menus (MainMenuAdapter, OldCaseFolderAdapter) in a 4-column GridLayoutManager
 * with SectionedSpanSizeLookup, set up as MainActivity and OldCaseFolderActivity set them up.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionedMenuTest {

	private OldCaseFolderActivity activity;
	private RecyclerView recycler;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so the recycler already
		// holds its adapter.
		activity = Robolectric.buildActivity(OldCaseFolderActivity.class).setup().get();
		recycler = (RecyclerView) activity.findViewById(R.id.recycler);
	}

	@After
	public void tearDown() {
		// The flag is static and one test sets it, so it is reset here to keep it out of the later
		// tests.
		LawFeeConst2._appChekcing = false;
	}

	/** The main menu on the same screen, wired as MainActivity.setupRecycler does. */
	private MainMenuAdapter showMainMenu() {
		MainMenuAdapter menuAdapter = new MainMenuAdapter(activity, 4);
		recycler.setAdapter(menuAdapter);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
		// The lookup is given both the adapter and the grid, and it decides the span of each
		// position.
		gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(menuAdapter, gridLayoutManager));
		recycler.setLayoutManager(gridLayoutManager);
		// Idling lets the layout pass run before any holder is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return menuAdapter;
	}

	/** Scrolls position into view and returns its laid-out holder. */
	private RecyclerView.ViewHolder holderAt(int position) {
		recycler.scrollToPosition(position);
		shadowOf(Looper.getMainLooper()).idle();
		// Scrolling first matters, because findViewHolderForAdapterPosition returns null for a
		// position that has not been laid out.
		return recycler.findViewHolderForAdapterPosition(position);
	}

	private int spanOf(int position) {
		return ((GridLayoutManager.LayoutParams) holderAt(position).itemView.getLayoutParams()).getSpanSize();
	}

	private String titleOf(int position) {
		return ((TextView) holderAt(position).itemView.findViewById(R.id.title)).getText().toString();
	}

	@Test
	public void mainMenuSectionsSpanTheRowAndItemsOneCell() {
		// 5 sections: 1 header + items + 1 footer each (7, 12, 9, 8, 9 items)
		assertEquals(55, showMainMenu().getItemCount());
		assertEquals("法律法规", titleOf(0));
		assertEquals(4, spanOf(0));
		assertEquals(1, spanOf(1));
		assertEquals(4, spanOf(8));      // footer of 法律法规
		assertEquals("自定义网站", titleOf(53));
		assertEquals(4, spanOf(54));
	}

	@Test
	public void appCheckingHidesTheLinkSection() {
		LawFeeConst2._appChekcing = true;
		// 55 − 44 = 11, the 9 items of the last section together with its header and footer.
		assertEquals(44, showMainMenu().getItemCount());
		assertEquals(4, spanOf(43));     // last footer is now that of 系统相关
	}

	@Test
	public void mainMenuItemStartsItsScreenWithExtras() {
		showMainMenu();
		// Sections two to four take positions 9–22, 23–33 and 34–43, so 39 is the fifth item of
		// the fourth section.
		assertEquals("常见问题", titleOf(39));
		holderAt(39).itemView.findViewById(R.id.container).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebContainerNoToolActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("常见问题", started.getStringExtra("_title"));
		assertEquals(LawFeeConst2._frontUrl + "/comm/cjwt.html", started.getStringExtra("_url"));
		assertEquals("0", started.getStringExtra("_javaScriptEnabled"));
	}

	@Test
	public void oldCaseFolderMenu() {
		// 单机版功能 (7 items) and 系统工具 (1 item), each with header and footer
		assertEquals(12, recycler.getAdapter().getItemCount());
		assertEquals(4, spanOf(11));
		assertEquals("人损赔偿", titleOf(1));
		holderAt(1).itemView.findViewById(R.id.container).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(RsshActivity.class.getName(), started.getComponent().getClassName());
	}
}
