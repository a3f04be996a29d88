package com.welravia.android.lawfee.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.Const;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import localserver.LocalServer;

/**
 * What the job tests share: the local server on loopback (the app's three bases pointed at it), the
 * state a successful login would have stored (test state only), the program started from its
 * launcher activity, its menu entries tapped and the screens they start.
 */
public abstract class AppTestBase {

	/** The user the tests log in as. */
	protected static final String USER = "13800000001";

	private final String baseUrl = LawFeeConst2._baseUrl;
	private final String appUrl = LawFeeConst2._appUrl;
	private final String frontUrl = LawFeeConst2._frontUrl;

	protected LocalServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = LocalServer.start(0, 0);
		LawFeeConst2._baseUrl = server.baseUrl();
		LawFeeConst2._appUrl = server.appUrl();
		LawFeeConst2._frontUrl = server.frontUrl();
		resetStarted();
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@After
	public void stopServer() {
		server.stop();
		LawFeeConst2._baseUrl = baseUrl;
		LawFeeConst2._appUrl = appUrl;
		LawFeeConst2._frontUrl = frontUrl;
		LawFeeConst2._lsfDef = null;
		LawFeeConst2._zcfDef = null;
		resetStarted();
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
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy.MM.dd").format(c.getTime());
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

	/**
	 * Starts the program from its launcher activity, past the privacy page, with the storage
	 * permission, and waits for the menu and the start-up work.
	 */
	protected MainActivity startMenu() throws Exception {
		SharedPreferencesUtil.setParam(app, "net.evdedor.lshbs.readme", "1");
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		waitFor("the menu and the start-up work", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
				return recycler != null && recycler.getChildCount() > 0 && !LawFeeConst2._first;
			}
		});
		idle(100);
		return activity;
	}

	/** Taps the menu entry with this title ("律 师 费", "案件录入", …); returns the screen it starts. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T tap(MainActivity menu, String title) {
		RecyclerView recycler = (RecyclerView) menu.findViewById(R.id.recycler);
		for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
			recycler.scrollToPosition(i);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			View item = recycler.findViewHolderForAdapterPosition(i).itemView;
			if (title.equals(((TextView) item.findViewById(R.id.title)).getText().toString())) {
				item.findViewById(R.id.container).performClick();
				return (T) next(menu);
			}
		}
		throw new AssertionError("no menu entry " + title);
	}

	/** Starts (created, started, resumed, visible) the screen that this one started last. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		try {
			Class<T> clazz = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(clazz, intent).setup().get();
			idle(300);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The header title of a screen. */
	protected static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.textComHeadTitle)).getText().toString();
	}
}
