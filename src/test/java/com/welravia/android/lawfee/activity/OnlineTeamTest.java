/*
 * Drives the team, case-sharing, reminder and WeChat-binding screens from the real menu while
 * logged in, and checks both what the screens show and the rows the local server's store keeps.
 * Each test either seeds store tables through the shared `stored` helper before opening screens,
 * or creates rows through the screens. It then reopens a list screen with `tap` so the list
 * reloads from the server. Row lists taken from the store once are checked again after later saves
 * and deletes, so these checks rely on the store changing those lists in place.
 */
package com.welravia.android.lawfee.activity;

import static com.welravia.android.lawfee.activity.OnlineCasesTest.click;
import static com.welravia.android.lawfee.activity.OnlineCasesTest.confirm;
import static com.welravia.android.lawfee.activity.OnlineCasesTest.rows;
import static com.welravia.android.lawfee.activity.OnlineCasesTest.stored;
import static com.welravia.android.lawfee.activity.OnlineCasesTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.LawFeeConst2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;


/**
 * The team (团队合作, sharing a case), the reminders (提醒管理) and 绑定微信 from the menu, logged
 * in, against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTeamTest extends AppTestBase {

	@Test
	public void teamMembersAreAddedEditedAndDeleted() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		WorkGroupActivity wg = tap(menu, "团队合作");
		click(wg, R.id.buttonAddLink);
		WorkGroupEditActivity edit = next(wg);
		// A new member has nothing to delete yet, so the delete button must start disabled.
		assertFalse(edit.findViewById(R.id.buttonDel).isEnabled());
		type(edit, R.id.editNickName, "李律师");
		type(edit, R.id.editTelno, "13900000002");
		click(edit, R.id.buttonBc);
		// The screen's finishing state is checked only after the success alert is confirmed.
		assertEquals("数据保存成功", alert());
		confirm();
		assertTrue(edit.isFinishing());
		// This list is read once and its size is checked again after the edit and the delete
		// below.
		List<JSONObject> members = store().workGroup.rows;
		assertEquals("李律师|13900000002", members.get(0).getString("nickname") + "|" + members.get(0).getString("telno"));

		// Opening the screen again from the menu reloads the member list from the server. The row
		// shows the nickname joined with the edit label.
		wg = tap(menu, "团队合作");
		assertEquals("李律师|编辑", rows(wg, R.id.listView));
		// Position 1, not 0, opens the only member here, so the list has one row ahead of the
		// members.
		tapRow(wg, R.id.listView, 1);
		edit = next(wg);
		assertEquals("13900000002", text(edit, R.id.editTelno));
		type(edit, R.id.editNickName, "李大律师");
		click(edit, R.id.buttonBc);
		confirm();
		// Saving an existing member changes its row in place instead of adding a second one.
		assertEquals(1, members.size());
		assertEquals("李大律师", members.get(0).getString("nickname"));

		wg = tap(menu, "团队合作");
		tapRow(wg, R.id.listView, 1);
		edit = next(wg);
		// Deleting from the edit screen removes the row on the server. The screen finishes only
		// after the confirmation alert is dismissed.
		click(edit, R.id.buttonDel);
		assertEquals("数据删除成功", alert());
		confirm();
		assertTrue(edit.isFinishing());
		assertEquals(0, members.size());
	}

	@Test
	public void aCaseIsSharedWithTeamMembers() throws Exception {
		// The case's wtrq is set ten days back. The returned id is what the share rows below point
		// to.
		String ajid = stored(store().caseMain, "ajid", "ajlx", "0", "wtrxm", "张三", "wtrq", daysFromToday(-10, "yyyy-MM-dd")).getString("id");
		stored(store().workGroup, null, "nickname", "李律师", "telno", "13900000002");
		stored(store().workGroup, null, "nickname", "王律师", "telno", "13700000003");
		// Only the first member is shared beforehand, so the sharing screen should open with just
		// that tag selected.
		stored(store().caseShare, null, "ajid", ajid, "telno", "13900000002");
		loggedIn();
		MainActivity menu = startMenu();
		NAjcxActivity cx = tap(menu, "案件查询");
		// The query screen lists the stored case at row 0. Its detail screen holds the button that
		// leads to the sharing screen.
		tapRow(cx, R.id.lvResult, 0);
		NAjlrActivity lr = next(cx);
		click(lr, R.id.buttonWorkGroup);
		NAjGroupActivity group = next(lr);
		ViewGroup tags = (ViewGroup) group.findViewById(R.id.tagWorkGroup);
		assertEquals("李律师|王律师", texts(tags));
		assertTrue(tags.getChildAt(0).isSelected());
		// Save stays disabled until the tag selection differs from the stored shares.
		assertFalse(group.findViewById(R.id.btnSave).isEnabled());

		// Selecting the second tag adds that member's share. The existing share row is kept and
		// comes first in the store.
		tags.getChildAt(1).performClick();
		click(group, R.id.btnSave);
		assertEquals("信息保存成功。", alert());
		// Each share row is folded into "ajid:telno " with a trailing space, so the expected
		// string lists both rows in order.
		String shared = "";
		for (JSONObject s : store().caseShare.rows)
			shared += s.getString("ajid") + ":" + s.getString("telno") + " ";
		assertEquals(ajid + ":13900000002 " + ajid + ":13700000003 ", shared);
	}

	@Test
	public void remindersAreAddedListedEditedAndDeleted() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		NGztxActivity tx = tap(menu, "提醒管理");
		click(tx, R.id.btnAdd);
		NGztxAddActivity add = next(tx);
		type(add, R.id.editWakeTitle, "开庭");
		type(add, R.id.editWakeDesc, "张三案开庭");
		// The date and time are typed into separate fields but stored as one wakeTime2 value
		// joined by a space. isEnd starts at 0.
		type(add, R.id.editTxrq, "2027-01-10");
		type(add, R.id.editTxsj, "09:30");
		type(add, R.id.editRemark, "带证据");
		click(add, R.id.btnSave);
		assertEquals("信息已成功保存。", alert());
		List<JSONObject> wakes = store().wake.rows;
		assertEquals("开庭|张三案开庭|2027-01-10 09:30|带证据|0", wakes.get(0).getString("wakeTitle") + "|"
				+ wakes.get(0).getString("wakeDesc") + "|" + wakes.get(0).getString("wakeTime2") + "|"
				+ wakes.get(0).getString("remark") + "|" + wakes.get(0).get("isEnd"));

		tx = tap(menu, "提醒管理");
		// The list row shows the title, the joined time and the not-yet-reminded label that goes
		// with isEnd 0.
		assertEquals("开庭|2027-01-10 09:30|未提醒", rows(tx, R.id.lvResult));
		tapRow(tx, R.id.lvResult, 0);
		add = next(tx);
		assertEquals("2027-01-10", text(add, R.id.editTxrq));
		assertEquals("09:30", text(add, R.id.editTxsj));
		// Saving again from the same screen updates the existing reminder, so the count stays at
		// one.
		type(add, R.id.editTxsj, "14:00");
		click(add, R.id.btnSave);
		assertEquals(1, wakes.size());
		assertEquals("2027-01-10 14:00", wakes.get(0).getString("wakeTime2"));

		// Delete asks for confirmation first and then reports success. Afterwards the record is
		// gone, and the still-open form is cleared.
		click(add, R.id.btnDel);
		assertEquals("请确认是否要删除该提醒？", alert());
		confirm();
		assertEquals("删除成功", alert());
		assertEquals(0, wakes.size());
		assertEquals("", text(add, R.id.editWakeTitle));
	}

	@Test
	public void bindWxShowsThePageAndSavesTheCodeBeforeOpeningWeChat() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		BindWxActivity wx = tap(menu, "绑定微信");
		// The page address is the front URL constant joined with the bind page's path.
		assertEquals(LawFeeConst2._frontUrl + "/comm/bind_wx.html",
				shadowOf((WebView) wx.findViewById(R.id.webView)).getLastLoadedUrl());
		// The bind button writes its QR image into this folder, so the folder must exist first.
		// `mkdirs` returns false when the folder is already there, hence the `isDirectory`
		// fallback.
		File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		assertTrue(camera.mkdirs() || camera.isDirectory());

		// With no WeChat activity known to the package manager, the image is still saved and a
		// toast says WeChat cannot be opened.
		click(wx, R.id.buttonBind);
		assertTrue(new File(camera, "qrcode_for_gh.jpg").length() > 0);
		assertEquals("无法打开微信，请检查是否安装微信", ShadowToast.getTextOfLatestToast());

		// Registering a launcher activity with a MAIN/LAUNCHER filter under the WeChat package
		// lets the second tap resolve and start it. The started intent carries the
		// scanner-shortcut extra.
		ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		shadowOf(wx.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(wx.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		click(wx, R.id.buttonBind);
		Intent weChat = shadowOf(wx).getNextStartedActivity();
		assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
		assertTrue(weChat.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
	}
}
