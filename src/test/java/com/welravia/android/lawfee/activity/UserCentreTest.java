/*
 * Walks the user centre and subscription screens against the local server. The checks cover what
 * the screens show, what the app keeps through `SharedPreferencesUtil` and `DeviceUtil`, and what
 * the server's users, mails and billing orders hold. `serverUser` seeds a registration encoded the
 * way the register screen sends it, so the password and account screens find a matching user.
 * `pref` reads the app's stored values. Payment goes through the Alipay SDK's PayTask. Without a
 * shadow the order ends with failure code 6001, and `PaidPayTask`, installed by `@Config` on one
 * test, makes it report success instead. Tests that do not call `loggedIn` run as a fresh install.
 */
package com.welravia.android.lawfee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.AESCipher;
import com.welravia.android.lawfee.busi.Const;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.EncryptUtil2;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.UserServlet;

/**
 * 用户中心 and 服务订阅 of the menu's 系统相关 section as a user reaches them, with the local server:
 * the user centre with 退出, login (refused by the licence server), register, password look-up and
 * change, 注销用户, the old activation screen (refused), the subscription (Alipay unpaid, or paid by
 * test code), and the login gates on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends UserCentreTestBase {

	private static final String TELNO = "13900000009";
	private static final String MAILBOX = "lawyer@example.com";

	private static String b64(String s) {
		// Base64 of the platform-default bytes. The server's user map is keyed, and its mailbox
		// stored, in this form, so lookups must encode the same way.
		return new String(EncryptUtil2.base64Encode(s.getBytes()));
	}

	/** A registration the server holds, as the register screen sends it. */
	private UserServlet.User serverUser(String telno, String pwd) {
		// The mailbox is base64-encoded and the password AES-encrypted, and the entry is keyed by
		// the base64 number. `put` replaces any user already held for that number.
		UserServlet.User user = new UserServlet.User();
		user.email = b64(MAILBOX);
		user.pwd = AESCipher.aesEncryptString(pwd);
		server.baseServlets.users.users.put(b64(telno), user);
		return user;
	}

	private String pref(String key) {
		// The stored key carries this prefix. A missing value reads as "", which the tests use to
		// mean "not stored".
		return (String) SharedPreferencesUtil.getParam(app, "net.evdedor.lshbs." + key, "");
	}

	private static String monthsLater(String date, int months) throws Exception {
		// The format matches the due dates `DeviceUtil` returns, such as 1900.01.01. `Calendar`
		// clamps at month ends: January 31 plus one month gives the last day of February.
		SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
		Calendar c = Calendar.getInstance();
		c.setTime(f.parse(date));
		c.add(Calendar.MONTH, months);
		return f.format(c.getTime());
	}

	// ---- 用户中心 ----

	@Test
	public void userCentreShowsTheLoggedInUserAndLogsOut() throws Exception {
		loggedIn();
		AboutActivity about = tap(startMenu(), "用户中心");

		// Each line is checked with `contains`, so the label text around the values does not
		// matter.
		assertTrue(texts(about, R.id.stStatus).contains("用户激活"));
		assertTrue(texts(about, R.id.stUser).contains(USER));
		assertTrue(texts(about, R.id.stDue).contains(daysFromToday(30)));
		assertTrue(texts(about, R.id.stDeviceId).contains(DeviceUtil.getDeviceId(app)));
		assertEquals("修改密码", texts(about, R.id.button1));
		assertEquals(View.VISIBLE, about.findViewById(R.id.buttonDelUer).getVisibility());

		// Logging out resets the login status to -1 and the due date to 1900.01.01, and clears the
		// password and the token. The same button then reads as login.
		click(about, R.id.button2); // 退出

		assertEquals("-1", DeviceUtil.getLoginStatus(app));
		assertEquals("1900.01.01", DeviceUtil.getBuyDue(app));
		assertEquals("", pref("pwd"));
		assertEquals("", pref("token"));
		assertTrue(texts(about, R.id.stStatus).contains("未激活"));
		assertTrue(texts(about, R.id.stUser).contains("未登录"));
		assertEquals(View.GONE, about.findViewById(R.id.buttonDelUer).getVisibility());
		// Once logged out, the same button starts the login screen instead.
		click(about, R.id.button2); // 登录
		assertEquals(AboutLoginActivity.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginIsRefusedByTheLicenceServerAndNothingIsStored() throws Exception {
		AboutActivity about = tap(startMenu(), "用户中心");
		click(about, R.id.button2); // 登录
		AboutLoginActivity login = next(about);
		type(login, R.id.seTelno, USER);
		type(login, R.id.sePassword, "secret1");

		click(login, R.id.buttonLogin);

		// The licence server refuses the login. No user, password or token is kept, both statuses
		// stay -1, and the login screen stays open.
		waitForAlert("授权服务不可用，无法登录。");
		assertEquals("", pref("user"));
		assertEquals("", pref("pwd"));
		assertEquals("", pref("token"));
		assertEquals("-1", DeviceUtil.getLoginStatus(app));
		assertEquals(-1, DeviceUtil.getSystemStatus(app));
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerKeepsTheUserOnTheServerAndLogsInWithoutAToken() throws Exception {
		MainActivity menu = startMenu();
		AboutActivity about = tap(menu, "用户中心");
		click(about, R.id.button1); // 注册
		AboutRegisterActivity register = next(about);
		type(register, R.id.seTelno, TELNO);
		type(register, R.id.seEmail, MAILBOX);
		type(register, R.id.sePassword, "secret9");

		click(register, R.id.buttonRegister);

		// Registration logs the user in, but the due date stays at 1900.01.01, so the user centre
		// below still shows not activated.
		assertEquals("注册成功并自动登录。", alert());
		UserServlet.User kept = server.baseServlets.users.users.get(b64(TELNO));
		assertEquals(b64(MAILBOX), kept.email);
		assertEquals(AESCipher.aesEncryptString("secret9"), kept.pwd);
		assertEquals(TELNO, pref("user"));
		assertEquals("secret9", pref("pwd"));
		assertEquals("1", DeviceUtil.getLoginStatus(app));
		assertEquals("1900.01.01", DeviceUtil.getBuyDue(app));
		// the reply holds no token: features behind authRequest still ask to log in
		assertEquals("", pref("token"));
		confirm();
		assertTrue(register.isFinishing());

		about = tap(menu, "用户中心");
		assertTrue(texts(about, R.id.stUser).contains(TELNO));
		assertTrue(texts(about, R.id.stStatus).contains("未激活"));

		// logged out, the same number cannot register again
		click(about, R.id.button2); // 退出
		// Once logged out, button1 opens registration again. The server still holds the number, so
		// the second registration is refused.
		click(about, R.id.button1); // 注册
		register = next(about);
		type(register, R.id.seTelno, TELNO);
		type(register, R.id.seEmail, MAILBOX);
		type(register, R.id.sePassword, "secret9");
		click(register, R.id.buttonRegister);
		assertEquals("该手机号码已注册。", alert());
	}

	@Test
	public void passwordLookupFromTheLoginScreenMailsTheMailbox() throws Exception {
		// The lookup needs a server user with a mailbox to send to.
		serverUser(TELNO, "secret9");
		AboutActivity about = tap(startMenu(), "用户中心");
		click(about, R.id.button2); // 登录
		AboutLoginActivity login = next(about);
		click(login, R.id.textGetPasswd);
		AboutGetPasswdActivity lookup = next(login);

		type(lookup, R.id.seTelno, TELNO);
		click(lookup, R.id.buttonGet);

		assertEquals("系统已将密码发送到您的邮箱：" + MAILBOX + ",请前往邮箱查看。", alert());
		List<UserServlet.Mail> mails = server.baseServlets.mails();
		assertEquals(1, mails.size());
		// The mail goes to the mailbox stored for the number. An unregistered number only gets an
		// alert, so the mail count stays at one.
		assertEquals(MAILBOX, mails.get(0).to);

		type(lookup, R.id.seTelno, "13900000008");
		click(lookup, R.id.buttonGet);
		assertEquals("该手机号码未注册。", alert());
		assertEquals(1, server.baseServlets.mails().size());
	}

	@Test
	public void changePasswordNeedsTheOldOneAndKeepsTheNewOnServerAndDevice() throws Exception {
		loggedIn();
		// `kept` is the server's own object. Comparing its password after the change shows that
		// the server updates it in place.
		UserServlet.User kept = serverUser(USER, "secret1");
		AboutActivity about = tap(startMenu(), "用户中心");
		click(about, R.id.button1); // 修改密码
		AboutChangePasswdActivity change = next(about);

		type(change, R.id.seOldPasswd, "wrong11");
		type(change, R.id.seNewPasswd, "secret2");
		click(change, R.id.buttonChangePasswd);
		assertEquals("原密码错误。", alert());
		// A wrong old password leaves the device's stored password unchanged.
		assertEquals("secret1", pref("pwd"));

		type(change, R.id.seOldPasswd, "secret1");
		click(change, R.id.buttonChangePasswd);
		assertEquals("密码修改成功。", alert());
		assertEquals("secret2", pref("pwd"));
		assertEquals(AESCipher.aesEncryptString("secret2"), kept.pwd);
	}

	@Test
	public void deleteUserRemovesItFromTheServerAndLogsOut() throws Exception {
		loggedIn();
		serverUser(USER, "secret1");
		AboutActivity about = tap(startMenu(), "用户中心");

		// Deleting the user removes it from the server and resets the local state as logging out
		// does. The delete button is then hidden.
		click(about, R.id.buttonDelUer);

		assertEquals("用户注销成功。", ShadowToast.getTextOfLatestToast());
		assertNull(server.baseServlets.users.users.get(b64(USER)));
		assertEquals("-1", DeviceUtil.getLoginStatus(app));
		assertEquals("1900.01.01", DeviceUtil.getBuyDue(app));
		assertEquals("", pref("pwd"));
		assertEquals("登录", texts(about, R.id.button2));
		assertEquals(View.GONE, about.findViewById(R.id.buttonDelUer).getVisibility());
	}

	// ---- 服务订阅 ----

	private ListView prices(AboutPurchaseServiceActivity buy) {
		ListView list = (ListView) buy.findViewById(R.id.lvResult);
		// `idle(100)` gives the price list time to load from the server before the caller uses it.
		idle(100);
		return list;
	}

	@Test
	public void purchaseOrdersAtTheServerAndTheUnpaidOrderExtendsNothing() throws Exception {
		loggedIn();
		AboutPurchaseServiceActivity buy = tap(startMenu(), "服务订阅");

		assertTrue(texts(buy, R.id.textGmqx).contains(daysFromToday(30)));
		assertTrue(texts(buy, R.id.textGmxz).startsWith("购买须知："));
		ListView list = prices(buy);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("包季服务|30元", texts(list.getChildAt(1)));

		// Tapping row 1 places an order at the server first. The SDK then answers 6001, and the
		// due date stays 30 days ahead.
		shadowOf(list).performItemClick(1);

		waitForToast("支付失败，失败代码：6001");
		List<String> orders = server.baseServlets.billing.orders;
		assertEquals(1, orders.size());
		// The order text must contain the JSON pair of amount and subject for the tapped row.
		assertTrue(orders.get(0), orders.get(0).contains("\"total_amount\":\"30\",\"subject\":\"包季服务\""));
		assertEquals(daysFromToday(30), DeviceUtil.getBuyDue(app));
	}

	/** Alipay answering paid: test code only. */
	@Implements(PayTask.class)
	public static class PaidPayTask {
		@Implementation
		protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
			Map<String, String> result = new HashMap<String, String>();
			// A resultStatus of "9000" is what makes the app treat the order as paid.
			result.put("resultStatus", "9000");
			result.put("memo", "");
			result.put("result", "");
			return result;
		}
	}

	@Test
	@Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
	public void aPaidOrderExtendsTheDueFromTodayOrFromTheLaterDue() throws Exception {
		loggedIn();
		// A due date five days back makes the screen show the service as expired.
		DeviceUtil.setBuyDue(app, daysFromToday(-5));
		AboutPurchaseServiceActivity buy = tap(startMenu(), "服务订阅");
		assertTrue(texts(buy, R.id.textGmqx).contains("已过期"));
		ListView list = prices(buy);

		// expired: a month from today
		shadowOf(list).performItemClick(0);
		waitForToast("您已成功购买服务。");
		String due = monthsLater(daysFromToday(0), 1);
		assertEquals(due, DeviceUtil.getBuyDue(app));
		assertTrue(texts(buy, R.id.textGmqx).contains(due));

		// still due: a year from the due date
		ShadowToast.reset();
		shadowOf(list).performItemClick(2);
		waitForToast("您已成功购买服务。");
		// While still due, row 2 adds twelve months to the current due date instead of to today.
		assertEquals(monthsLater(due, 12), DeviceUtil.getBuyDue(app));
	}

	// ---- the old activation screen ----

	@Test
	public void oldActivationIsRefusedByTheServerAndATypedSerialDoesNotActivate() throws Exception {
		// Granting the phone-state permission lets the old activation screen read the device
		// information it needs.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		AboutActivity about = tap(startMenu(), "用户中心");
		click(about, R.id.buttonOldRegister);
		AboutBuyActivity2 activation = next(about);
		assertFalse(activation.findViewById(R.id.sbJh).isEnabled());
		File serial = new File(Environment.getExternalStorageDirectory(), "lawfee/serial.ini");

		// Server activation is refused with a toast, and no serial file is written.
		click(activation, R.id.text2);
		click(activation, R.id.sbServerJh);

		assertEquals("序列号获取异常:本地服务器不提供设备激活", ShadowToast.getTextOfLatestToast());
		assertFalse(serial.exists());

		// A typed serial is written to serial.ini and the app restarts into `MainActivity`.
		// `Const._status` stays empty and the system status stays -1.
		type(activation, R.id.seSN2, "ABCDEFGHJKLM");
		click(activation, R.id.sbLocalJh);
		assertEquals("激活软件需要重启软件，请点击确认重启软件！", alert());
		confirm();
		assertEquals("ABCDEFGHJKLM", new String(Files.readAllBytes(serial.toPath()), StandardCharsets.UTF_8));
		assertEquals(MainActivity.class.getName(),
				shadowOf(activation).getNextStartedActivity().getComponent().getClassName());
		// the licence still rests on login alone
		assertEquals("", Const._status);
		assertEquals(-1, DeviceUtil.getSystemStatus(app));
	}

	// ---- the gates ----

	@Test
	public void onAFreshInstallPurchaseAndScanAskToLogIn() throws Exception {
		// The camera is granted so that only the login gate, not a permission request, can stop
		// the scan.
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
		MainActivity menu = startMenu();

		AboutPurchaseServiceActivity buy = tap(menu, "服务订阅");
		assertTrue(texts(buy, R.id.textGmqx).contains("请前往用户中心先登录系统"));
		// On a fresh install a purchase asks the user to log in. Confirming opens the login
		// screen, and no order reaches the server.
		shadowOf(prices(buy)).performItemClick(0);
		assertEquals("订阅服务之前，请先注册登录。", alert());
		confirm();
		assertEquals(AboutLoginActivity.class.getName(),
				shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
		assertTrue(server.baseServlets.billing.orders.isEmpty());

		MyComputerActivity computer = tap(menu, "使用电脑");
		click(computer, R.id.buttonScan);
		// Scanning is gated the same way: an alert is shown and no scanner activity is started.
		assertEquals("该功能需要用户登录联网使用，请先登录。", alert());
		assertNull(shadowOf(computer).getNextStartedActivity());
	}
}
