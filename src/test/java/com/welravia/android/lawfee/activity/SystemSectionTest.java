/*
 * Covers the remaining system screens against the local server held in `server`. These are the
 * update screen with restore, an update whose downloaded package is checked against the app's
 * signature, scanning a computer's code, feedback with its daily limit, and the web pages. Results
 * are also checked away from the UI: `count` counts rows in the app's SQLite databases, the
 * server's recorded mails and web keys are read, ini values are read, and served pages are fetched
 * over HTTP. Background work is awaited with the base class's `waitFor`, `waitForAlert` and
 * `waitForToast`. `runUpdate` returns only when the update's progress dialog has closed.
 */
package com.welravia.android.lawfee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.zxing.activity.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpServer;

import localserver.UserServlet;

/**
 * The rest of the menu's 系统相关 section (and the alert bar's new version) with the local server:
 * 版本更新 with 恢复, a new version whose package is refused, 使用电脑, 信息反馈 with its daily count,
 * 常见问题, 软件分享 and 关于我们.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemSectionTest extends UserCentreTestBase {

	private static int count(File db, String sql) {
		// The database is opened read-only and closed in `finally`, so no handle stays open on the
		// app's file. The query must yield an integer in its first column, such as count(*).
		SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			Cursor c = d.rawQuery(sql, null);
			// The cursor's position is not checked, so the query must return at least one row; a
			// count(*) returns exactly one.
			c.moveToFirst();
			int n = c.getInt(0);
			c.close();
			return n;
		} finally {
			d.close();
		}
	}

	// ---- 版本更新 ----

	/** Taps 更新 and waits for the update to end (its progress dialog closes). */
	private static void runUpdate(AboutUpdateActivity update) throws Exception {
		click(update, R.id.buttonUpdate);
		// The dialog is taken right after the tap, so the update must show its progress dialog
		// during the click itself.
		final Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// `progress` is final so the lambda can read it. `waitFor` repeats the check until the
		// dialog is no longer showing.
		waitFor("the update", () -> !progress.isShowing());
	}

	@Test
	public void updateFetchesTablesIniFilesAndLawsAndRestoreBringsBackTheBundledLaws() throws Exception {
		AboutUpdateActivity update = tap(startMenu(), "版本更新");
		File param = app.getDatabasePath(LawFeeConst2._db_name3);
		File laws = app.getDatabasePath(LawFeeConst2._db_name2);
		// Before the update there are no laws with fgid 11. After it, fgid 11 and 12 are in both
		// the title and the content tables, and restore removes them again.
		assertEquals(0, count(laws, "select count(*) from tb_flfg_title where fgid=11"));

		runUpdate(update);

		assertEquals("更新成功！", texts(update, R.id.textStatus1));
		assertEquals("更新成功！", texts(update, R.id.textStatus2));
		assertEquals("无更新数据！", texts(update, R.id.textStatus3));
		assertEquals("更新成功！", texts(update, R.id.textStatus4));
		assertFalse(LawFeeConst2._hasNewVer);
		// The rows are checked with their `ver` value as well as their key, so rows present with
		// another `ver` would not count.
		assertEquals(1, count(param, "select count(*) from tb_gspc_bz where _id=33 and ver=2"));
		assertEquals(1, count(param, "select count(*) from tb_tjsj_area where _id=8"));
		assertEquals(1, count(param, "select count(*) from tb_laws_other where _id=12"));
		assertEquals(1, count(param, "select count(*) from tb_ini where csid='ssf_100' and ver=2"));
		// The downloaded ini entry is also written as a file under the parameter folder.
		assertTrue(new File(LawFeeConst2._lawData_param, "ssf/100.ini").isFile());
		assertEquals(2, count(laws, "select count(*) from tb_flfg_title where fgid in (11,12)"));
		assertEquals(2, count(laws, "select count(*) from tb_flfg where fgid in (11,12)"));

		// Restore warns that downloaded data will be lost. After confirmation, the laws with fgid
		// 11 and 12 are gone.
		click(update, R.id.buttonRestore);
		assertEquals("数据恢复会造成原来下载数据丢失，请慎重使用！", alert());
		confirm();
		assertEquals(0, count(laws, "select count(*) from tb_flfg_title where fgid in (11,12)"));
	}

	@Test
	public void aNewVersionFromTheAlertBarIsRefusedByAnotherSignatureAndHandedToTheInstallerWithTheAppsOwn() throws Exception {
		// a package of the app's own name, unsigned: the app's resource package of this build
		Properties config = new Properties();
		// Robolectric's test_config.properties names the resource package built for this run. Its
		// bytes are served as the download.
		InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties");
		config.load(in);
		in.close();
		final byte[] apk = Files.readAllBytes(new File(config.getProperty("android_resource_apk")).toPath());
		// `downloads` counts requests, which shows that each update run fetches the package
		// exactly once.
		final AtomicInteger downloads = new AtomicInteger();
		// Port 0 lets the system pick a free loopback port, which is read back through
		// `getAddress` to build `apkUrl`.
		HttpServer packages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		packages.createContext("/download/LawFee.apk", ex -> {
			downloads.incrementAndGet();
			ex.sendResponseHeaders(200, apk.length);
			OutputStream out = ex.getResponseBody();
			out.write(apk);
			out.close();
		});
		packages.start();
		// the server's data offering version 5.0.1 from there
		String apkUrl = "http://127.0.0.1:" + packages.getAddress().getPort() + "/download/LawFee.apk";
		// The server's version data is rewritten before restart: the version is raised so the
		// menu's alert bar offers an update. `replaceAll` with ".*" replaces everything after
		// "apkUrl=" up to the end of that line.
		restartServer(versions -> versions.replace("apkVer=5.0.0", "apkVer=5.0.1").replaceAll("apkUrl=.*", "apkUrl=" + apkUrl));
		try {
			MainActivity menu = startMenu();
			assertEquals("有新的版本需要升级，请点击升级。", texts(menu, R.id.textAlertInfo));
			click(menu, R.id.rlAlert);
			AboutUpdateActivity update = next(menu);

			runUpdate(update);

			assertEquals(1, downloads.get());
			// The downloaded package is refused: its file is removed and no activity is started.
			assertEquals("下载失败（请到应用市场更新，不影响序列号）", texts(update, R.id.textStatus3));
			File apkFile = new File(LawFeeConst2._lawData_download, "LawFee.apk");
			assertFalse(apkFile.exists());
			assertNull(shadowOf(update).getNextStartedActivity());

			// signed as the installed app: the installer reads it through the app's FileProvider
			Signature[] own = { new Signature("0102") };
			// The same one-entry Signature set is given to the installed app's package info and to
			// the archive info for the download path. On the next run both sides therefore match.
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = own;
			PackageInfo signed = new PackageInfo();
			signed.packageName = app.getPackageName();
			signed.signatures = own;
			shadowOf(app.getPackageManager()).setPackageArchiveInfo(apkFile.getAbsolutePath(), signed);
			// The second run downloads again, which is why the count becomes 2. This time the
			// installer intent is started.
			runUpdate(update);
			assertEquals(2, downloads.get());
			Intent install = shadowOf(update).getNextStartedActivity();
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The data is a content URI under the app's fileprovider authority, and the intent
			// grants read access so the installer can open the file.
			assertEquals("content://com.welravia.android.lawfee.fileprovider/download/LawFee.apk", install.getDataString());
			assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		} finally {
			// The server is stopped in `finally`, so its port is released even when an assertion
			// fails.
			packages.stop(0);
		}
	}


	// ---- 使用电脑 ----

	@Test
	public void scanningTheComputersCodeSendsItsKeyWithTheLogin() throws Exception {
		loggedIn();
		// The camera permission is granted so that the scan button opens the scanner instead of
		// asking for permission.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		MyComputerActivity computer = tap(startMenu(), "使用电脑");
		assertEquals(server.frontUrl() + "/comm/scan_readme.html",
				shadowOf((WebView) computer.findViewById(R.id.webView)).getLastLoadedUrl());

		click(computer, R.id.buttonScan);
		// Robolectric records a started activity but does not run it, so the scanner is built here
		// from the recorded intent.
		Intent scanIntent = shadowOf(computer).getNextStartedActivity();
		ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
		// the scanner stand-in: the code typed in, then 确定
		ViewGroup root = (ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
		((TextView) root.getChildAt(0)).setText("web-key-1");
		// Child 0 of the scanner's root is the text field and child 1 is the button that returns
		// the result.
		root.getChildAt(1).performClick();
		// `receiveResult` hands the scanner's result intent back to the computer screen, as the
		// system would on return.
		shadowOf(computer).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());

		// After the login alert, the server holds the scanned key under `USER`.
		waitForAlert("登录成功");
		assertEquals("web-key-1", store().webKeys.get(USER));
	}

	// ---- 信息反馈 ----

	private AboutFkActivity feedback(MainActivity menu, String text) {
		// Each call opens a fresh feedback screen from the menu, fills in the contact and the
		// text, and submits. The screen is returned so the caller can check its button.
		AboutFkActivity fk = tap(menu, "信息反馈");
		type(fk, R.id.editLxfs, "张律师 13900000009");
		type(fk, R.id.editFknr, text);
		click(fk, R.id.buttonFk);
		return fk;
	}

	/**
	 * Only mails with typeId "0" are counted, so other mails the server records do not change the
	 * feedback count.
	 */
	private int feedbackMails() {
		int n = 0;
		for (UserServlet.Mail mail : server.baseServlets.mails()) {
			if ("0".equals(mail.typeId)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void feedbackIsMailedThroughTheServerAndTheButtonRests() throws Exception {
		MainActivity menu = startMenu();

		// A text this short is refused with a toast, and nothing reaches the server.
		feedback(menu, "太短");
		assertEquals("请提交有效的反馈信息，谢谢！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, feedbackMails());

		AboutFkActivity fk = feedback(menu, "利息计算的结果能否导出到表格？");

		assertEquals("感谢你的反馈！", ShadowToast.getTextOfLatestToast());
		// After a successful send, the submit button is disabled on that screen.
		assertFalse(fk.findViewById(R.id.buttonFk).isEnabled());
		UserServlet.Mail mail = server.baseServlets.mails().get(0);
		assertEquals("0", mail.typeId);
		assertEquals("feedback@mail.example", mail.to);
		assertEquals("信息反馈  联系人:张律师 13900000009", mail.subject);
		assertEquals("利息计算的结果能否导出到表格？", mail.body);
	}

	@Test
	public void feedbackIsMailedTwiceADayAndAnewTheNextDay() throws Exception {
		MainActivity menu = startMenu();
		// All three sends thank the user, but only two mails reach the server. `FK_TIMES` still
		// counts all three.
		for (int i = 0; i < 3; i++) {
			feedback(menu, "第" + i + "条反馈：希望增加更多省份的数据。");
			assertEquals("感谢你的反馈！", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(2, feedbackMails());
		assertEquals("3", IniUtils.getPropValue("FK_TIMES"));

		// Moving `FK_DATE` back one day makes the next send start a new day. The mail is sent,
		// `FK_TIMES` restarts at 1 and `FK_DATE` becomes today.
		IniUtils.setPropValue("FK_DATE", daysFromToday(-1));
		feedback(menu, "第二天的反馈：希望增加更多省份的数据。");
		assertEquals(3, feedbackMails());
		assertEquals("1", IniUtils.getPropValue("FK_TIMES"));
		assertEquals(daysFromToday(0), IniUtils.getPropValue("FK_DATE"));
	}

	// ---- the web pages ----

	private static String page(String url) throws Exception {
		// The page is fetched with a plain GET. A status other than 200 fails with the URL as the
		// message. The body is read as UTF-8, and the connection is closed in `finally`.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			assertEquals(url, 200, conn.getResponseCode());
			return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}

	@Test
	public void faqShareAndAboutUsShowTheirPages() throws Exception {
		MainActivity menu = startMenu();

		// The FAQ and share entries both open the same web container class with server pages. Each
		// page must also come back non-empty when fetched directly.
		for (String[] entry : new String[][] { { "常见问题", "/comm/cjwt.html" }, { "软件分享", "/comm/rjfx.html" } }) {
			WebContainerNoToolActivity web = tap(menu, entry[0]);
			String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
			assertEquals(server.frontUrl() + entry[1], url);
			assertFalse(page(url).isEmpty());
		}

		WebContainerNoToolActivity about = tap(menu, "关于我们");
		String url = shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl();
		assertTrue(url, url.startsWith("file://"));
		assertTrue(new File(url.substring("file://".length())).length() > 0);
	}
}
