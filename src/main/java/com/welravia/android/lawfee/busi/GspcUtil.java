/*
 * Works out the compensation for a workplace injury or death from one stored case record and
 * returns it as lines that can be displayed. caclGspc sums the one-off medical, travel and care
 * costs, then picks further items by disability grade, age and the first two digits of the
 * province code. The get* helpers each return a two-element list of the amount as a Double and a
 * map whose "child" key holds a label showing the working. Items that depend on the region read
 * rates from two database services through getGspccs and getGspcbz, and those rates are then
 * adjusted by getNlxs (age) and getZyb (occupational disease). The salary used as the base is
 * always clamped by getSalary.
 */
package com.welravia.android.lawfee.busi;

import android.app.Activity;

import com.welravia.android.lawfee.db.DbGspcBean;
import com.welravia.android.lawfee.db2.DbGspcbzBean;
import com.welravia.android.lawfee.db2.DbGspcbzService;
import com.welravia.android.lawfee.db2.DbGspccsBean;
import com.welravia.android.lawfee.db2.DbGspccsService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GspcUtil {

	/**
	 * Months of pay for the disability grant, indexed by the raw stored grade index and not by the
	 * grade itself: index 1 (grade 10) gives 7 and index 10 (grade 1) gives 27.
	 */
	private static double[] arrScbzjbz = { 0, 7, 9, 11, 13, 16, 18, 21, 23, 25,
			27, 240 };
	/**
	 * Converts the stored grade index into the grade used everywhere else. Any lookup by grade
	 * must go through this array first.
	 */
	private static int[] arrScdj = { 0, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, -1 };
	/**
	 * Monthly disability allowance as a share of salary for grades 1 to 4, indexed by grade minus
	 * 1, so grade 1 gives 90% and grade 4 gives 75%.
	 */
	private static double[] arrScjt = { 0.9, 0.85, 0.8, 0.75 };
	/**
	 * Months of pay indexed by [grade - 5][age band], used only by get12_js. Row 0 is grade 5 and
	 * column 0 is the band for ages under 20 or 60 and over.
	 */
	private static double[][] arrJs = { { 36, 30, 24, 18, 12, 6 },
			{ 30, 25, 20, 15, 10, 5 }, { 24, 20, 16, 12, 8, 4 },
			{ 18, 15, 12, 9, 6, 3 }, { 12, 10, 8, 6, 4, 2 },
			{ 6, 5, 4, 3, 2, 1 } };
	/**
	 * Nursing rate by care level 0 to 3; level 0 pays nothing.
	 */
	private static double[] arrHldj = { 0, 0.3, 0.4, 0.5 };

	/**
	 * Returns six entries in a fixed order: the one-off total as a label, detailListOne, the
	 * one-off total as a Double, the monthly total as a label, detailListTwo, and the monthly
	 * total as a Double. Callers read these entries by position, so adding an entry or changing
	 * the order breaks them. gspcBean must carry a province code of at least two characters,
	 * because substring(0, 2) throws on a shorter one.
	 */
	public static ArrayList caclGspc(DbGspcBean gspcBean, Activity handingWin) {

		ArrayList list = new ArrayList();

		// detailListOne collects the labels for one-off payments and detailListTwo those for
		// monthly payments. Each label's place in its list follows the order in which the helpers
		// are called below.
		ArrayList detailListOne = new ArrayList();
		ArrayList detailListTwo = new ArrayList();

		// 1、医疗费
		ArrayList cgList = get1(gspcBean);
		// The first nine items are entered directly on the case and copied through unchanged,
		// except for item 8, which get7 computes from salary and days off.
		double ylf = (Double) cgList.get(0);
		detailListOne.add((Map) cgList.get(1));

		// 2、伙食补助费
		cgList = get2(gspcBean);
		double hsf = (Double) cgList.get(0);
		detailListOne.add((Map) cgList.get(1));

		// 3、交通费
		cgList = get3(gspcBean);
		double jtf = (Double) cgList.get(0);
		detailListOne.add((Map) cgList.get(1));

		// 4、食宿费
		cgList = get4(gspcBean);
		double ssf = (Double) cgList.get(0);
		detailListOne.add((Map) cgList.get(1));

		// 5、康复治疗费
		cgList = get5(gspcBean);
		double kfzlf = (Double) cgList.get(0);
		detailListOne.add((Map) cgList.get(1));

		// 6、辅助器具费
		cgList = get6(gspcBean);
		double fzqjf = (Double) cgList.get(0);
		detailListOne.add((Map) cgList.get(1));

		// 7、劳动能力鉴定费
		cgList = get61(gspcBean);
		double jdf = (Double) cgList.get(0);
		detailListOne.add((Map) cgList.get(1));

		// 8、停工留薪工资
		cgList = get7(gspcBean);
		double shrgz = (Double) cgList.get(0);
		detailListOne.add((Map) cgList.get(1));

		// 9、护理费
		cgList = get8(gspcBean);
		double hlf = (Double) cgList.get(0);
		detailListOne.add((Map) cgList.get(1));

		// 一次性赔偿总额
		double yczch = 0 + ylf + hsf + jtf + ssf + kfzlf + fzqjf + jdf + shrgz
				+ hlf;

		// 每月发放
		double myhj = 0;
		// 1、护理费
		cgList = get20(gspcBean);
		double temp_one = (Double) cgList.get(0);
		myhj += temp_one;
		detailListTwo.add((Map) cgList.get(1));

		// arrScdj turns the stored index into a grade: index 1 gives grade 10, index 10 gives
		// grade 1, index 11 gives -1 (death) and index 0 gives 0. The age test below does not
		// apply to death cases, so a death case aged 60 or more still reaches the death branch
		// and gets the funeral and death grants.
		int scdj = arrScdj[gspcBean.getScdj()];

		// textAge[1] is used here as the age in whole years at the injury date. For a case at
		// grade 1 to 10 the age decides whether the zero-value placeholders from get9 to get11 are
		// used in place of real grants.
		Date textDate = DateUtil.string2Date(gspcBean.getShrq(), "yyyy-MM-dd");
		int textAge[] = DateUtil.daysBetweenTwoDate3(
				DateUtil.string2Date(gspcBean.getCsrq(), "yyyy-MM-dd"),
				textDate);

		// 无伤残等级或年满 60 岁：补助金均为 0
		if (scdj == 0 || (scdj != -1 && textAge[1] >= 60)) {
			// 10、伤残补助金
			cgList = get9(gspcBean, handingWin);
			// get9, get10 and get11 always return 0.0, so in this branch the one-off total stays
			// the sum of the entered costs.
			double scbzj = (Double) cgList.get(0);
			detailListOne.add((Map) cgList.get(1));

			// 11、一次性医疗补助金
			cgList = get10(gspcBean, handingWin);
			double ycxylbzj = (Double) cgList.get(0);
			detailListOne.add((Map) cgList.get(1));

			// 12、一次性就业补助金
			cgList = get11(gspcBean, handingWin);
			double ycxjybzj = (Double) cgList.get(0);
			detailListOne.add((Map) cgList.get(1));

			// 总额计算
			yczch = yczch + scbzj + ycxylbzj + ycxjybzj;

		}
		// 有伤残等级或工亡
		else {
			// 一至四级伤残
			if (scdj >= 1 && scdj <= 4) {
				// 2、伤残津贴
				cgList = get21(gspcBean);
				// Grades 1 to 4 always receive a monthly allowance. One-off medical or employment
				// grants are added only under province prefixes 64 or 44; any other prefix gets
				// only the disability grant as a lump sum.
				temp_one = (Double) cgList.get(0);
				myhj += temp_one;
				detailListTwo.add((Map) cgList.get(1));

				// 10、伤残补助金
				cgList = get12_month(gspcBean, handingWin, "10、伤残补助金", 0);
				double scbzj = (Double) cgList.get(0);
				detailListOne.add((Map) cgList.get(1));
				yczch += scbzj;

				// 省份代码 64：不保留劳动关系的一次性医疗、就业补助金
				if ("64".equals(gspcBean.getProvinceCode().substring(0, 2))) {
					// 11、一次性医疗补助金
					cgList = get12_month(gspcBean, handingWin,
							"11、(不保留劳动关系)一次性医疗补助金", 1);
					// The last argument selects the compensation item in the rate tables: 0 is the
					// disability grant, 1 the medical grant and 2 the employment grant.
					double ycxylbzj = (Double) cgList.get(0);
					detailListOne.add((Map) cgList.get(1));

					// 12、一次性就业补助金
					cgList = get12_month(gspcBean, handingWin,
							"12、(不保留劳动关系)一次性就业补助金", 2);
					double ycxjybzj = (Double) cgList.get(0);
					detailListOne.add((Map) cgList.get(1));

					yczch = yczch + ycxylbzj + ycxjybzj;

				}
				// 省份代码 44：一次性医疗补助金、10 年伤残津贴和 10 年护理费
				if ("44".equals(gspcBean.getProvinceCode().substring(0, 2))) {
					// 11、一次性医疗补助金
					cgList = get12_month(gspcBean, handingWin,
							"11、一次性医疗补助金", 1);
					double ycxylbzj = (Double) cgList.get(0);
					detailListOne.add((Map) cgList.get(1));

					// 12、10年伤残津贴
					cgList = get30(gspcBean);
					// get30 counts 120 months of allowance in the lump sum. get31 only describes
					// ten years of nursing and adds 0.0, so hlf10 never changes yczch.
					double scjt = (Double) cgList.get(0);
					detailListOne.add((Map) cgList.get(1));

					// 13、10年护理费
					cgList = get31(gspcBean);
					double hlf10 = (Double) cgList.get(0);
					detailListOne.add((Map) cgList.get(1));

					// 总额计算
					yczch = yczch + ycxylbzj + scjt + hlf10;

				}

			}
			// 五至十级伤残
			else if (scdj >= 5 && scdj <= 10) {
				// 10、伤残补助金
				cgList = get12_month(gspcBean, handingWin, "10、伤残补助金", 0);
				double scbzj = (Double) cgList.get(0);
				detailListOne.add((Map) cgList.get(1));
				yczch += scbzj;

				// 11、一次性医疗补助金
				double ycxylbzj = 0;
				// For grades 5 to 10 the province prefix picks the method. Prefix 32 uses a fixed
				// amount from the table, prefix 35 uses the remaining lifespan, and every other
				// prefix multiplies a month count by pay.
				if ("32".equals(gspcBean.getProvinceCode().substring(0, 2))) {
					// 按数据库中的标准金额计算
					cgList = get12_val(gspcBean, handingWin, "11、一次性医疗补助金", 1);
					ycxylbzj = (Double) cgList.get(0);
					detailListOne.add((Map) cgList.get(1));

					// 总额计算
					yczch += ycxylbzj;
				}
				// 按剩余寿命计算
				else if ("35".equals(gspcBean.getProvinceCode().substring(0, 2))) {
					cgList = get12_xs(gspcBean, handingWin, "11、一次性医疗补助金", 1);
					ycxylbzj = (Double) cgList.get(0);
					detailListOne.add((Map) cgList.get(1));

					// 总额计算
					yczch += ycxylbzj;
				}
				// 其他
				else {
					cgList = get12_month(gspcBean, handingWin, "11、一次性医疗补助金", 1);
					ycxylbzj = (Double) cgList.get(0);
					detailListOne.add((Map) cgList.get(1));

					// 总额计算
					yczch += ycxylbzj;
				}

				// 12、一次性就业补助金
				double ycxjybzj = 0;
				if ("32".equals(gspcBean.getProvinceCode().substring(0, 2))) {
					cgList = get12_val(gspcBean, handingWin, "12、一次性就业补助金", 2);
					ycxjybzj = (Double) cgList.get(0);
					detailListOne.add((Map) cgList.get(1));

					// 总额计算
					yczch += ycxjybzj;

				} else if ("35".equals(gspcBean.getProvinceCode().substring(0, 2))) {
					cgList = get12_xs(gspcBean, handingWin, "12、一次性就业补助金", 2);
					ycxjybzj = (Double) cgList.get(0);
					detailListOne.add((Map) cgList.get(1));

					// 总额计算
					yczch += ycxjybzj;

				} else {
					cgList = get12_month(gspcBean, handingWin, "12、一次性就业补助金", 2);
					ycxjybzj = (Double) cgList.get(0);
					detailListOne.add((Map) cgList.get(1));

					// 总额计算
					yczch += ycxjybzj;
				}

			}
			// 工亡
			else if (scdj == -1) {
				// 10、丧葬补助金
				cgList = get40(gspcBean);
				// For a death case the funeral grant and the death grant are both one-off amounts.
				// The dependants' pension added to the monthly total is 0.0, and its label states
				// the rates only.
				double szbzj = (Double) cgList.get(0);
				detailListOne.add((Map) cgList.get(1));

				// 11、一次性工亡补助金
				cgList = get41(gspcBean);
				double gwbzj = (Double) cgList.get(0);
				detailListOne.add((Map) cgList.get(1));

				// 总额计算
				yczch = yczch + szbzj + gwbzj;

				// 2、供养亲属抚恤金
				cgList = get42(gspcBean);
				temp_one = (Double) cgList.get(0);
				detailListTwo.add((Map) cgList.get(1));
				myhj += temp_one;
			}

		}

		// The totals are formatted to two decimals for display. The unrounded doubles are kept
		// alongside them at positions 2 and 5.
		String yczchStr = "一次性赔偿总额:" + DigitalUtil.formatMoney(yczch, 2);
		list.add(yczchStr);
		list.add(detailListOne);
		list.add(yczch);

		String myhjStr = "每月发放:" + DigitalUtil.formatMoney(myhj, 2);
		list.add(myhjStr);
		list.add(detailListTwo);
		list.add(myhj);

		return list;
	}

	/**
	 * get1 to get6, get61 and get8 all follow the same pattern: they copy a stored amount and
	 * build a label of the form "n、name(amount)".
	 */
	public static ArrayList get1(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();
		// 1、医疗费
		double ylf = gspc.getYlf();
		cgList.add(ylf);
		Map map = new HashMap();
		map.put("child", "1、医疗费(" + DigitalUtil.formatMoney(ylf, 2) + ")");
		cgList.add(map);

		return cgList;
	}

	public static ArrayList get2(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();
		// 2、伙食补助费
		double hsf = gspc.getHsbzf();
		cgList.add(hsf);
		Map map = new HashMap();
		map.put("child", "2、伙食补助费(" + DigitalUtil.formatMoney(hsf, 2) + ")");
		cgList.add(map);

		return cgList;
	}

	public static ArrayList get3(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();
		// 3、交通费
		double jtf = gspc.getJtf();
		cgList.add(jtf);
		Map map = new HashMap();
		map.put("child", "3、交通费(" + DigitalUtil.formatMoney(jtf, 2) + ")");
		cgList.add(map);

		return cgList;
	}

	public static ArrayList get4(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();
		// 4、食宿费
		double ssf = gspc.getSsf();
		cgList.add(ssf);
		Map map = new HashMap();
		map.put("child", "4、食宿费(" + DigitalUtil.formatMoney(ssf, 2) + ")");
		cgList.add(map);

		return cgList;
	}

	public static ArrayList get5(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();
		// 5、康复治疗费
		double kfzlf = gspc.getKfzlf();
		cgList.add(kfzlf);
		Map map = new HashMap();
		map.put("child", "5、康复治疗费(" + DigitalUtil.formatMoney(kfzlf, 2) + ")");
		cgList.add(map);

		return cgList;
	}

	public static ArrayList get6(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();
		// 6、辅助器具费
		double fzqjf = gspc.getFzqjf();
		cgList.add(fzqjf);
		Map map = new HashMap();
		map.put("child", "6、辅助器具费(" + DigitalUtil.formatMoney(fzqjf, 2) + ")");
		cgList.add(map);

		return cgList;
	}

	public static ArrayList get61(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();
		// 7、劳动能力鉴定费
		double jdf = gspc.getJdf();
		cgList.add(jdf);
		Map map = new HashMap();
		map.put("child", "7、劳动能力鉴定费(" + DigitalUtil.formatMoney(jdf, 2) + ")");
		cgList.add(map);

		return cgList;
	}

	/**
	 * The salary on the case is annual when ngzbz is "1" and monthly otherwise. Both paths reduce
	 * it to a daily rate over 365 days. For example, a monthly 3650 gives 12 × 3650 / 365 = 120
	 * per day, and 30 days off gives 3600.
	 */
	public static ArrayList get7(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();
		// 8、停工留薪工资
		double shrgz = gspc.getShrgz();
		String ngzbz = gspc.getNgzbz();
		int tglxts = gspc.getTglxts();

		double tglxgz = 0;
		String tglxgzStr = "";

		// This uses the raw salary as entered, without the 60%–300% clamp that getSalary applies.
		if ("1".equals(ngzbz)) {
			tglxgz = shrgz / 365 * tglxts;
			tglxgzStr = "8、停工留薪工资(" + DigitalUtil.formatMoney(tglxgz, 2) + "):"
					+ DigitalUtil.formatMoney(shrgz, 2) + "元/年 ÷ 365天× 天"
					+ "数" + tglxts + "天";
		} else {
			tglxgz = tglxts * (12 * shrgz / 365);
			tglxgzStr = "8、停工留薪工资(" + DigitalUtil.formatMoney(tglxgz, 2) + "):"
					+ DigitalUtil.formatMoney(shrgz, 2) + "元/月 × 12个月" + " ÷ 365天"
					+ " × 天" + "数" + tglxts + "天";
		}

		cgList.add(tglxgz);
		Map map = new HashMap();
		map.put("child", tglxgzStr);
		cgList.add(map);

		return cgList;
	}

	public static ArrayList get8(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();
		// 9、护理费
		double hlf = gspc.getHlf();
		cgList.add(hlf);
		Map map = new HashMap();
		map.put("child", "9、护理费(" + DigitalUtil.formatMoney(hlf, 2) + ")");
		cgList.add(map);

		return cgList;
	}

	/**
	 * get9, get10 and get11 ignore their arguments and return a fixed zero with a label that shows
	 * 0.
	 */
	public static ArrayList get9(DbGspcBean gspc, Activity handingWin) {
		ArrayList cgList = new ArrayList();
		Map map = new HashMap();
		cgList.add(0.0);
		map.put("child", "10、伤残补助金(0)");
		cgList.add(map);

		return cgList;
	}

	public static ArrayList get10(DbGspcBean gspc, Activity handingWin) {
		ArrayList cgList = new ArrayList();
		Map map = new HashMap();
		cgList.add(0.0);
		map.put("child", "11、一次性医疗补助金(0)");
		cgList.add(map);

		return cgList;
	}

	public static ArrayList get11(DbGspcBean gspc, Activity handingWin) {
		ArrayList cgList = new ArrayList();
		Map map = new HashMap();
		cgList.add(0.0);
		map.put("child", "12、一次性就业补助金(0)");
		cgList.add(map);

		return cgList;
	}

	/**
	 * The amount is base pay × months, then adjusted by age and by occupational disease. When xx
	 * is 0 the months come from arrScbzjbz, indexed by the raw stored grade; otherwise they come
	 * from the table coefficient for item xx. Example: pay 5000 at raw index 4 (grade 7) gives 13
	 * months and 65000, and an age factor of 0.8 lowers that to 52000.
	 */
	public static ArrayList get12_month(DbGspcBean gspc, Activity handingWin,
			String title, int xx) {
		ArrayList cgList = new ArrayList();
		Map map = new HashMap();
		getSalary(gspc);
		int scdj = gspc.getScdj();
		DbGspccsBean gspccsBean = getGspccs(gspc, handingWin, xx);

		double gz = 0;
		String gzStr = "";
		// gzlx 1 selects the worker's own clamped monthly salary. Any other value selects the
		// regional annual average divided by 12.
		if (gspccsBean.getGzlx() == 1) {
			gz = getSalary(gspc);
			gzStr = "本人工资(" + DigitalUtil.formatMoney(gz, 2) + ")";
		} else {
			gz = gspc.getDdpjgz() / 12.0;
			gzStr = "统筹地区职工月平均工资(" + DigitalUtil.formatMoney(gz, 2) + ")";
		}

		// 伤残补助金按固定月数，其他项目按数据库中的系数
		double msxs = 0;
		if (xx == 0) {
			msxs = arrScbzjbz[scdj];
		} else {
			msxs = getGspcbz(gspc, handingWin, xx).getXs();
		}
		String msxsStr = gzStr + " × " + DigitalUtil.formatMoney(msxs, 2) + "个月";

		// Type 2 subtracts months instead of multiplying. With pay 5000, 13 months and a deduction
		// of 2 months, the result is 5000 × 11 = 55000.
		ArrayList nlxsArray = getNlxs(gspc, gspccsBean);
		int nlxsType = (Integer) nlxsArray.get(0);
		double nlxs = (Double) nlxsArray.get(1);
		double scbzj = 0;
		if (nlxsType == 0) {
			scbzj = gz * msxs;
		} else if (nlxsType == 1) {
			msxsStr += " × 年龄系数(" + DigitalUtil.formatMoney(nlxs, 2) + ")";
			scbzj = gz * msxs * nlxs;
		} else if (nlxsType == 2) {
			msxsStr += " - 年龄系数(" + DigitalUtil.formatMoney(nlxs, 2) + "月)";
			scbzj = gz * (msxs - nlxs);
		}

		// Type 1 multiplies the whole amount after the age step, so the two adjustments combine.
		// For example, 0.8 × 1.2 leaves 96% of the base amount.
		ArrayList zybArray = getZyb(gspc, gspccsBean);
		int zybType = (Integer) zybArray.get(0);
		double zybb = (Double) zybArray.get(1);
		if (zybType == 1) {
			scbzj = scbzj * zybb;
			msxsStr += " × 职业病系数" + zybb * 100 + "%";
		}

		cgList.add(scbzj);
		map.put("child", title + "(" + DigitalUtil.formatMoney(scbzj, 2) + "):"
				+ msxsStr);
		cgList.add(map);

		return cgList;
	}

	/**
	 * The month count comes from the remaining lifespan and not from a fixed table. The months are
	 * the table's average lifespan minus the age, times the item coefficient, and are then raised
	 * to a minimum from the table. With a lifespan of 76, age 40, textAge[2] equal to 0 and a
	 * coefficient of 0.5, this gives 36 × 0.5 = 18 months.
	 */
	public static ArrayList get12_xs(DbGspcBean gspc, Activity handingWin,
			String title, int xx) {
		ArrayList cgList = new ArrayList();
		Map map = new HashMap();
		getSalary(gspc);
		DbGspccsBean gspccsBean = getGspccs(gspc, handingWin, xx);

		String gzStr = "";
		double gz = 0;
		if (gspccsBean.getGzlx() == 1) {
			gz = getSalary(gspc);
			gzStr = "本人工资(" + DigitalUtil.formatMoney(gz, 2) + ")";
		} else {
			gz = gspc.getDdpjgz() / 12.0;
			gzStr = "统筹地区职工月平均工资(" + DigitalUtil.formatMoney(gz, 2) + ")";
		}

		double bzxs = getGspcbz(gspc, handingWin, xx).getXs();
		double pjsm = gspc.getPjsm();
		Date textDate = DateUtil.string2Date(gspc.getShrq(), "yyyy-MM-dd");
		int textAge[] = DateUtil.daysBetweenTwoDate3(
				DateUtil.string2Date(gspc.getCsrq(), "yyyy-MM-dd"), textDate);
		String msxsStr = "";

		// 月数 = (平均寿命 - 年龄) × 赔偿系数，textAge[2] 非 0 时多计一年
		int sfyyf = textAge[2];
		double scbzj = 0;
		double msxs = 0;
		if (sfyyf == 0) {
			if ((pjsm - textAge[1]) > 0) {
				msxs = (pjsm - textAge[1]) * bzxs;
			} else {
				msxs = 0;
			}
		} else {
			if ((pjsm - textAge[1] + 1) > 0) {
				msxs = (pjsm - textAge[1] + 1) * bzxs;
			} else {
				msxs = 0;
			}
		}

		// 最低赔偿月数
		DbGspcbzBean gspcbzBean2 = new DbGspcbzBean();
		// The floor is looked up only for prefix 35, which is the only prefix from which caclGspc
		// calls this method. Item 0, 1 or 2 maps to floor row 2, 3 or 4 in the same table.
		if ("35".equals(gspc.getProvinceCode().substring(0, 2))) {
			gspcbzBean2 = getGspcbz(gspc, handingWin, xx == 2 ? 4 : xx == 1 ? 3 : 2);
		}
		// When the floor applies, the label shows the minimum months and not the lifespan formula.
		// The age and disease adjustments below still apply to the raised value.
		if (msxs < gspcbzBean2.getXs()) {
			msxs = gspcbzBean2.getXs();
			msxsStr = gzStr + " × 最低赔偿(" + DigitalUtil.formatMoney(msxs, 0)
					+ ")个月";
		} else {
			msxsStr = gzStr + " × (平均寿命" + DigitalUtil.formatMoney(pjsm, 2)
					+ " - 受害人年龄 " + DigitalUtil.formatMoney(textAge[1], 0)
					+ ") × 赔偿系数" + DigitalUtil.formatMoney(bzxs, 2);
		}

		ArrayList nlxsArray = getNlxs(gspc, gspccsBean);
		int nlxsType = (Integer) nlxsArray.get(0);
		double nlxs = (Double) nlxsArray.get(1);
		if (nlxsType == 0) {
			scbzj = gz * msxs;
		} else if (nlxsType == 1) {
			msxsStr += " × 年龄系数(" + DigitalUtil.formatMoney(nlxs, 2) + ")";
			scbzj = gz * msxs * nlxs;
		} else if (nlxsType == 2) {
			msxsStr += " - 年龄系数(" + DigitalUtil.formatMoney(nlxs, 2) + "月)";
			scbzj = gz * (msxs - nlxs);
		}

		ArrayList zybArray = getZyb(gspc, gspccsBean);
		int zybType = (Integer) zybArray.get(0);
		double zybb = (Double) zybArray.get(1);
		if (zybType == 1) {
			scbzj = scbzj * zybb;
			msxsStr += " × 职业病系数" + zybb * 100 + "%";
		}

		cgList.add(scbzj);
		map.put("child", title + "(" + DigitalUtil.formatMoney(scbzj, 2) + "):"
				+ msxsStr);
		cgList.add(map);

		return cgList;
	}

	/**
	 * The table's xs is taken directly as a money amount and is not multiplied by any salary. A
	 * type 1 age factor scales it. Any other nonzero type, such as the month deduction, sets it to
	 * 0.
	 */
	public static ArrayList get12_val(DbGspcBean gspc, Activity handingWin,
			String title, int xx) {
		ArrayList cgList = new ArrayList();
		Map map = new HashMap();

		DbGspccsBean gspccsBean = getGspccs(gspc, handingWin, xx);
		double ycxjybz = getGspcbz(gspc, handingWin, xx).getXs();

		String msxsStr = "赔偿标准金额(" + DigitalUtil.formatMoney(ycxjybz, 2) + ")";

		ArrayList nlxsArray = getNlxs(gspc, gspccsBean);
		int nlxsType = (Integer) nlxsArray.get(0);
		double nlxs = (Double) nlxsArray.get(1);
		if (nlxsType != 0) {
			if (nlxsType == 1) {
				msxsStr += " × 年龄系数(" + DigitalUtil.formatMoney(nlxs, 2) + ")";
				ycxjybz = ycxjybz * nlxs;
			} else {
				ycxjybz = 0;
			}
		}

		ArrayList zybArray = getZyb(gspc, gspccsBean);
		int zybType = (Integer) zybArray.get(0);
		double zybb = (Double) zybArray.get(1);
		if (zybType == 1) {
			ycxjybz = ycxjybz * zybb;
			msxsStr += " × 职业病系数" + zybb * 100 + "%";
		}

		cgList.add(ycxjybz);
		map.put("child", title + "(" + DigitalUtil.formatMoney(ycxjybz, 2)
				+ "):" + msxsStr);
		cgList.add(map);

		return cgList;
	}

	/**
	 * Looks up months in arrJs by grade and age band and then applies the same age and disease
	 * adjustments as get12_month. Because dj is grade minus 5, only grades 5 to 10 give a valid
	 * row.
	 */
	public static ArrayList get12_js(DbGspcBean gspc, Activity handingWin,
			String title, int xx) {
		ArrayList cgList = new ArrayList();
		Map map = new HashMap();

		getSalary(gspc);
		int scdj = arrScdj[gspc.getScdj()];

		// 月工资
		double gz2 = 0;
		String gz2Str = "";

		DbGspccsBean gspccsBean = getGspccs(gspc, handingWin, xx);
		if (gspccsBean.getGzlx() == 1) {
			gz2 = getSalary(gspc);
			gz2Str = "本人月工资(" + DigitalUtil.formatMoney(gz2, 2) + ")";
		} else {
			gz2 = gspc.getDdpjgz() / 12.0;
			gz2Str = "统筹地区职工月平均工资(" + DigitalUtil.formatMoney(gz2, 2) + ")";
		}

		int nlx = 0;// 年龄下标

		int dj = scdj - 5;// 伤残等级下标

		Date textDate = DateUtil.string2Date(gspc.getShrq(), "yyyy-MM-dd");
		int textAge[] = DateUtil.daysBetweenTwoDate3(
				DateUtil.string2Date(gspc.getCsrq(), "yyyy-MM-dd"), textDate);

		// Ages under 20 leave nlx at 0, and so do ages of 60 and over, because no band covers
		// them. Example: age 45 at grade 7 gives row 2, column 3, which is 12 months.
		if (textAge[1] >= 20) {
			if (textAge[1] >= 20 && textAge[1] < 30) {
				nlx = 1;
			} else if (textAge[1] >= 30 && textAge[1] < 40) {
				nlx = 2;
			} else if (textAge[1] >= 40 && textAge[1] < 50) {
				nlx = 3;
			} else if (textAge[1] >= 50 && textAge[1] < 55) {
				nlx = 4;
			} else if (textAge[1] >= 55 && textAge[1] < 60) {
				nlx = 5;
			}
		}

		double mssmg = arrJs[dj][nlx];
		String msxsStr = gz2Str + " × " + mssmg + "个月";

		double scbzj = 0;

		ArrayList nlxsArray = getNlxs(gspc, gspccsBean);
		int nlxsType = (Integer) nlxsArray.get(0);
		double nlxs = (Double) nlxsArray.get(1);
		if (nlxsType == 0) {
			scbzj = gz2 * mssmg;
		} else if (nlxsType == 1) {
			msxsStr += " × 年龄系数(" + DigitalUtil.formatMoney(nlxs, 2) + ")";
			scbzj = gz2 * mssmg * nlxs;
		} else if (nlxsType == 2) {
			msxsStr += " - 年龄系数(" + DigitalUtil.formatMoney(nlxs, 2) + "月)";
			scbzj = gz2 * (mssmg - nlxs);
		}

		ArrayList zybArray = getZyb(gspc, gspccsBean);
		int zybType = (Integer) zybArray.get(0);
		double zybb = (Double) zybArray.get(1);
		if (zybType == 1) {
			scbzj = scbzj * zybb;
			msxsStr += " × 职业病系数" + zybb * 100 + "%";
		}

		cgList.add(scbzj);
		map.put("child", title + "(" + DigitalUtil.formatMoney(scbzj, 2) + "):"
				+ msxsStr);
		cgList.add(map);

		return cgList;
	}

	/**
	 * Monthly nursing fee: the regional annual average divided by 12, times the rate for the care
	 * level. With an annual average of 60000 and level 2, this gives 5000 × 0.4 = 2000. Death
	 * cases get 0.
	 */
	public static ArrayList get20(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();

		// 护理费 = 统筹地区职工月平均工资 × 护理等级比例
		int rate = gspc.getHldj();
		double hldj = arrHldj[rate];
		double gz = gspc.getDdpjgz() / 12.0;
		double myhj = gz * hldj;
		if (arrScdj[gspc.getScdj()] == -1) {
			myhj = 0;
		}

		cgList.add(myhj);
		Map map = new HashMap();
		if (arrScdj[gspc.getScdj()] == -1) {
			map.put("child", "1、护理费(0/每月)");
		} else {
			map
					.put("child", "1、护理费(" + DigitalUtil.formatMoney(myhj, 2)
							+ "/每月):统筹地区职工月平均工资"
							+ DigitalUtil.formatMoney(gz, 2) + " × "
							+ (hldj * 100) + "%");
		}
		cgList.add(map);

		return cgList;
	}

	/**
	 * Monthly disability allowance from the clamped salary. caclGspc calls this only for grades 1
	 * to 4, which keeps dj within 0 to 3. Example: a clamped salary of 5000 at grade 2 gives 5000
	 * × 0.85 = 4250.
	 */
	public static ArrayList get21(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();

		int scdj = arrScdj[gspc.getScdj()];
		int dj = scdj - 1;
		double gz = getSalary(gspc);
		double myhj = gz * arrScjt[dj];
		if (arrScdj[gspc.getScdj()] == -1) {
			myhj = 0;
		}

		cgList.add(myhj);
		Map map = new HashMap();
		if (arrScdj[gspc.getScdj()] == -1) {
			map.put("child", "2、伤残津贴(0/每月)");
		} else {
			map.put("child", "2、伤残津贴(" + DigitalUtil.formatMoney(myhj, 2)
					+ "/每月):本人月工资" + DigitalUtil.formatMoney(gz, 2) + " × "
					+ (arrScjt[dj] * 100) + "%");
		}
		cgList.add(map);

		return cgList;
	}

	/**
	 * Ten years of the grade 1–4 allowance taken as a lump sum: the monthly allowance × 120. At
	 * grade 1 with a salary of 5000 this is 4500 × 120 = 540000.
	 */
	public static ArrayList get30(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();

		int scdj = arrScdj[gspc.getScdj()];
		int dj = scdj - 1;
		double gz = getSalary(gspc);
		double myhj = gz * arrScjt[dj] * 120;

		cgList.add(myhj);
		Map map = new HashMap();
		map.put("child", "12、10年伤残津贴(" + DigitalUtil.formatMoney(myhj, 2)
				+ "):本人月工资" + DigitalUtil.formatMoney(gz, 2) + " × 伤残系数"
				+ (arrScjt[dj] * 100) + "% × 120个月");
		cgList.add(map);

		return cgList;
	}

	/**
	 * The label shows regional monthly average × nursing rate × 120, but the amount returned is
	 * 0.0, so this item never changes the total.
	 */
	public static ArrayList get31(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();

		// 10 年护理费只作说明，不计入总额
		cgList.add(0.0);
		int rate = gspc.getHldj();
		double hldj = arrHldj[rate];
		double gz = gspc.getDdpjgz() / 12.0;

		Map map = new HashMap();
		map.put(
				"child",
				"13、10年护理费(" + DigitalUtil.formatMoney(gz * hldj * 120, 2)
						+ "):统筹地区职工月平均工资"
						+ DigitalUtil.formatMoney(gz, 2) + " × 护理系数"
						+ (hldj * 100) + "% × 120个月");
		cgList.add(map);

		return cgList;
	}

	/**
	 * Funeral grant: six months of the regional average. An annual average of 60000 gives 30000.
	 */
	public static ArrayList get40(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();

		Map map = new HashMap();

		double temgz = gspc.getDdpjgz() / 12.0;
		double tem = temgz * 6;

		cgList.add(tem);
		map.put("child", "10、丧葬补助金(" + DigitalUtil.formatMoney(tem, 2)
				+ "):统筹地区职工月平均工资" + DigitalUtil.formatMoney(temgz, 2)
				+ " × 6个月");
		cgList.add(map);

		return cgList;
	}

	/**
	 * Death grant: 20 times the stored disposable income figure, taken as entered with no clamp.
	 */
	public static ArrayList get41(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();

		Map map = new HashMap();
		double temgz = gspc.getKzpsr();
		double tem = temgz * 20;
		cgList.add(tem);
		map.put("child", "11、一次性工亡补助金(" + DigitalUtil.formatMoney(tem, 2)
				+ "):全国城镇居民人均可支配收入" + DigitalUtil.formatMoney(temgz, 2)
				+ " × 20倍");
		cgList.add(map);

		return cgList;
	}

	/**
	 * Returns 0.0 because the pension depends on how many dependants there are. The label quotes
	 * 40% and 30% of the clamped salary per month.
	 */
	public static ArrayList get42(DbGspcBean gspc) {
		ArrayList cgList = new ArrayList();
		Map map = new HashMap();
		double temgz = getSalary(gspc);
		double tem = 0;
		cgList.add(tem);
		map.put("child", "2、供养亲属抚恤金:配偶每月40%("
				+ DigitalUtil.formatMoney(temgz * 0.4, 2)
				+ ");其他亲属每人每月30%("
				+ DigitalUtil.formatMoney(temgz * 0.3, 2)
				+ ");孤寡老人或者孤儿每月增加10%。");
		cgList.add(map);

		return cgList;
	}

	/**
	 * Converts an annual salary (ngzbz "1") to monthly, then keeps it between 60% and 300% of the
	 * regional monthly average. With an annual average of 60000 the bounds are 3000 and 15000, so
	 * a salary of 2000 becomes 3000.
	 */
	public static double getSalary(DbGspcBean dbBean) {
		double gz = 0;
		if ("1".equals(dbBean.getNgzbz())) {
			gz = dbBean.getShrgz() / 12.0;
		} else {
			gz = dbBean.getShrgz();
		}

		// 限定在统筹地区职工月平均工资的 60%～300% 之间
		double dbgz = dbBean.getDdpjgz() / 12.0;
		if (gz <= dbgz * 0.6) {
			gz = dbgz * 0.6;
		} else if (gz >= dbgz * 3) {
			gz = dbgz * 3;
		}

		return gz;
	}

	/**
	 * Each call gets the service from the Activity's application context and queries rules by
	 * province, city and item xx. Callers read gzlx, nlxz and zyb from the result without a null
	 * check.
	 */
	public static DbGspccsBean getGspccs(DbGspcBean gspc, Activity handingWin,
			int xx) {
		DbGspccsService gspccsDb = DbGspccsService.getInstance(handingWin
				.getApplicationContext());
		DbGspccsBean gspccsBean = gspccsDb.queryGspccs(gspc.getProvinceCode(),
				gspc.getCityCode(), xx);

		return gspccsBean;
	}

	/**
	 * The lookup adds the converted grade, not the raw stored index, so the table rows are keyed
	 * by grade from -1 to 10.
	 */
	public static DbGspcbzBean getGspcbz(DbGspcBean gspc, Activity handingWin,
			int xx) {
		DbGspcbzService gspcbzDb = DbGspcbzService.getInstance(handingWin
				.getApplicationContext());
		DbGspcbzBean gspcbzBean = gspcbzDb.queryGspcbz(gspc.getProvinceCode(),
				gspc.getCityCode(), xx, arrScdj[gspc.getScdj()]);

		return gspcbzBean;
	}

	/**
	 * Returns [type, value]: type 0 means no change, type 1 multiplies by the value and type 2
	 * subtracts the value in months. nl is the number of whole years until retirement, which is 60
	 * when xb is 0 and 55 otherwise.
	 */
	public static ArrayList getNlxs(DbGspcBean gspc, DbGspccsBean gspccsBean) {
		ArrayList list = new ArrayList();

		Date textDate = DateUtil.string2Date(gspc.getShrq(), "yyyy-MM-dd");
		int textAge[] = DateUtil.daysBetweenTwoDate3(
				DateUtil.string2Date(gspc.getCsrq(), "yyyy-MM-dd"), textDate);

		int td = gspc.getXb();
		int ntd = 0;

		// 退休年龄：性别为 0 时 60 岁，否则 55 岁
		if (td == 0) {
			ntd = 60;
		} else {
			ntd = 55;
		}

		int nl = 0;
		// A nonzero part of a year means the worker is older than textAge[1], so one year less is
		// left before retirement.
		int textYear = textAge[2];
		if (textYear > 0) {
			nl = ntd - textAge[1] - 1;// 离退休年龄还剩多少年
		} else {
			nl = ntd - textAge[1];// 离退休年龄还剩多少年
		}

		// jsx：0 不调整，1 乘以年龄系数，2 减去年龄系数（月）
		int jsx = 1;
		double xs = 0;
		// For "51", "52" and "53", five or more years left gives 1, and the factor falls in steps
		// to a value at 0 years. Example: "51" with 3 years gives 0.6. A negative nl leaves xs at
		// 0 while the type stays 1, which brings the amount to zero.
		if ("0".equals(gspccsBean.getNlxz())) {
			jsx = 0;
		}
		else if ("51".equals(gspccsBean.getNlxz())) {
			if (nl >= 5) {
				xs = 1;
			} else {
				if (nl >= 4) {
					xs = 0.8;
				} else if (nl >= 3) {
					xs = 0.6;
				} else if (nl >= 2) {
					xs = 0.4;
				} else if (nl >= 1) {
					xs = 0.2;
				} else if (nl >= 0) {
					xs = 0.1;
				}
			}
		}
		else if ("52".equals(gspccsBean.getNlxz())) {
			if (nl >= 5) {
				xs = 1;
			} else {
				if (nl >= 4) {
					xs = 0.9;
				} else if (nl >= 3) {
					xs = 0.8;
				} else if (nl >= 2) {
					xs = 0.7;
				} else if (nl >= 1) {
					xs = 0.6;
				} else if (nl >= 0) {
					xs = 0.3;
				}
			}
		}
		else if ("53".equals(gspccsBean.getNlxz())) {
			if (nl >= 5) {
				xs = 1;
			} else {
				if (nl >= 4) {
					xs = 0.9;
				} else if (nl >= 3) {
					xs = 0.8;
				} else if (nl >= 2) {
					xs = 0.7;
				} else if (nl >= 1) {
					xs = 0.6;
				} else if (nl >= 0) {
					xs = 0.5;
				}
			}
		}
		else if ("101".equals(gspccsBean.getNlxz())) {
			if (nl >= 10) {
				xs = 1;
			} else {
				if (nl >= 9) {
					xs = 0.9;
				} else if (nl >= 8) {
					xs = 0.8;
				} else if (nl >= 7) {
					xs = 0.7;
				} else if (nl >= 6) {
					xs = 0.6;
				} else if (nl >= 5) {
					xs = 0.5;
				} else if (nl >= 4) {
					xs = 0.4;
				} else if (nl >= 3) {
					xs = 0.3;
				} else if (nl >= 2) {
					xs = 0.2;
				} else if (nl > 0) {
					xs = 0.1;
				}
			}
		}
		// 离退休不足 5 年时扣减月数
		else if ("T1".equals(gspccsBean.getNlxz())) {
			// "T1" always returns type 2 and deducts 1 to 4 months as retirement nears: 4 years
			// left deducts 1 month and 1 year deducts 4. At 5 or more years, or 0 or fewer, it
			// deducts 0 months.
			if (nl < 5) {
				if (nl >= 4) {
					xs = 1.0;
					jsx = 2;
				} else if (nl >= 3) {
					xs = 2.0;
					jsx = 2;
				} else if (nl >= 2) {
					xs = 3.0;
					jsx = 2;
				} else if (nl > 0) {
					xs = 4.0;
					jsx = 2;
				} else {
					jsx = 2;
				}
			} else {
				jsx = 2;
			}
		} else {
			// An unknown code means no adjustment, the same as "0".
			jsx = 0;
		}

		list.add(jsx);
		list.add(xs);
		return list;
	}

	/**
	 * Returns [1, multiplier] only when the case is flagged as occupational disease and the
	 * regional rule is not "0"; otherwise it returns [0, 0.0] and callers ignore the value.
	 */
	public static ArrayList getZyb(DbGspcBean gspc, DbGspccsBean gspccsBean){
		ArrayList list = new ArrayList();
		
		int zybType = gspc.getZyb();
		int zyb = 0;
		double xs = 0;
		if(zybType == 1 && !"0".equals(gspccsBean.getZyb()))
		{
			// For "S1", grades 5 and 6 get ×1.3 and grades 7 to 10 get ×1.2. Grades 1 to 4 and
			// death keep type 0, so nothing changes for them.
			if("S1".equals(gspccsBean.getZyb()))
			{
				int scdj = arrScdj[gspc.getScdj()];
				if(scdj == 5 || scdj == 6)
				{
					zyb = 1;
					xs = 1.3;
				}
				if(scdj == 7 || scdj == 8 || scdj == 9 || scdj == 10)
				{
					zyb = 1;
					xs = 1.2;
				}
			}
			else
			{
				zyb = 1;
				// Any other rule string is read as an extra fraction, so "0.2" becomes ×1.2. A
				// string that is not a number makes Double.parseDouble throw
				// NumberFormatException.
				xs = Double.parseDouble(gspccsBean.getZyb()) + 1;
			}
		}
		list.add(zyb);
		list.add(xs);
	
		return list;
	}
}
