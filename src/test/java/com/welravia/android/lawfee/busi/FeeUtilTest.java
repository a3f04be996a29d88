/*
 * Runs the fee calculators against a temporary data folder that holds a lawyer-fee standard
 * "70.ini", plus the bundled asset standards. setUp saves the static folder paths and licence
 * status, points both fee folders at the temporary root, clears the status and writes the file;
 * tearDown puts the saved values back. getFee is checked in each of its three bound modes, after
 * logIn where the licence check applies. calcFee is checked directly on wizard-style band and rule
 * strings, and calcBde works a fee back to its claim amount.
 */
package com.welravia.android.lawfee.busi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fee rules of 律师费 (LsfActivity), 诉讼费 (SsfActivity) and the custom standards of the
 * LsfDef/ZcfDef wizards: fee files (notes B §4) read by FeeUtil from the data folder or the bundled
 * assets, behind the licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class FeeUtilTest {

	/** A lawyer-fee standard as the data folder holds it ("70.ini"), last line the criminal stages. */
	private static final String LSF = "示例律师费标准\n2\n99999999999\n"
			+ "0:100000;100000:1000000;1000000:10000000;10000000:99999999999\n"
			+ "$1:3000;4;3;2\n$1:10000;6;5;4\n3000元;4%;3%;2%\n10000元;6%;5%;4%\n"
			+ "10万以下;10万-100万;100万-1000万;1000万以上\n1\n2000~10000;2000~10000;4000~30000\n";

	/**
	 * A new empty root is made for each test, so files written by one test never reach another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Activity activity;
	private String lsfDir;
	private String ssfDir;
	private String status;

	@Before
	public void setUp() throws Exception {
		// These are process-wide statics, so they are saved here and restored in tearDown;
		// otherwise later test classes would read fees from a deleted folder.
		lsfDir = LawFeeConst2._lawData_lsf;
		ssfDir = LawFeeConst2._lawData_ssf;
		status = Const._status;
		LawFeeConst2._lawData_lsf = tmp.getRoot().getPath();
		LawFeeConst2._lawData_ssf = tmp.getRoot().getPath();
		Const._status = "";
		// Written before the activity is built, so the standard is on disk from the first getFee
		// call.
		write("70.ini", LSF);
		activity = Robolectric.buildActivity(Activity.class).create().get();
	}

	@After
	public void tearDown() {
		LawFeeConst2._lawData_lsf = lsfDir;
		LawFeeConst2._lawData_ssf = ssfDir;
		Const._status = status;
	}

	private void write(String name, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(tmp.getRoot(), name));
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	/** What a successful login stores (GUIDE "Licence in tests"). */
	private void logIn() {
		Context ctx = activity.getApplicationContext();
		DeviceUtil.setLoginStatus(ctx, "1");
		DeviceUtil.setBuyDue(ctx, "2099.12.31");
		SharedPreferencesUtil.setParam(ctx, "net.evdedor.lshbs.token", "test-token");
	}

	/**
	 * Index 7 of getFee's result is a list of per-band maps, and "child" holds each band's display
	 * line.
	 */
	private static String child(ArrayList fee, int row) {
		return (String) ((Map) ((List) fee.get(7)).get(row)).get("child");
	}

	@Test
	public void freshInstallIsRefused() {
		// Without logIn the licence check fails and slot 0 holds "-1" instead of a fee.
		assertEquals("-1", FeeUtil.getFee(activity, 500000, "00", "70", 1, 0).get(0));
	}

	@Test
	public void rangeModeGivesLowerToUpperPerBand() {
		logIn();
		ArrayList fee = FeeUtil.getFee(activity, 500000, "00", "70", 1, 0);

		assertEquals("0", fee.get(0));
		// Worked for 500,000: the first band gives 3,000~10,000, and the 400,000 in the second
		// gives 4% = 16,000 to 6% = 24,000, for a total of 19,000~34,000. Bands the amount does
		// not reach show 0~0.
		assertEquals("示例律师费标准:19,000~34,000", fee.get(6));
		assertEquals("10万以下(3000元~10000元):3,000~10,000", child(fee, 0));
		assertEquals("10万-100万(4%~6%):16,000~24,000", child(fee, 1));
		assertEquals("100万-1000万(3%~5%):0~0", child(fee, 2));
	}

	@Test
	public void upperAndLowerModesGiveOneBound() {
		logIn();
		// Mode 1 keeps only the upper total (34,000), and mode 2 keeps only the lower (19,000).
		assertEquals("示例律师费标准:34,000", FeeUtil.getFee(activity, 500000, "00", "70", 1, 1).get(6));
		assertEquals("示例律师费标准:19,000", FeeUtil.getFee(activity, 500000, "00", "70", 1, 2).get(6));
	}

	@Test
	public void criminalStagesAreTheLastLineTimesTheMultiplier() {
		// The stage ranges on the standard's last line, 2000~10000;2000~10000;4000~30000, are each
		// doubled by the multiplier 2. No login is needed for getFee2.
		assertEquals("4,000~20,000;4,000~20,000;8,000~60,000;",
				FeeUtil.getFee2(activity, 0, "02", "70", 2, 0));
	}

	@Test
	public void capLimitsTheSum() {
		// ZcfDef wizard standard: 0-10000 fixed 500, then 2%; 100,000 gives 2,300, or 1,500 capped
		String bands = "0:10000;10000:99999999999";
		String rule = "$1 500;2.0";
		// For 100,000, the first 10,000 costs a fixed 500 and the remaining 90,000 at 2% costs
		// 1,800, giving 2,300. A cap of 1,500 replaces the sum.
		assertEquals(2300d, FeeUtil.calcFee(100000, bands, rule, 1, 99999999999d).get(1));
		assertEquals(1500d, FeeUtil.calcFee(100000, bands, rule, 1, 1500).get(1));
	}

	@Test
	public void minimumBandChargesOnlyOnceReached() {
		// a wizard band "最低限额 2000, 3%" ($4) above a fixed first band
		String bands = "0:100000;100000:99999999999";
		String rule = "$1 1000;$4 2000(3.0)";
		// 50,000 stays in the fixed band, giving 1,000. At 150,000, 3% of the 50,000 above the
		// band is 1,500, which is below the 2,000 minimum, so 1,000 + 2,000 = 3,000. At 200,000,
		// 3% of 100,000 is 3,000, above the minimum, so 4,000.
		assertEquals(1000d, FeeUtil.calcFee(50000, bands, rule, 1, 99999999999d).get(1));
		assertEquals(3000d, FeeUtil.calcFee(150000, bands, rule, 1, 99999999999d).get(1));
		assertEquals(4000d, FeeUtil.calcFee(200000, bands, rule, 1, 99999999999d).get(1));
	}

	@Test
	public void singleScheduleFromTheBundledStandard() {
		// asset 100.ini (诉讼费用交纳办法, 财产案件): 50 + 2,250 + 1,000
		logIn();
		ArrayList fee = FeeUtil.getFee(activity, 150000, "100", "", 1, 0);
		assertEquals("财产案件受理费:3,300", fee.get(6));
		assertEquals("1万-10万(2.5%):2,250", child(fee, 1));
	}

	@Test
	public void dataCopyOfAStandardIsUsedUnlessOlder() throws Exception {
		logIn();
		String copy = "更新的受理费\n1\n99999999999\n0:99999999999\n$1:10\n$1:10\n10元\n10元\n全部\n";
		// The same standard is written twice with a different last line: with "1" the data copy
		// wins, with "0" the bundled asset is used.
		write("100.ini", copy + "1\n");
		assertEquals("更新的受理费:10", FeeUtil.getFee(activity, 150000, "100", "", 1, 0).get(6));
		write("100.ini", copy + "0\n");
		assertEquals("财产案件受理费:3,300", FeeUtil.getFee(activity, 150000, "100", "", 1, 0).get(6));
	}

	@Test
	public void feeBackToAmount() {
		// 诉讼费 反算 on asset 100.ini
		assertEquals("150,000", FeeUtil.calcBde(activity, 3300));
		// A fee of 50 cannot be traced to one amount, so a range is returned instead.
		assertEquals("0~10,000", FeeUtil.calcBde(activity, 50));
	}
}
