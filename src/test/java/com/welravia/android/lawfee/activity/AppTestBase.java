package com.welravia.android.lawfee.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.Const;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.UnaryOperator;

import localserver.AppStore;
import localserver.LocalServer;

/**
 * What the job tests share: each test a new start of the program on a device with storage (no
 * database service of an earlier test left, spinners selecting as on a device), the local server on
 * loopback (the app's three bases pointed at it), the state a successful login would have stored
 * (test state only), the program started from its launcher activity, its menu entries tapped and the
 * screens they start.
 */
public abstract class AppTestBase {

	/** The user the tests log in as. */
	protected static final String USER = "13800000001";

	private final String baseUrl = LawFeeConst2._baseUrl;
	private final String appUrl = LawFeeConst2._appUrl;
	private final String frontUrl = LawFeeConst2._frontUrl;

	protected LocalServer server;
	protected Application app;

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start(0, 0);
		LawFeeConst2._baseUrl = server.baseUrl();
		LawFeeConst2._appUrl = server.appUrl();
		LawFeeConst2._frontUrl = server.frontUrl();
		resetStarted();
		freshDatabaseServices();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// spinners select after layout, as on a device (not inside setSelection)
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		LawFeeConst2._baseUrl = baseUrl;
		LawFeeConst2._appUrl = appUrl;
		LawFeeConst2._frontUrl = frontUrl;
		LawFeeConst2._lsfDef = null;
		LawFeeConst2._zcfDef = null;
		resetStarted();
		freshDatabaseServices();
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** What the local server keeps for its users. */
	AppStore store() {
		return server.appApi.store;
	}

