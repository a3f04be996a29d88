package com.welravia.android.lawfee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.TimeEncrypt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The calculators of the menu's 计算工具 section, each reached from the menu as a user would, logged
 * in: their screens, the LsfDef/ZcfDef wizards, and the three web calculators (the page under
 * _frontUrl, the token through the bridge). The fee and interest arithmetic stays in FeeUtilTest and
 * LxUtilTest, the day-count rules in DateUtilTest.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest extends AppTestBase {

	private MainActivity menu;

	@Before
	public void setUp() throws Exception {
		loggedIn();
		menu = startMenu();
	}

	// ---- helpers ----

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle(0);
	}

	/** The group heads of a screen's result list listMx. */
	private static List<String> heads(Activity a) {
		ExpandableListAdapter adapter = ((ExpandableListView) a.findViewById(R.id.listMx)).getExpandableListAdapter();
		List<String> heads = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			heads.add((String) ((Map) adapter.getGroup(i)).get("group"));
		}
		return heads;
	}

	/** Picks an entry of a CustomerSpinner the way the user does: its list dialog, then the row. */
	private static void pick(Activity a, int id, String entry) {
		CustomerSpinner spinner = (CustomerSpinner) a.findViewById(id);
		int index = spinner.getList().indexOf(entry);
		assertTrue(entry + " not in " + spinner.getList(), index >= 0);
		spinner.performClick();
		idle(50);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.formcustomspinner_list);
		list.performItemClick(null, index, index);
		idle(100);
	}

	/** Checks the radio row of a wizard's file list (LsfDef1/ZcfDef1) that stands for this file. */
	private static void checkRow(Activity def1, String fileName) {
		ListView list = (ListView) def1.findViewById(R.id.lvResult);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i).findViewWithTag(fileName);
			if (row instanceof RadioButton) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("no row for " + fileName);
	}

	/** From a calculator, opens its wizard on the saved standard fileName and pages on to the name page. */
	private static <T extends Activity> T editToNamePage(Activity calculator, String fileName) {
		click(calculator, R.id.textSet);
		Activity def1 = next(calculator);
		checkRow(def1, fileName);
		click(def1, R.id.buttonNext);
		Activity stage1 = next(def1);
		click(stage1, R.id.buttonNext);
		Activity stage2 = next(stage1);
		click(stage2, R.id.buttonNext);
		return next(stage2);
	}

	private static String line(File file, int n) throws Exception {
		return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).get(n - 1);
	}

	// ---- the calculators ----

	@Test
	public void lawyerFeeWizardAddsAStandardAndEditingItKeepsItsFile() throws Exception {
		LsfActivity lsf = tap(menu, "律 师 费");
		assertEquals("律师费计算", title(lsf));

		// add: 0-10万 3000~5000元, then 3%~5% as the open last band, named 测试标准
		click(lsf, R.id.textSet);
		LsfDef1Activity def1 = next(lsf);
		click(def1, R.id.checkAdd);
		LsfDef21Activity stage1 = next(def1);
		type(stage1, R.id.editBde2, "100000");
		type(stage1, R.id.editJe1, "3000");
		type(stage1, R.id.editJe2, "5000");
		click(stage1, R.id.buttonNext);
		LsfDef22Activity stage2 = next(stage1);
		assertEquals("100000", text(stage2, R.id.editBde1));
		type(stage2, R.id.editBl1, "3");
		type(stage2, R.id.editBl2, "5");
		click(stage2, R.id.checkBoxLast);
		click(stage2, R.id.buttonNext);
		LsfDef3Activity name = next(stage2);
		type(name, R.id.editName, "测试标准");
		click(name, R.id.buttonFinish);
		lsf = next(name);
		File saved = new File(LawFeeConst2._lawData_lsf, "71.ini");
		assertEquals("0-10万;10万-以上", line(saved, 9));

		// edit it, going back from the name page once
		name = editToNamePage(lsf, "71.ini");
		click(name, R.id.buttonPrev);
		LsfDef21Activity back = next(name);
		assertEquals("2", text(back, R.id.textJd));
		type(back, R.id.editBl2, "6");
		click(back, R.id.buttonNext);
		name = next(back);
		click(name, R.id.buttonFinish);
		lsf = next(name);
		assertFalse(new File(LawFeeConst2._lawData_lsf, "72.ini").exists());
		assertEquals("$1 5000;6.0", line(saved, 6));

		// the calculator computes with it
		pick(lsf, R.id.spinnerDq, "【自】测试标准");
		type(lsf, R.id.editBde, "200000");
		click(lsf, R.id.buttonJs);
		assertEquals("测试标准:6,000~11,000", heads(lsf).get(0));
	}

	@Test
	public void litigationFeeAndItsReversePage() throws Exception {
		SsfActivity ssf = tap(menu, "诉 讼 费");
		type(ssf, R.id.editBde, "150000");
		click(ssf, R.id.buttonJs);
		assertEquals("财产案件受理费:3,300", heads(ssf).get(0));

		click(ssf, R.id.text2);
		type(ssf, R.id.editSlf, "3300");
		click(ssf, R.id.buttonFsbde);
		assertEquals("150,000", text(ssf, R.id.editBde3));
	}

	@Test
	public void interestFromADayPastTheLengthOfTheMonthBefore() throws Exception {
		LxjsActivity lxjs = tap(menu, "利息计算");
		type(lxjs, R.id.editBj, "10000");
		type(lxjs, R.id.editQsrq, "2024年01月31日");
		type(lxjs, R.id.editJzrq, "2024年03月01日");
		pick(lxjs, R.id.spinnerYdfs, "约定年利率");
		assertEquals(View.VISIBLE, lxjs.findViewById(R.id.editLl).getVisibility());
		type(lxjs, R.id.editLl, "12");
		click(lxjs, R.id.buttonJs1);
		List<String> heads = heads(lxjs);
		assertEquals("借期:0年1月1日", heads.get(0));
		assertEquals("合计:10,103.33", heads.get(1));
		assertEquals("利息:103.33", heads.get(2));
	}

	@Test
	public void rateTablesShowTheBundledRatesAndTheServersLpr() throws Exception {
		LxcxActivity lxcx = tap(menu, "利率查询");
		assertTrue(((TableLayout) lxcx.findViewById(R.id.tablelayoutDklx)).getChildCount() > 1);

		click(lxcx, R.id.text3);
		TableLayout lpr = (TableLayout) lxcx.findViewById(R.id.tablelayoutLpr);
		// lpr.txt's records, newest first, two rows each (1年, 5年)
		String[] last = new String[0];
		for (String record : Files.readAllLines(new File("stubs/server/data/lpr.txt").toPath())) {
			if (!record.trim().isEmpty()) {
				last = record.split(";");
			}
		}
		TableRow first = (TableRow) lpr.getChildAt(0);
		assertEquals(last[0], ((TextView) first.getChildAt(0)).getText().toString());
		assertEquals(last[1], ((TextView) first.getChildAt(2)).getText().toString());
		assertEquals(last[2], ((TextView) ((TableRow) lpr.getChildAt(1)).getChildAt(2)).getText().toString());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void dayCountAcrossSummerTimeEndDateAndItsReminder() throws Exception {
		SsrqActivity ssrq = tap(menu, "日期计算");
		type(ssrq, R.id.editKsrq1, "1990年04月01日");
		type(ssrq, R.id.editJsrq1, "1990年05月01日");
		click(ssrq, R.id.buttonJs1);
		assertEquals("30", text(ssrq, R.id.editJgts1));

		type(ssrq, R.id.editKsrq2, "2024年01月10日");
		type(ssrq, R.id.editJgts2, "10");
		click(ssrq, R.id.buttonJs2);
		assertEquals("2024年01月20日(星期六)", text(ssrq, R.id.editJsrq2));

		click(ssrq, R.id.buttonGztx);
		GztxAddActivity reminder = next(ssrq);
		assertEquals("2024-01-19", text(reminder, R.id.editTxrq));
		assertEquals("2024-01-20", text(reminder, R.id.editSjbz));
	}

	@Test
	public void arbitrationFeeWizardAddsAStandardAndEditingItKeepsItsFile() throws Exception {
		ZcfActivity zcf = tap(menu, "仲裁费");
		type(zcf, R.id.editZyje, "300000");
		click(zcf, R.id.buttonJs);
		assertEquals("仲裁委员会收费标准:6,500~9,550", heads(zcf).get(0));

		// add: 0-1万 500元, then 2% as the open last band, named 测试仲裁
		click(zcf, R.id.textSet);
		ZcfDef1Activity def1 = next(zcf);
		click(def1, R.id.checkAdd);
		ZcfDef21Activity stage1 = next(def1);
		type(stage1, R.id.editBde2, "10000");
		type(stage1, R.id.editJe1, "500");
		click(stage1, R.id.buttonNext);
		ZcfDef22Activity stage2 = next(stage1);
		type(stage2, R.id.editBl1, "2");
		click(stage2, R.id.checkBoxLast);
		click(stage2, R.id.buttonNext);
		ZcfDef3Activity name = next(stage2);
		type(name, R.id.editName, "测试仲裁");
		click(name, R.id.buttonFinish);
		zcf = next(name);
		File saved = new File(LawFeeConst2._lawData_zcf, "81.ini");
		assertEquals("0-1万;1万-以上", line(saved, 9));

		// edit it with a cap of 1500, going back from the name page once
		name = editToNamePage(zcf, "81.ini");
		click(name, R.id.buttonPrev);
		ZcfDef21Activity back = next(name);
		click(back, R.id.buttonNext);
		name = next(back);
		click(name, R.id.checkXe);
		type(name, R.id.editXe, "1500");
		click(name, R.id.buttonFinish);
		zcf = next(name);
		assertFalse(new File(LawFeeConst2._lawData_zcf, "82.ini").exists());

		pick(zcf, R.id.spinnerSfbz, "测试仲裁");
		type(zcf, R.id.editZyje, "100000");
		click(zcf, R.id.buttonJs);
		assertEquals("测试仲裁:1,500", heads(zcf).get(0));
	}

	@Test
	public void arbitrationOffersEveryStandardTheWizardCanMake() throws Exception {
		// the wizard's files run 80.ini..99.ini: the tenth added one is 90.ini, the last 99.ini
		for (String n : new String[] { "90", "99" }) {
			FileOutputStream out = new FileOutputStream(new File(LawFeeConst2._lawData_zcf, n + ".ini"));
			out.write(("标准" + n + "\r\n2\r\n99999999999\r\n0:99999999999\r\n$1 100\r\n$1 100\r\n100元\r\n100元\r\n"
					+ "0-以上\r\n1\r\n").getBytes("UTF-8"));
			out.close();
		}
		ZcfActivity zcf = tap(menu, "仲裁费");
		pick(zcf, R.id.spinnerSfbz, "标准99");
		type(zcf, R.id.editZyje, "5000");
		click(zcf, R.id.buttonJs);
		assertEquals("标准99:100", heads(zcf).get(0));
		assertTrue(((CustomerSpinner) zcf.findViewById(R.id.spinnerSfbz)).getList().contains("标准90"));
	}

	@Test
	public void auctionCommission() throws Exception {
		PmyjActivity pmyj = tap(menu, "拍卖佣金");
		type(pmyj, R.id.editZyje, "3000000");
		click(pmyj, R.id.buttonJs);
		assertEquals("拍卖佣金:130,000", heads(pmyj).get(0));
	}

	// ---- the web calculators ----

	/** The page the screen's WebView loaded: under _frontUrl, served by the local server. */
	private String loadedPage(Activity screen, String page) throws Exception {
		WebView web = (WebView) screen.findViewById(R.id.webView);
		String version = screen.getString(R.string.app_version);
		String url = server.frontUrl() + "/comm/" + page + "?v=" + version;
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		InputStream in = c.getInputStream();
		String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return html;
	}

	/**
	 * Calls a method of the bridge object the screen hands its page as window.bridgeClass, on the
	 * bridge thread; the app calls the page back on the UI thread only.
	 */
	private static void bridge(Activity screen, String method) throws Exception {
		ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.webView));
		Object bridge = web.getJavascriptInterface("bridgeClass");
		assertNotNull(bridge);
		Method m = bridge.getClass().getMethod(method);
		m.setAccessible(true);
		String loaded = web.getLastLoadedUrl();
		onBridgeThread(() -> m.invoke(bridge));
		assertEquals(loaded, web.getLastLoadedUrl());
		idle(50);
	}

	/**
	 * The page asks for the token; the app answers javascript:setToken('meid.b64(meid).time+status'),
	 * status 1 when logged in.
	 */
	private static void tokenHandedOver(Activity screen) throws Exception {
		long before = System.currentTimeMillis();
		bridge(screen, "getToken");
		String js = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript:setToken('") && js.endsWith("1')"));
		String[] token = js.substring("javascript:setToken('".length(), js.length() - 3).split("\\.");
		assertEquals(js, 3, token.length);
		assertEquals(token[0], new String(Base64.getDecoder().decode(token[1]), StandardCharsets.UTF_8));
		long sent = TimeEncrypt.decryptMill(token[2]);
		assertTrue(sent >= before && sent <= System.currentTimeMillis());
	}

	@Test
	public void incomeTaxPageGetsTheTokenAndItsLinksOpenTheTaxTables() throws Exception {
		GsjsActivity gsjs = tap(menu, "个税计算");
		String html = loadedPage(gsjs, "gsjs_sqgz.html");
		assertTrue(html.contains("function getToken()") && html.contains("function setToken(")
				&& html.contains("bridgeClass.sfbz()") && html.contains("bridgeClass.sfbz2()"));

		// the app asks the finished page for getToken(), which calls the bridge back
		WebView web = (WebView) gsjs.findViewById(R.id.webView);
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals("javascript:getToken()", shadowOf(web).getLastLoadedUrl());
		tokenHandedOver(gsjs);

		bridge(gsjs, "sfbz");
		Intent law = shadowOf(gsjs).getNextStartedActivity();
		assertEquals("5", law.getStringExtra("_lb1"));
		assertEquals("1", law.getStringExtra("_lb2"));
		bridge(gsjs, "sfbz2");
		assertEquals("4", shadowOf(gsjs).getNextStartedActivity().getStringExtra("_lb2"));
	}

	@Test
	public void medicalInsurancePageAsksForTheTokenItself() throws Exception {
		YbjsActivity ybjs = tap(menu, "医保计算");
		String html = loadedPage(ybjs, "ybjs.html");
		// the screen never calls the page: the page calls getToken() once loaded
		assertTrue(html.contains("window.onload = getToken") && html.contains("function setToken(")
				&& html.contains("bridgeClass.sfbz()"));
		tokenHandedOver(ybjs);
	}

	@Test
	public void forensicFeePageIsLoaded() throws Exception {
		SfjdfActivity sfjdf = tap(menu, "司法鉴定费");
		assertTrue(loadedPage(sfjdf, "sfjdf.html").contains("<title>司法鉴定费</title>"));
	}
}
