/*
 * Robolectric test that drives the font spinner on the law settings screen. It checks the default
 * text, opens the popup list and clicks its fourth row. It then confirms that the spinner's text
 * and positions changed, and that pressing the confirm button stores the index in the ini
 * properties.
 */
package com.welravia.android.control.custspinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.activity.NFlfgSetActivity;
import com.welravia.android.lawfee.busi.IniUtils;
import com.welravia.android.lawfee.busi.LawFeeUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * CustomerSpinner's popup list (ListviewAdapter) on the law settings screen: the picked row is
 * what the screen saves.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerSpinnerTest {

	@Test
	public void pickingARowIsWhatTheScreenSaves() {
		// Runs before the activity is built, because the later save and the IniUtils read use that
		// folder.
		new LawFeeUtil2(RuntimeEnvironment.getApplication()).init();   // sets the ini folder
		NFlfgSetActivity activity = Robolectric.buildActivity(NFlfgSetActivity.class).setup().get();
		CustomerSpinner spinnerFont = (CustomerSpinner) activity.findViewById(R.id.spinnerFont);
		assertEquals("中", spinnerFont.getText());                       // default index 2

		spinnerFont.performClick();
		// Idling runs pending main-thread work, so the popup is showing before getLatestDialog
		// fetches it.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog popup = ShadowDialog.getLatestDialog();
		ListView list = (ListView) popup.findViewById(R.id.formcustomspinner_list);
		assertEquals(4, list.getAdapter().getCount());
		// Index 3 is the last of the four rows; getView builds it fresh because no recycled view
		// is passed.
		View row = list.getAdapter().getView(3, null, list);
		assertEquals("小", ((TextView) row.findViewById(R.id.spinnerItemText)).getText().toString());

		// Position and id are both 3, matching the row built above.
		list.performItemClick(row, 3, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(popup.isShowing());
		assertEquals("小", spinnerFont.getText());
		assertEquals(3, spinnerFont.getPosition());
		assertEquals(3, spinnerFont.getSelectedItemPosition());          // what SsfActivity reads

		activity.findViewById(R.id.buttonQd).performClick();
		assertEquals("设置成功!", ShadowToast.getTextOfLatestToast());
		// The saved value is the index as a string, not the label.
		assertEquals("3", IniUtils.getPropValue("nflfg_font"));
	}
}
