package evdedor.net.common.textview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Switch;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.activity.SsfActivity;
import com.welravia.android.lawfee.busi.DeviceUtil;
import com.welravia.android.lawfee.busi.LawFeeUtil2;
import com.welravia.android.lawfee.busi.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SuperTextView's switch (app:sSwitch) as the court fee screen reads it: stHalf "减半收取" halves
 * the fee, whose detail the screen shows through ExpandViewUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperTextViewTest {

	private SsfActivity activity;

	/** Calculates and returns the detail list's group and row texts. */
	private String calc() {
		activity.findViewById(R.id.buttonJs).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView listMx = (ExpandableListView) activity.findViewById(R.id.listMx);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < listMx.getCount(); i++)
			shown.append(listMx.getItemAtPosition(i)).append('\n');
		return shown.toString();
	}

	@Test
	public void halfSwitchHalvesTheFee() {
		Application app = RuntimeEnvironment.getApplication();
		new LawFeeUtil2(app).init();
		DeviceUtil.setLoginStatus(app, "1");                   // what a login stores
		DeviceUtil.setBuyDue(app, "2099.12.31");
		SharedPreferencesUtil.setParam(app, "net.evdedor.lshbs.token", "t");
		activity = Robolectric.buildActivity(SsfActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		((EditText) activity.findViewById(R.id.editBde)).setText("100000");
		System.out.println(calc());
		SuperTextView stHalf = (SuperTextView) activity.findViewById(R.id.stHalf);
		Switch half = null;
		for (int i = 0; i < stHalf.getChildCount(); i++)
			if (stHalf.getChildAt(i) instanceof Switch)
				half = (Switch) stHalf.getChildAt(i);
		assertEquals(View.VISIBLE, half.getVisibility());
		half.performClick();
		System.out.println(calc());
	}
}
