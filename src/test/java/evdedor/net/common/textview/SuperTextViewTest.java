package evdedor.net.common.textview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;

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

	/** Presses 计算 and returns the detail list (group 0 expanded by the screen). */
	private ExpandableListAdapter calc() {
		activity.findViewById(R.id.buttonJs).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView listMx = (ExpandableListView) activity.findViewById(R.id.listMx);
		assertTrue(listMx.isGroupExpanded(0));
		return listMx.getExpandableListAdapter();
	}

	private static String shown(View row) {
		return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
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
		ExpandableListAdapter detail = calc();
		assertEquals("财产案件受理费:2,300", shown(detail.getGroupView(0, true, null, null)));
		assertEquals(10, detail.getChildrenCount(0));
		assertEquals("1万-10万(2.5%):2,250", shown(detail.getChildView(0, 1, false, null, null)));

		SuperTextView stHalf = (SuperTextView) activity.findViewById(R.id.stHalf);
		Switch half = null;
		for (int i = 0; i < stHalf.getChildCount(); i++)
			if (stHalf.getChildAt(i) instanceof Switch)
				half = (Switch) stHalf.getChildAt(i);
		assertEquals(View.VISIBLE, half.getVisibility());
		half.performClick();
		assertEquals("财产案件受理费:1,150", shown(calc().getGroupView(0, true, null, null)));
	}
}
