/*
 * Starts every screen in a table with the extras its caller passes. It checks that each screen
 * builds without throwing and that its header title matches, gathering every problem instead of
 * stopping at the first one. Before any screen starts, `setUp` repeats the program's start-up
 * steps (`LawFeeUtil2.init`, then both database upgrades) and logs in. `start` builds one Intent
 * per row and runs the activity through Robolectric's full setup. It then lets the main looper
 * run, so that replies from the local server arrive before the title is read. Each test asserts
 * that the joined failure text is empty, so one run names all failing screens.
 */
package com.welravia.android.lawfee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.LawFeeUtil2;
import com.welravia.android.lawfee.db2.DbVersion2;
import com.welravia.android.lawfee.db2.DbVersion3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Every screen of the manifest started the way its caller starts it (the activity with the extras
 * the caller passes), after the start-up work the program does (data folders, assets, bundled
 * databases), logged in, with the local server on loopback. Each screen must show its layout with
 * its header title. MainActivity has its own test; SplashActivity only forwards to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensStartTest extends AppTestBase {

	@Before
	public void setUp() throws Exception {
		// what MainActivity's start-up work does (init ends at the missing asset system.ini)
		assertFalse(new LawFeeUtil2(app).init());
		// The upgrades run in order, version 2 then version 3. The checks after them require both
		// database files to exist and be non-empty before any screen opens.
		DbVersion2.onUpgrade(app);
		DbVersion3.onUpgrade(app);
		assertTrue(app.getDatabasePath(LawFeeConst2._db_name2).length() > 0);
		assertTrue(app.getDatabasePath(LawFeeConst2._db_name3).length() > 0);

		// The login comes last, after the databases exist, so that screens reading the login state
		// see the user.
		loggedIn();
	}

	/** One row: the screen, the title its header must show, its caller's extras as key, value, … */
	private static Object[] screen(Class<? extends Activity> clazz, String title, String... extras) {
		// Extras stay one flat String array that `start` reads in pairs, reading `extras[i + 1]`
		// for each even `i`. Every key therefore needs a value, even an empty one.
		return new Object[] { clazz, title, extras };
	}

	/** Starts each row's screen; returns one line per screen that crashed or showed the wrong header. */
	@SuppressWarnings("unchecked")
	private List<String> start(Object[][] rows) {
		List<String> failures = new ArrayList<String>();
		for (Object[] row : rows) {
			// Rows are untyped Object arrays, so the class and the extras are cast back from the
			// positions `screen` used: class, title, extras.
			Class<? extends Activity> clazz = (Class<? extends Activity>) row[0];
			String[] extras = (String[]) row[2];
			Intent intent = new Intent(app, clazz);
			// For example, "_fgid", "1", "_fgTitle", … gives two extras, read at `i` = 0 and `i` =
			// 2.
			for (int i = 0; i < extras.length; i += 2) {
				intent.putExtra(extras[i], extras[i + 1]);
			}
			try {
				// `setup()` takes the activity through create, start, resume and visible, so its
				// layout and header exist before the loop below runs.
				Activity activity = Robolectric.buildActivity(clazz, intent).setup().get();
				// network replies come back on the main looper
				for (int i = 0; i < 10; i++) {
					// `idleFor` only advances the looper's clock. The real 30 ms sleep lets
					// network threads run and post their replies. Ten rounds give about half a
					// second of each.
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
					Thread.sleep(30);
				}
				TextView title = (TextView) activity.findViewById(R.id.textComHeadTitle);
				// A layout without the common header has no title view at all. That is reported
				// apart from a wrong title.
				if (title == null) {
					failures.add(clazz.getSimpleName() + ": no header title");
				} else if (!row[1].equals(title.getText().toString())) {
					failures.add(clazz.getSimpleName() + ": title \"" + title.getText() + "\"");
				}
			} catch (Throwable e) {
				// Any throwable, including one thrown during setup, becomes a failure line. The
				// trace is cut to its first eight lines so the joined report stays readable.
				StringWriter trace = new StringWriter();
				e.printStackTrace(new PrintWriter(trace));
				String[] lines = trace.toString().split("\n");
				failures.add(clazz.getSimpleName() + ": "
						+ String.join("\n", Arrays.copyOf(lines, Math.min(lines.length, 8))));
			}
		}
		// An empty list means every row started and showed its title.
		return failures;
	}

	@Test
	public void lawAndCalculatorScreensStart() {
		// The same class may appear several times with different extras. For example, `_flag` 1 to
		// 3 open the law list three ways, and `_preJd` -1 and 0 open the stage configuration as
		// its first and as a later stage.
		List<String> failures = start(new Object[][] {
				screen(NFlfgListActivity.class, "法律法规", "_flag", "1"),
				screen(NFlfgListActivity.class, "法律法规", "_flag", "2"),
				screen(NFlfgListActivity.class, "法律法规", "_flag", "3"),
				screen(NFlfgNrActivity.class, "中华人民共和国民法典", "_fgid", "1", "_fgTitle", "中华人民共和国民法典"),
				screen(NFlfgSclbActivity.class, "我的收藏"),
				screen(NFlfgScmxActivity.class, "我的收藏", "_lbid", "2", "_lbmc", "我的收藏"),
				screen(NFlfgSearchViewActivity.class, "法律法规搜索"),
				screen(NFlfgSearchActivity.class, "法律法规", "_searchKey", "合同"),
				screen(NFlfgSearchActivity2.class, "法律法规", "_searchKey", "合同"),
				screen(NFlfgSearchYunActivity.class, "法律法规", "_searchKey", "合同"),
				screen(NFlfgSfkslbActivity.class, "司法考试"),
				screen(NFlfgSfksmxActivity.class, "民法", "_lbid", "10001", "_lbmc", "民法"),
				screen(NFlfgSetActivity.class, "法律法规参数设定"),
				screen(LxscActivity.class, "量刑速查"),
				screen(LsfActivity.class, "律师费计算"),
				screen(LsfDef1Activity.class, "自定义律师费"),
				screen(LsfDef21Activity.class, "阶段律师费配置", "_preJd", "-1", "_action", "1", "_maxBde", "0", "_fileName", ""),
				screen(LsfDef22Activity.class, "阶段律师费配置", "_preJd", "0", "_action", "1", "_maxBde", "100000", "_fileName", ""),
				screen(LsfDef3Activity.class, "取个名字", "_fileName", ""),
				screen(SsfActivity.class, "诉讼费计算、反算"),
				screen(GsjsActivity.class, "个税计算"),
				screen(LxjsActivity.class, "利息、违约金计算"),
				screen(LxcxActivity.class, "利率查询"),
				screen(SsrqActivity.class, "日期计算"),
				screen(NRsshActivity.class, "人身损害赔偿"),
				screen(NRsshcxActivity.class, "人身损害案件一览"),
				screen(NGspcActivity.class, "工伤赔偿"),
				screen(NGspccxActivity.class, "工伤赔偿案件一览"),
				screen(ZcfActivity.class, "仲裁费"),
				screen(ZcfDef1Activity.class, "配置仲裁费"),
				screen(ZcfDef21Activity.class, "阶段收费标准配置", "_preJd", "-1", "_action", "1", "_maxBde", "0", "_fileName", ""),
				screen(ZcfDef22Activity.class, "阶段收费标准配置", "_preJd", "0", "_action", "1", "_maxBde", "100000", "_fileName", ""),
				screen(ZcfDef3Activity.class, "取个名字", "_fileName", ""),
				screen(YbjsActivity.class, "医保计算"),
				screen(PmyjActivity.class, "拍卖佣金"),
				screen(SfjdfActivity.class, "司法鉴定费"),
				screen(WebContainerTextActivity.class, "诉讼费用交纳办法", "_lb1", "2", "_lb2", "900000", "_title", "诉讼费用交纳办法"),
		});
		// Joining the failures gives one message naming every failing screen, and "" when none
		// failed.
		assertEquals("", String.join("\n", failures));
	}

	@Test
	public void caseUserAndLinkScreensStart() {
		// a case the user has on the server, as the case screens pass it on
		Map<String, String> fields = new HashMap<String, String>();
		// The case is inserted under the logged-in user's number, so that screens given its id
		// find it on the server.
		fields.put("ajlx", "0");
		fields.put("wtrxm", "张三");
		fields.put("ay", "合同纠纷");
		String ajid = store().caseMain.insert("13800000001", fields).getString("id");

		// The reminder-edit row computes its dates relative to today (7 and 10 days ahead), so the
		// extras stay valid whatever day the test runs.
		List<String> failures = start(new Object[][] {
				screen(NAjlrActivity.class, "案件录入"),
				screen(NAjlrActivity.class, "案件录入", "_id", ajid),
				screen(NAjcxActivity.class, "案件查找"),
				screen(NAjtjActivity.class, "案件统计"),
				screen(NAjrzActivity.class, "办案记录/待办计划"),
				screen(NAjrzActivity.class, "办案记录/待办计划", "_from", "NAjcxActivity", "_ajid", ajid),
				screen(NAjGroupActivity.class, "团队律师分享", "_fromId", "NAjlrActivity", "_ajid", ajid),
				screen(NDbylActivity.class, "待办一览"),
				screen(ExportActivity.class, "数据导出", "_typeId", "11", "_mailTitle", "张三一案办案记录"),
				screen(WorkGroupActivity.class, "团队律师维护"),
				screen(WorkGroupEditActivity.class, "团队律师维护", "_id", "", "_nickname", "", "_telno", ""),
				screen(NGztxActivity.class, "工作提醒一览"),
				screen(NGztxAddActivity.class, "工作提醒编辑", "_id", ""),
				screen(BindWxActivity.class, "绑定微信"),
				screen(OldCaseFolderActivity.class, "旧版功能"),
				screen(RsshActivity.class, "人身损害赔偿"),
				screen(RsshcxActivity.class, "人身损害案件一览"),
				screen(GspcActivity.class, "工伤赔偿"),
				screen(GspccxActivity.class, "工伤赔偿案件一览"),
				screen(AjlrActivity.class, "案件录入"),
				screen(AjcxActivity.class, "案件查找"),
				screen(AjtjActivity.class, "案件统计"),
				screen(AjrzActivity.class, "办案记录/待办计划"),
				screen(DbylActivity.class, "待办一览"),
				screen(PicActivity.class, "图片处理", "ajid", "1"),
				screen(AboutUploadActivity.class, "单机版数据转网络版"),
				screen(GztxylActivity.class, "提醒一览"),
				screen(Gztxyl2Activity.class, "过期提醒一览"),
				screen(GztxAddActivity.class, "事件编辑", "_fromId", "SsrqActivity", "_txrq", daysFromToday(7, "yyyy-MM-dd"), "_sjbz", daysFromToday(10, "yyyy-MM-dd")),
				screen(GztxSetActivity.class, "提醒参数设定"),
				screen(AboutActivity.class, "用户中心"),
				screen(AboutLoginActivity.class, "用户登录"),
				screen(AboutRegisterActivity.class, "用户注册"),
				screen(AboutGetPasswdActivity.class, "找回密码"),
				screen(AboutChangePasswdActivity.class, "密码修改"),
				screen(AboutPurchaseServiceActivity.class, "服务订阅"),
				screen(AboutBuyActivity.class, "软件激活"),
				screen(AboutBuyActivity2.class, "软件激活"),
				screen(AboutBakActivity.class, "数据备份和恢复"),
				screen(AboutUpdateActivity.class, "版本更新"),
				screen(AboutFkActivity.class, "信息反馈"),
				screen(MyComputerActivity.class, "使用电脑"),
				screen(WebContainerNoToolActivity.class, "常见问题", "_title", "常见问题",
						"_url", LawFeeConst2._frontUrl + "/comm/cjwt.html", "_javaScriptEnabled", "0"),
				screen(WebContainerPrivacyActivity.class, "隐私说明"),
				screen(WebContainerLink2Activity.class, "中国裁判文书网", "_fgid", "500"),
				screen(LinkActivity.class, "常用网站"),
				screen(LinkEditActivity.class, "编辑链接", "_linkId", "", "_linkTitle", "", "_linkUrl", ""),
				screen(WebContainerLinkActivity.class, "中国法律服务网", "_fgid", "509"),
		});
		// As in the other test, all rows are started before this single assertion.
		assertEquals("", String.join("\n", failures));
	}
}
