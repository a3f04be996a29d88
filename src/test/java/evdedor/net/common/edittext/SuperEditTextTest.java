/*
 * Tests SuperEditText through the phone field of the login screen, as the screen inflates it.
 * Three things are checked: the left label drawable sized from the layout's width attribute, the
 * clear icon on the right that shows only while the field has focus and holds text, and the screen
 * reading the typed values when login is pressed. setUp builds a new AboutLoginActivity before
 * each test, so no test depends on the focus or text left by another.
 */
package evdedor.net.common.edittext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.activity.AboutLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * SuperEditText as the login screen inflates it from ui_about_login (app:sLeftTextValue
 * "手机号", app:sLeftWidth 70dp).
 */
@RunWith(RobolectricTestRunner.class)
public class SuperEditTextTest {

	private AboutLoginActivity activity;
	private SuperEditText seTelno;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AboutLoginActivity.class).setup().get();
		seTelno = (SuperEditText) activity.findViewById(R.id.seTelno);
	}

	@Test
	public void leftLabelIsDrawnFromTheLayoutAttributes() {
		Drawable left = seTelno.getCompoundDrawables()[0];
		assertEquals("手机号", ((TextDrawable) left).getText());
		float density = activity.getResources().getDisplayMetrics().density;
		// The width is expected as 70dp turned to pixels and rounded: at density 1.5 that is 70 *
		// 1.5 + 0.5 = 105.5, cut to 105.
		assertEquals((int) (70 * density + 0.5f), left.getBounds().width());
	}

	@Test
	public void clearIconShowsWhileFocusedWithTextAndClearsOnTap() {
		seTelno.requestFocus();
		// Focus alone is not enough, so the right drawable (index 2) is still null until text is
		// set.
		assertNull(seTelno.getCompoundDrawables()[2]);
		seTelno.setText("13800000000");
		assertNotNull(seTelno.getCompoundDrawables()[2]);

		// Runs the work queued on the main thread before the tap's coordinates are taken from
		// getWidth and getHeight.
		shadowOf(Looper.getMainLooper()).idle();
		long now = SystemClock.uptimeMillis();
		// One pixel inside the right padding edge, where the clear icon is drawn, at half the
		// height.
		float x = seTelno.getWidth() - seTelno.getPaddingRight() - 1;
		float y = seTelno.getHeight() / 2f;
		seTelno.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		seTelno.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals("", seTelno.getText().toString());
		assertNull(seTelno.getCompoundDrawables()[2]);

		// without the icon (the field has lost focus), a tap there keeps the text
		seTelno.setText("13800000000");
		// Moving focus to the password field hides the icon while the text stays.
		activity.findViewById(R.id.sePassword).requestFocus();
		assertNull(seTelno.getCompoundDrawables()[2]);
		seTelno.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		seTelno.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals("13800000000", seTelno.getText().toString());
	}

	@Test
	public void typedTextIsReadByTheScreen() {
		seTelno.setText("13800000000");
		((SuperEditText) activity.findViewById(R.id.sePassword)).setText("12345");
		activity.findViewById(R.id.buttonLogin).performClick();
		// the phone number passed its check; the 5-character password did not
		assertEquals("请输入6位以上的密码。", ShadowToast.getTextOfLatestToast());
	}
}
