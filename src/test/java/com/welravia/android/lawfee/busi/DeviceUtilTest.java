package com.welravia.android.lawfee.busi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The licence rules of DeviceUtil: the system status from the licence file's status, the login
 * status and the due date, and the device id kept in the preferences and the ini.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		Const._status = "";
	}

	@After
	public void tearDown() {
		Const._status = "";
	}

	private static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, days);
		return new SimpleDateFormat("yyyy.MM.dd").format(c.getTime());
	}

	private void login(String status, String due) {
		DeviceUtil.setLoginStatus(app, status);
		DeviceUtil.setBuyDue(app, due);
	}

	@Test
	public void withoutALicenceFileOnlyALoginWithinItsDueDateActivates() {
		// a fresh install: not logged in, due 1900.01.01
		assertEquals("-1", DeviceUtil.getLoginStatus(app));
		assertEquals("1900.01.01", DeviceUtil.getBuyDue(app));
		assertEquals(-1, DeviceUtil.getSystemStatus(app));

		login("1", day(0));
		assertEquals(2, DeviceUtil.getSystemStatus(app));
		login("1", day(-1));
		assertEquals(-1, DeviceUtil.getSystemStatus(app));
		login("-1", day(30));
		assertEquals(-1, DeviceUtil.getSystemStatus(app));
	}

	@Test
	public void aTrialLicenceCountsAsTrialUnlessALoginIsDueAndADeviceLicenceAlwaysHolds() {
		for (String trial : new String[] { "0", "1" }) {
			Const._status = trial;
			login("-1", day(30));
			assertEquals(0, DeviceUtil.getSystemStatus(app));
			login("1", day(0));
			assertEquals(2, DeviceUtil.getSystemStatus(app));
			login("1", day(-1));
			assertEquals(0, DeviceUtil.getSystemStatus(app));
		}

		Const._status = "2";
		assertEquals(1, DeviceUtil.getSystemStatus(app));
	}

	@Test
	public void theDeviceIdIsMadeOnceAndEitherCopyRestoresTheOther() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		new LawFeeUtil2(app).init();

		String id = DeviceUtil.getDeviceId(app);
		assertTrue(id, id.matches("AD[0-9]{13}"));
		assertEquals(id, DeviceUtil.getDeviceId(app));

		// the app's data cleared: the ini on the storage keeps it
		SharedPreferencesUtil.setParam(app, "deviceId", "");
		assertEquals(id, DeviceUtil.getDeviceId(app));

		// the ini lost: the preferences write it back
		IniUtils.setPropValue("deviceId", "");
		assertEquals(id, DeviceUtil.getDeviceId(app));
		assertEquals(id, DesUtil.decrypt(IniUtils.getPropValue("deviceId")));
	}
}
