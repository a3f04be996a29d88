/*
 * Drives the personal-injury and work-injury compensation screens under Robolectric. Each test
 * logs in and opens a screen from the main menu, then fills fields with helpers shared from
 * OnlineCasesTest and AppTestBase. It presses calculate or save and compares the result list, or
 * the rows the local server's store now holds, as plain text. The record tests seed store rows
 * first, search them on the query screen, load one back into the calculator and delete it. The
 * last test runs one province-change check across four screens and collects every mismatch before
 * asserting.
 */
package com.welravia.android.lawfee.activity;

import static com.welravia.android.lawfee.activity.OnlineCasesTest.click;
import static com.welravia.android.lawfee.activity.OnlineCasesTest.confirm;
import static com.welravia.android.lawfee.activity.OnlineCasesTest.pick;
import static com.welravia.android.lawfee.activity.OnlineCasesTest.rows;
import static com.welravia.android.lawfee.activity.OnlineCasesTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.welravia.android.control.custspinner.CustomerSpinner;
import com.welravia.android.lawfee.R;
import com.welravia.android.lawfee.busi.LawFeeConst2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * 人损赔偿 and 工伤赔偿 (the compensation calculators with their online records) from the menu,
 * against the bundled statistics and the local server; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CompensationTest extends AppTestBase {

	/** The result list: each group's title, then its rows, one a line. */
	static String result(Activity a) {
		// The adapter is read directly, so every group and child is included whether or not the
		// list shows it expanded.
		ExpandableListAdapter adapter = ((ExpandableListView) a.findViewById(R.id.listMx)).getExpandableListAdapter();
		StringBuilder b = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// Each group and child is a Map, with the title under "group" and the row text under
			// "child", so a group with no children adds only its title line.
			b.append(((Map<?, ?>) adapter.getGroup(g)).get("group")).append('\n');
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
				b.append(((Map<?, ?>) adapter.getChild(g, c)).get("child")).append('\n');
		}
		return b.toString();
	}

	/**
	 * Renders a spinner as position, colon, text, e.g. "2:江苏省"; provinceChange expects "0:null"
	 * when nothing is picked.
	 */
	static String spinner(Activity a, int id) {
		CustomerSpinner s = (CustomerSpinner) a.findViewById(id);
		return s.getPosition() + ":" + s.getText();
	}

	@Test
	public void personalInjuryIsCalculatedAndSaved() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		NRsshActivity rs = tap(menu, "人损赔偿");
		// Calculating before any province is chosen stops at this toast, so the province check
		// comes before any figure is worked out.
		click(rs, R.id.buttonJs);
		assertEquals("请选择省份(直辖市)", ShadowToast.getTextOfLatestToast());

		type(rs, R.id.editXm, "张三");
		// The year is picked before the province; the disposable-income field below is filled from
		// the bundled statistics for that pair.
		pick(rs, R.id.spinnerSjnf, "2023");
		pick(rs, R.id.spinnerProvince, "江苏省");
		assertEquals("63211.00", text(rs, R.id.editCzkzpsr));
		type(rs, R.id.editSzln, "40");
		type(rs, R.id.editYlfyze, "10000");
		pick(rs, R.id.spinnerScdj, "十级");
		click(rs, R.id.buttonJs);
		String shown = result(rs);
		// Worked example: 63211 × 20 years × 0.1 = 126,422, plus medical 10,000, gives the total
		// of 136,422.
		assertTrue(shown, shown.startsWith("赔偿总额:136,422.00\n1、医疗费(10,000.00)\n"));
		assertTrue(shown, shown.contains("\n8、残疾或死亡赔偿金(126,422.00):城镇可支配收入63211.0元 × 20年 × 伤残赔偿系数0.1\n"));

		click(rs, R.id.buttonBc);
		assertEquals("信息已成功保存。", alert());
		type(rs, R.id.editYlfyze, "20000");
		// The second save after an edit updates the record already saved instead of adding one, so
		// one row remains with medical 20000 and total 126422 + 20000 = 146422.
		click(rs, R.id.buttonBc);
		List<JSONObject> rows = store().rssh2.rows;
		assertEquals(1, rows.size());
		JSONObject r = rows.get(0);
		// Province, year and grade are stored as spinner positions rather than texts: province 2
		// is 江苏省 and scdj 1 is 十级, the same positions the load test reads back.
		assertEquals("张三|2|0|1|1|40|20000.0|63211.0|146422.0", r.getString("xm") + "|" + r.get("province") + "|"
				+ r.get("city") + "|" + r.get("sjnf") + "|" + r.get("scdj") + "|" + r.get("szln") + "|"
				+ r.get("ylfyze") + "|" + r.get("czkzpsr") + "|" + r.get("ze"));
	}

	@Test
	public void personalInjuryRecordsAreSearchedLoadedAndDeleted() throws Exception {
		// 张三's czkzpsr of 70000 differs from the bundled 63211, so the loaded screen shows whether
		// the field comes from the record or from the statistics.
		OnlineCasesTest.stored(store().rssh2, "rsid", "xm", "张三", "province", "2", "city", "0", "sjnf", "1", "scdj", "1",
				"szln", "40", "ylfyze", "10000", "czkzpsr", "70000", "ze", "136422");
		OnlineCasesTest.stored(store().rssh2, "rsid", "xm", "李四", "province", "1", "sjnf", "2", "ze", "5000");
		loggedIn();
		MainActivity menu = startMenu();
		NRsshActivity rs = tap(menu, "人损赔偿");
		click(rs, R.id.textSelect);
		NRsshcxActivity cx = next(rs);
		// 李四, stored second, is listed above 张三; totals are shown with grouping separators and two
		// decimals.
		assertEquals("李四|5,000.00\n张三|136,422.00", rows(cx, R.id.lvResult));
		type(cx, R.id.editXm, "张");
		click(cx, R.id.buttonCx);
		assertEquals("张三|136,422.00", rows(cx, R.id.lvResult));

		tapRow(cx, R.id.lvResult, 0);
		rs = next(cx);
		assertEquals("张三", text(rs, R.id.editXm));
		// Loading restores each spinner by its stored position, here 2 for 江苏省.
		assertEquals("2:江苏省", spinner(rs, R.id.spinnerProvince));
		assertEquals("1:十级", spinner(rs, R.id.spinnerScdj));
		assertEquals("10000.00", text(rs, R.id.editYlfyze));
		// The record's own 70000 is shown, not the statistics' 63211.
		assertEquals("70000.00", text(rs, R.id.editCzkzpsr));
		// saving the loaded record leaves the province's statistics as they are
		click(rs, R.id.buttonBc);
		assertEquals("信息已成功保存。", alert());

		click(rs, R.id.buttonDel);
		confirm();
		assertTrue(rs.isFinishing());
		assertEquals(1, store().rssh2.rows.size());
		assertEquals("李四", store().rssh2.rows.get(0).getString("xm"));
		// After the delete, a fresh screen still gets 63211 for 江苏省 2023, so saving the loaded
		// 70000 record did not overwrite the statistics.
		rs = tap(menu, "人损赔偿");
		pick(rs, R.id.spinnerSjnf, "2023");
		pick(rs, R.id.spinnerProvince, "江苏省");
		assertEquals("63211.00", text(rs, R.id.editCzkzpsr));
	}

	@Test
	public void workInjuryIsCalculatedAndSaved() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		NGspcActivity gs = tap(menu, "工伤赔偿");
		type(gs, R.id.editShr, "张三");
		pick(gs, R.id.spinnerSjnf, "2024");
		pick(gs, R.id.spinnerProvince, "北京市");
		// Yearly figure; the monthly 11,916.67 used below is 143000 / 12.
		assertEquals("143000.00", text(gs, R.id.editDdpjgz));
		type(gs, R.id.editShrq, "2026-12-01");
		type(gs, R.id.editCsrq, "1980-01-01");
		type(gs, R.id.editShrgz, "8000");
		pick(gs, R.id.spinnerScdj, "十级");
		type(gs, R.id.editYlf, "5000");
		type(gs, R.id.editJdf, "1000");
		click(gs, R.id.buttonJs);
		String shown = result(gs);
		assertTrue(shown, shown.startsWith("一次性赔偿总额:133,500.00\n1、医疗费(5,000.00)\n"));
		assertTrue(shown, shown.contains("\n7、劳动能力鉴定费(1,000.00)\n"));
		// Worked example: 8000 × 7 = 56,000; 143000 / 12 = 11,916.67, and × 3 × 1.00 gives 35,750.
		assertTrue(shown, shown.contains("\n10、伤残补助金(56,000.00):本人工资(8,000.00) × 7.00个月\n"
				+ "11、一次性医疗补助金(35,750.00):统筹地区职工月平均工资(11,916.67) × 3.00个月 × 年龄系数(1.00)\n"));

		click(gs, R.id.buttonBc);
		assertEquals("信息已成功保存。", alert());
		type(gs, R.id.editJdf, "1200");
		// Raising jdf from 1000 to 1200 lifts the total by 200 to 133,700, and the save updates
		// the one row in place.
		click(gs, R.id.buttonBc);
		List<JSONObject> rows = store().gspc.rows;
		assertEquals(1, rows.size());
		JSONObject r = rows.get(0);
		assertEquals("张三|1|2|1|1980-01-01|8000.0|5000.0|1200.0|143000.0|133700.0", r.getString("shr") + "|"
				+ r.get("province") + "|" + r.get("sjnf") + "|" + r.get("scdj") + "|" + r.get("csrq") + "|"
				+ r.get("shrgz") + "|" + r.get("ylf") + "|" + r.get("jdf") + "|" + r.get("ddpjgz") + "|" + r.get("ze"));
	}

	@Test
	public void deathAtSixtyOrMoreStillGetsTheFuneralGrant() throws Exception {
		loggedIn();
		NGspcActivity gs = tap(startMenu(), "工伤赔偿");
		pick(gs, R.id.spinnerSjnf, "2024");
		pick(gs, R.id.spinnerProvince, "北京市");
		type(gs, R.id.editShrq, "2026-12-01");
		// Born 1950 and injured in 2026 makes the injured person 76.
		type(gs, R.id.editCsrq, "1950-01-01");
		type(gs, R.id.editShrgz, "8000");
		pick(gs, R.id.spinnerScdj, "死亡");
		click(gs, R.id.buttonJs);
		String shown = result(gs);
		// 71,500 is 6 × 11,916.67, i.e. half of the yearly 143000.
		assertTrue(shown, shown.contains("\n10、丧葬补助金(71,500.00)"));
	}

	@Test
	public void workInjuryRecordsAreSearchedLoadedAndDeleted() throws Exception {
		OnlineCasesTest.stored(store().gspc, "gsid", "shr", "张三", "province", "1", "sjnf", "2", "scdj", "1",
				"shrq", "2026-12-01", "csrq", "1980-01-01", "shrgz", "8000", "ylf", "5000", "jdf", "1000",
				"ddpjgz", "143000", "ze", "133500");
		// This row carries only a few fields; the query list still shows its total.
		OnlineCasesTest.stored(store().gspc, "gsid", "shr", "李四", "province", "2", "sjnf", "1", "ze", "800");
		loggedIn();
		MainActivity menu = startMenu();
		NGspcActivity gs = tap(menu, "工伤赔偿");
		click(gs, R.id.textSelect);
		NGspccxActivity cx = next(gs);
		assertEquals("李四|800.00\n张三|133,500.00", rows(cx, R.id.lvResult));
		type(cx, R.id.editShr, "张");
		click(cx, R.id.buttonCx);
		assertEquals("张三|133,500.00", rows(cx, R.id.lvResult));

		tapRow(cx, R.id.lvResult, 0);
		gs = next(cx);
		assertEquals("张三", text(gs, R.id.editShr));
		assertEquals("1:北京市", spinner(gs, R.id.spinnerProvince));
		assertEquals("1000.00", text(gs, R.id.editJdf));
		// Recalculating the loaded record reproduces the stored total of 133,500.
		click(gs, R.id.buttonJs);
		assertTrue(result(gs).startsWith("一次性赔偿总额:133,500.00\n"));

		click(gs, R.id.buttonDel);
		confirm();
		assertTrue(gs.isFinishing());
		assertEquals(1, store().gspc.rows.size());
		assertEquals("李四", store().gspc.rows.get(0).getString("shr"));
	}

	/**
	 * Rule T1 (广东, 一次性就业补助金): fewer than five years to retirement cut months off, and the
	 * wage is paid for the months left: 十级 is 4 months, two years left cut 3, one year left cut 4.
	 */
	@Test
	public void employmentGrantUnderRuleT1PaysTheWageForTheMonthsLeft() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		NGspcActivity gs = tap(menu, "工伤赔偿");
		pick(gs, R.id.spinnerSjnf, "2024");
		pick(gs, R.id.spinnerProvince, "广东省");
		type(gs, R.id.editShrq, "2026-12-01");
		type(gs, R.id.editShrgz, "8000");
		pick(gs, R.id.spinnerScdj, "十级");
		// Each case gives the birth date, total, grant and deduction text. The grant is 8000 × (4
		// − months cut): a cut of 3 gives 8,000, 4 gives 0, and 0 gives 32,000. The total moves by
		// the same amount, e.g. 96,000 − 72,000 = 24,000 = 3 × 8,000.
		String[][] cases = {
				{ "1969-06-01", "72,000.00", "8,000.00", " - 年龄系数(3.00月)" },
				{ "1968-06-01", "64,000.00", "0.00", " - 年龄系数(4.00月)" },
				{ "1972-06-01", "96,000.00", "32,000.00", " - 年龄系数(0.00月)" } };
		// The same screen is reused; only the birth date changes and each click recalculates.
		for (String[] c : cases) {
			type(gs, R.id.editCsrq, c[0]);
			click(gs, R.id.buttonJs);
			String shown = result(gs);
			assertTrue(shown, shown.startsWith("一次性赔偿总额:" + c[1] + "\n"));
			assertTrue(shown, shown.contains("\n12、一次性就业补助金(" + c[2] + "):本人工资(8,000.00) × 4.00个月" + c[3] + "\n"));
		}
	}

	/**
	 * Changing the province rebuilds the city list; the city picked before must not stay picked,
	 * so the figures shown are the new province's (江苏/南京 → 广东, 2023), on the online and the
	 * offline 人损 and 工伤 screens.
	 */
	@Test
	public void changingTheProvinceDropsTheOldCityOnEveryCompensationScreen() throws Exception {
		loggedIn();
		MainActivity menu = startMenu();
		// Concatenating the per-screen results lets all four screens run before the single assert,
		// and a failure names each screen that went wrong.
		String failures = provinceChange(tap(menu, "人损赔偿"), R.id.editCzkzpsr, "85000.00", "62000.00")
				+ provinceChange(tap(menu, "工伤赔偿"), R.id.editDdpjgz, "150000.00", "125000.00")
				+ provinceChange(Robolectric.buildActivity(RsshActivity.class).setup().get(), R.id.editCzkzpsr,
						"85000.00", "62000.00")
				+ provinceChange(Robolectric.buildActivity(GspcActivity.class).setup().get(), R.id.editDdpjgz,
						"150000.00", "125000.00");
		assertEquals("", failures);
	}

	private static String provinceChange(Activity a, int figure, String nanjing, String guangdong) throws Exception {
		pick(a, R.id.spinnerSjnf, "2023");
		pick(a, R.id.spinnerProvince, "江苏省");
		pick(a, R.id.spinnerCity, "南京市");
		assertEquals(nanjing, text(a, figure));
		pick(a, R.id.spinnerProvince, "广东省");
		// Position, text, item list and figure are joined into one string so a single comparison
		// checks them all.
		String seen = spinner(a, R.id.spinnerCity) + " " + ((CustomerSpinner) a.findViewById(R.id.spinnerCity)).getList()
				+ " " + text(a, figure);
		// Expected: nothing picked (0:null), a list holding only the placeholder and 广东's two
		// cities, and 广东's figure instead of 南京's.
		String right = "0:null [" + LawFeeConst2._select_first + ", 广州市, 深圳市] " + guangdong;
		return seen.equals(right) ? "" : a.getClass().getSimpleName() + ": " + seen + "\n";
	}
}