	/** Restarts the local server on a copy of its data, with versions.txt as the edit makes it. */
	protected void restartServer(UnaryOperator<String> versions) throws Exception {
		server.stop();
		File data = temp.newFolder("data");
		copy(new File("stubs/server/data"), data);
		Path file = new File(data, "versions.txt").toPath();
		Files.write(file, versions.apply(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
				.getBytes(StandardCharsets.UTF_8));
		System.setProperty("localserver.data", data.getPath());
		try {
			server = LocalServer.start(0, 0);
		} finally {
			System.clearProperty("localserver.data");
		}
		LawFeeConst2._baseUrl = server.baseUrl();
		LawFeeConst2._appUrl = server.appUrl();
		LawFeeConst2._frontUrl = server.frontUrl();
	}

	private static void copy(File from, File to) throws Exception {
		for (File f : from.listFiles()) {
			File t = new File(to, f.getName());
			if (f.isDirectory()) {
				t.mkdir();
				copy(f, t);
			} else {
				Files.copy(f.toPath(), t.toPath());
			}
		}
	}

	/** The database services the screens keep in statics (one instance per process). */
	private static final String[] SERVICES = { "db.DbCaseService", "db.DbCaseLogService", "db.DbWakeService",
			"db.DbGspcService", "db.DbRsshService", "db.DbReadRecordService", "db.DbSearchService",
			"db.DbServerSearchService", "db.DbTjsjareaLocalService", "db.DbTjsjcountryLocalService",
			"db2.DbCityService", "db2.DbGspcbzService", "db2.DbGspccsService", "db2.DbIniService",
			"db2.DbLawsOtherService", "db2.DbLawsService", "db2.DbNFlfgService", "db2.DbSzparamService",
			"db2.DbTjsjareaService", "db2.DbTjsjcountryService" };

	/**
	 * Each test is a new start of the program: no service instance of an earlier test (with the
	 * earlier test's database files) is left in the statics.
	 */
	private static void freshDatabaseServices() throws Exception {
		for (String name : SERVICES) {
			Class<?> c = Class.forName("com.welravia.android.lawfee." + name);
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	/** What one start of the process leaves in statics. */
	private static void resetStarted() {
		LawFeeConst2._first = true;
		LawFeeConst2._hasNewVer = false;
		LawFeeConst2._appChekcing = false;
		Const._status = "";
	}

	/** yyyy.MM.dd, days from today. */
	protected static String daysFromToday(int days) {
		return daysFromToday(days, "yyyy.MM.dd");
	}

	/** The day that many days from today, in this pattern. */
	protected static String daysFromToday(int days, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	/** What a successful login would have stored (test state only), service due in 30 days. */
	protected void loggedIn() {
		SharedPreferencesUtil.setParam(app, "net.evdedor.lshbs.user", USER);
		SharedPreferencesUtil.setParam(app, "net.evdedor.lshbs.pwd", "secret1");
		SharedPreferencesUtil.setParam(app, "net.evdedor.lshbs.token", "token-1");
		DeviceUtil.setLoginStatus(app, "1");
		DeviceUtil.setLoginDate(app, daysFromToday(0));
		DeviceUtil.setBuyDue(app, daysFromToday(30));
	}

	/** Lets the main looper run (and network replies arrive) for about ms milliseconds. */
	protected static void idle(int ms) {
		for (int i = 0; i < ms / 50 + 1; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Idles the main looper until done, at most 15 s. */
	/** Runs a page's call into the app the way a WebView does: on its bridge thread, off the UI thread. */
	protected static void onBridgeThread(final Callable<?> call) throws Exception {
		final Exception[] failure = new Exception[1];
		Thread bridge = new Thread(() -> {
			try {
				call.call();
			} catch (Exception e) {
				failure[0] = e;
			}
		}, "JavaBridge");
		bridge.start();
		bridge.join();
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	protected static void waitFor(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			idle(50);
			if (done.call()) {
				return;
			}
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** The intent the launcher starts the program with. */
	protected Intent launcherIntent() {
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	/**
	 * Starts the program from its launcher activity, past the privacy page, and waits for the menu
	 * and the start-up work.
	 */
	protected MainActivity startMenu() throws Exception {
		SharedPreferencesUtil.setParam(app, "net.evdedor.lshbs.readme", "1");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
		waitForStartWork(activity);
		return activity;
	}

	/** Waits for the menu and for the start-up work (TIME_UP2 comes right after _first is cleared). */
	protected static void waitForStartWork(final MainActivity activity) throws Exception {
		waitFor("the menu and the start-up work", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
				return recycler != null && recycler.getChildCount() > 0 && !LawFeeConst2._first;
			}
		});
		idle(100);
	}

	/** The titles of a menu's (the main menu's, 单机版功能's) section heads and entries, in order. */
	protected static List<String> menuTexts(Activity menu) {
		List<String> texts = new ArrayList<String>();
		RecyclerView recycler = (RecyclerView) menu.findViewById(R.id.recycler);
		for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
			texts.add(((TextView) menuItem(recycler, i).findViewById(R.id.title)).getText().toString());
		}
		return texts;
	}

	/** The view of the menu's adapter position i, the grid scrolled to it. */
	private static View menuItem(RecyclerView recycler, int i) {
		recycler.scrollToPosition(i);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return recycler.findViewHolderForAdapterPosition(i).itemView;
	}

	/**
	 * Taps the menu entry with this title ("律 师 费", "案件录入", …), passing over a section head of
	 * the same name (法律法规); leaves the screen it starts to next().
	 */
	protected static void press(Activity menu, String title) {
		RecyclerView recycler = (RecyclerView) menu.findViewById(R.id.recycler);
		for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
			View item = menuItem(recycler, i);
			View container = item.findViewById(R.id.container);
			if (container != null && title.equals(((TextView) item.findViewById(R.id.title)).getText().toString())) {
				container.performClick();
				return;
			}
		}
		throw new AssertionError("no menu entry " + title);
	}

	/** Taps the menu entry with this title; returns the screen it starts. */
	protected static <T extends Activity> T tap(Activity menu, String title) {
		press(menu, title);
		return next(menu);
	}

	/**
	 * Starts (created, started, resumed, visible) the screen that this one started last; returns its
	 * controller (for pause and resume).
	 */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> ActivityController<T> open(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		try {
			Class<T> clazz = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
			idle(300);
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the screen that this one started last. */
	protected static <T extends Activity> T next(Activity from) {
		return AppTestBase.<T>open(from).get();
	}

	/** The first view of this type under root (with this text, unless null), depth first. */
	protected static <T extends View> T find(View root, Class<T> type, String text) {
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The text of a TextView, or the non-empty texts under a view group joined by "|". */
	protected static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = texts(((ViewGroup) v).getChildAt(i));
				sb.append(sb.length() > 0 && !t.isEmpty() ? "|" : "").append(t);
			}
		}
		return sb.toString();
	}

	/** The message of the alert shown last, or null when none was shown. */
	protected static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}

	/** The header title of a screen. */
	protected static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.textComHeadTitle)).getText().toString();
	}
}
