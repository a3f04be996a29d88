package com.welravia.android.lawfee.busi;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 费用计算工具类
 * 
 */
public class FeeUtil {

	/**
	 * 获取费用信息
	 * 
	 * @param activity
	 *            当前Activity
	 * @param in_undertakeMoney
	 *            承办金额
	 * @param in_feeType
	 *            费用计算方案
	 * @param in_settleWay
	 *            收费方式
	 * @param in_curr
	 *            货币换算
	 * @param in_paymentWay
	 *            计算方式
	 */
	public static ArrayList getFee(Activity activity, double in_undertakeMoney,
			String in_feeType, String in_settleWay, double in_curr,
			int in_paymentWay) {
		// The list is positional: [0] status, [1] flat-rate flag, [2]/[3] the two totals, [4]/[5]
		// the two per-range fee lists, [6] the title and [7] the child maps; on failure only
		// [0]="-1" is set.
		ArrayList list = new ArrayList();
		// Holds one map per sub-title, each with a single "child" key whose value is display text.
		ArrayList childList = new ArrayList();

		// 设备不可用
		if (DeviceUtil.getSystemStatus(activity.getApplicationContext()) < 0) {
			// A negative device status stops the method before any file is opened.
			list.add(0, "-1");
			return list;
		}

		String out_title = "";

		// This stream is used only for counting lines; if getFile throws, is stays null, and
		// getRowCount then swallows the resulting exception and returns 0.
		InputStream is = null;
		try {
			is = getFile(activity, in_feeType, in_settleWay);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {

			// getRowCount reads the stream to its end and closes it, so a second stream has to be
			// opened for parsing.
			int rowcount = getRowCount(is);

			InputStream inStream = getFile(activity, in_feeType, in_settleWay);
			BufferedReader bufreader = new BufferedReader(
					new InputStreamReader(inStream));

			out_title = bufreader.readLine();
			String out_flatRate = bufreader.readLine();
			double out_minimum = Double.parseDouble(bufreader.readLine());
			String out_rule = bufreader.readLine();
			String out_existedRule = bufreader.readLine();
			String out_deadRule = bufreader.readLine();
			String[] out_ranges = bufreader.readLine().split(";");
			String[] out_deadRanges = bufreader.readLine().split(";");
			String[] out_title2s = bufreader.readLine().split(";");

			// 01方案且超过12行时，跳过3行后读取第二组配置（标题沿用第一组）
			if ("01".equalsIgnoreCase(in_feeType) && rowcount > 12) {
				bufreader.readLine();
				bufreader.readLine();
				bufreader.readLine();
				out_flatRate = bufreader.readLine();
				out_minimum = Double.parseDouble(bufreader.readLine());
				out_rule = bufreader.readLine();
				out_existedRule = bufreader.readLine();
				out_deadRule = bufreader.readLine();
				out_ranges = bufreader.readLine().split(";");
				out_deadRanges = bufreader.readLine().split(";");
				out_title2s = bufreader.readLine().split(";");
			}

			bufreader.close();

			// Same ranges and cap with two rule lines: tmp uses the existedRule line and tmp2 the
			// deadRule line.
			ArrayList tmp = calcFee(in_undertakeMoney, out_rule,
					out_existedRule, in_curr, out_minimum);
			ArrayList tmp2 = calcFee(in_undertakeMoney, out_rule,
					out_deadRule, in_curr, out_minimum);

			// Groups by thousands and drops decimals, e.g. 12345.6 is shown as "12,346".
			DecimalFormat df = new DecimalFormat("#,###,###,###,###,##0");

			// If either calculation reports "-1", the whole call fails.
			if (!"0".equals(tmp.get(0)) || !"0".equals(tmp2.get(0))) {
				list.add(0, "-1");
				return list;
			}

			list.add(0, "0");
			list.add(1, out_flatRate);
			double out_sum1 = (Double) tmp.get(1);
			list.add(2, tmp.get(1));
			double out_sum2 = (Double) tmp2.get(1);
			list.add(3, tmp2.get(1));
			list.add(4, tmp.get(2));
			list.add(5, tmp2.get(2));
			// With flag "1" only the first calculation is shown and in_paymentWay is ignored.
			if (out_flatRate.equals("1")) {
				out_title = out_title + ":" + df.format(out_sum1);

				ArrayList sumitem3 = (ArrayList) tmp.get(2);

				for (int i = 0; i < out_title2s.length; i++) {
					Map map2 = new HashMap();

					// Assumes at least as many per-range fees as sub-titles; a shorter list
					// throws, which the outer catch turns into "-1".
					Double item3 = (Double) sumitem3.get(i);
					map2.put("child",
							out_title2s[i] + "("
									+ out_ranges[i] + "):"
									+ df.format(item3));

					childList.add(map2);
				}
			} else {
				// Way 0 shows both totals as a span when they differ, way 1 only the second, and
				// any other value only the first; e.g. totals 3000 and 5000 with way 0 give
				// "title:3,000~5,000".
				if (in_paymentWay == 0) {
					if (out_sum1 == out_sum2) {
						out_title = out_title + ":" + df.format(out_sum1);
					} else {
						out_title = out_title + ":" + df.format(out_sum1)
								+ "~" + df.format(out_sum2);
					}
				} else if (in_paymentWay == 1) {
					out_title = out_title + ":" + df.format(out_sum2);
				} else {
					out_title = out_title + ":" + df.format(out_sum1);
				}

				ArrayList sumitem3 = (ArrayList) tmp.get(2);
				ArrayList sumitem4 = (ArrayList) tmp2.get(2);

				for (int i = 0; i < out_title2s.length; i++) {
					Map map2 = new HashMap();

					Double item3 = (Double) sumitem3.get(i);
					Double item4 = (Double) sumitem4.get(i);

					if (in_paymentWay == 0) {
						// Compares only the integer parts, so fees that differ only in their
						// fraction count as equal.
						if (item3.intValue() == item4.intValue()) {
							// A single entry needs both equal amounts and equal range labels; with
							// equal amounts but different labels, both labels and the amount twice
							// are shown.
							if (out_ranges[i]
									.equalsIgnoreCase(out_deadRanges[i])) {
								map2
										.put(
												"child",
												out_title2s[i]
														+ "("
														+ out_ranges[i]
														+ "):"
														+ df.format(item3));
							} else {
								map2
										.put(
												"child",
												out_title2s[i]
														+ "("
														+ out_ranges[i]
														+ "~"
														+ out_deadRanges[i]
														+ "):"
														+ df.format(item3)
														+ "~"
														+ df.format(item4));
							}
						} else {
							map2.put("child", out_title2s[i]
									+ "(" + out_ranges[i] + "~"
									+ out_deadRanges[i] + "):"
									+ df.format(item3) + "~"
									+ df.format(item4));
						}
					} else if (in_paymentWay == 1) {
						map2.put("child", out_title2s[i] + "("
								+ out_deadRanges[i] + "):"
								+ df.format(item4));
					} else {
						map2.put("child", out_title2s[i] + "("
								+ out_ranges[i] + "):"
								+ df.format(item3));
					}

					childList.add(map2);
				}
			}
		} catch (Exception e) {
			// Any parse failure, missing line (readLine returns null and the split throws) or
			// short list ends up here as "-1".
			list.add(0, "-1");
			return list;
		}

		// The title and children are added only after success, at slots 6 and 7.
		list.add(6, out_title);
		list.add(7, childList);
		return list;
	}

	// 折半费用列表计算
	public static String getFee2(Activity activity, double in_undertakeMoney,
			String in_feeType, String in_settleWay, double in_curr,
			int in_paymentWay) {

		InputStream is = null;
		try {
			is = getFile(activity, in_feeType, in_settleWay);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String temp_feeList = "";
		String out_feeList = "";

		try {

			BufferedReader bufreader = new BufferedReader(
					new InputStreamReader(is));
			String vertext = bufreader.readLine();

			for (int i = 0; vertext != null && i < 10; i++) {
				vertext = bufreader.readLine();
			}
			// 判斷是否有折半模塊
			if (StringUtil.isEmpty(vertext)) {
				return "0;0;0";
			}

			// Each ";" entry is either one amount or a "low~high" pair; each number is multiplied
			// by in_curr before formatting, e.g. "100~200" with in_curr 2 formats 200 and 400,
			// joined by "~".
			for (int j = 0; j < vertext.split(";").length; j++) {

				temp_feeList = vertext.split(";")[j];

				if (temp_feeList.split("~").length == 1) {
					out_feeList = out_feeList
							+ DigitalUtil.formatMoney(
									Double.parseDouble(temp_feeList
											.split("~")[0])
											* in_curr, 0) + ";";
				} else {
					out_feeList = out_feeList
							+ DigitalUtil.formatMoney(
									Double.parseDouble(temp_feeList
											.split("~")[0])
											* in_curr, 0)
							+ "~"
							+ DigitalUtil.formatMoney(
									Double.parseDouble(temp_feeList
											.split("~")[1])
											* in_curr, 0) + ";";
				}

			}
		} catch (Exception e) {

			// Any parse error also yields the default "0;0;0".
			return "0;0;0";
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
			}
		}

		// Every entry, including the last, ends with ";".
		return out_feeList;
	}

	/**
	 * @param money
	 *            标的金额
	 * @param ranges
	 *            区间
	 * @param rule
	 *            费用计算规则
	 * @param curr
	 *            货币换算
	 * @param minimum
	 *            费用上限
	 * @return [0]状态 [1]费用合计 [2]各区间费用
	 */
	public static ArrayList calcFee(double money, String ranges, String rule,
			double curr, double minimum) {
		double fee = 0;
		double sum = 0;
		ArrayList sumitem = new ArrayList();
		ArrayList listall = new ArrayList();
		// Ranges are "left:right" entries and rule needs exactly one entry per range, otherwise
		// "-1" is returned.
		String[] rangeArray = ranges.split(";");
		String[] strArray = rule.split(";");
		if (rangeArray.length != strArray.length) {
			listall.add(0, "-1");
			return listall;
		}
		for (int i = 0; i < rangeArray.length; i++) {
			fee = 0;
			String[] rangeInd3 = rangeArray[i].split(":");
			// Each range must split into exactly two numbers on ":".
			if (rangeInd3.length != 2) {
				listall.add(0, "-1");
				return listall;
			}

			double leftNum = new Double(rangeInd3[0]).doubleValue();

			double rightNum = new Double(rangeInd3[1]).doubleValue();

			// A "$" rule keeps its kind in the character at index 1 and its value from index 3 on;
			// kind 1 charges the fixed value when money >= left, kind 2 when money < right, and
			// kind 3 when money is in [left, right).
			if (strArray[i].indexOf("$") >= 0) {
				if (strArray[i].substring(1, 2).equals("1")) {
					if (money >= leftNum) {
						fee = new Double(strArray[i].substring(3))
								.doubleValue()
								* curr;
					}
				}
				if (strArray[i].substring(1, 2).equals("2")) {
					if (money < rightNum) {
						fee = new Double(strArray[i].substring(3)).doubleValue()
								* curr;
					}
				}
				if (strArray[i].substring(1, 2).equals("3")) {
					if (money >= leftNum && money < rightNum) {
						fee = new Double(strArray[i].substring(3)).doubleValue()
								* curr;
					}
				}
				// Kinds 4-6 read "base(percent)" from index 3: the percent applies to the part of
				// money inside the range, and the base is charged instead when that share is not
				// larger and money has reached left. For example, range 0:100000 with 1000(2)
				// charges 1000 at money 30000 (share 600) and 1600 at money 80000.
				if (strArray[i].substring(1, 2).equals("4")
						|| strArray[i].substring(1, 2).equals("5")

				|| strArray[i].substring(1, 2).equals("6")) {
					double upMoney = 0;
					double upRuleRatio = 0;
					String gsInfo = strArray[i].substring(3);
					String upMoneyStr = gsInfo
							.substring(0, gsInfo.indexOf("("));
					String upRuleRatioStr = gsInfo.substring(gsInfo
							.indexOf("(") + 1, gsInfo.indexOf(")"));
					upMoney = new Double(upMoneyStr).doubleValue();
					upRuleRatio = new Double(upRuleRatioStr).doubleValue();
					double t = 0;
					if (money > rightNum) {
						t = (rightNum - leftNum) * upRuleRatio / 100;

					} else {
						t = (money - leftNum) * upRuleRatio / 100;
					}

					if (t > upMoney) {
						fee = t * curr;
					} else if (money >= leftNum) {
						fee = upMoney * curr;
					}

				}

			} else {
				// A plain rule is a percentage of the part of money inside the range, rounded to
				// whole units before currency scaling; e.g. range 100000:1000000 at 3 with money
				// 300000 gives round(200000*3/100)=6000 times curr. Money below left gives 0.
				double ruleRatio = new Double(strArray[i]).doubleValue();

				if (money >= leftNum) {
					if (money > rightNum) {
						fee = Math.round((rightNum - leftNum) * ruleRatio
								/ 100) * curr;
					} else {
						fee = Math.round((money - leftNum) * ruleRatio
								/ 100) * curr;
					}
				}
			}

			// Running cap: the range that would reach minimum gets only the remainder, and every
			// later range then records 0. For example, cap 10000 with fees 6000 and 6000 records
			// 6000 and 4000, total 10000.
			if (sum + fee < minimum) {
				sum = sum + fee;
			} else {
				fee = minimum - sum;
				sum = minimum;
			}

			sumitem.add(i, fee);
		}

		// Success result: "0", the capped total, and the per-range fees in range order.
		listall.add(0, "0");
		listall.add(1, sum);
		listall.add(2, sumitem);
		return listall;
	}

	// 由费用反算标的额
	public static String calcBde(Activity activity, double in_undertakeMoney) {
		String out_base = "";

		try {
			// Reads the fixed asset "100.ini" directly instead of going through getFile.
			InputStream inStream = activity.getAssets().open("100.ini");
			BufferedReader bufreader = new BufferedReader(
					new InputStreamReader(inStream));
			bufreader.readLine();
			bufreader.readLine();
			// 第3行须为数值
			new Double(bufreader.readLine()).doubleValue();
			String o_rule = bufreader.readLine();
			String[] strArray = o_rule.split(";");
			bufreader.readLine();
			String o_deadRule = bufreader.readLine();
			String[] strArray2 = o_deadRule.split(";");
			bufreader.readLine();
			bufreader.readLine();
			bufreader.readLine();
			bufreader.close();

			// Gives the largest fee each range except the last can produce under the line-6 rules.
			double[] MaxSlf = getMaxSlf(o_rule, o_deadRule);

			double tmep = 0;
			int i = 0;
			int last = 0;
			// Subtracts range maxima from the fee until the remainder is no longer positive; i is
			// the range where it runs out. For example, maxima 1000 and 2000 with fee 2500 leave
			// -500 and stop at i=1.
			for (i = 0; i < MaxSlf.length; i++) {
				tmep = in_undertakeMoney - MaxSlf[i];
				if (tmep > 0) {
					in_undertakeMoney = in_undertakeMoney - MaxSlf[i];
					last = i;
				} else {
					in_undertakeMoney = in_undertakeMoney - MaxSlf[i];
					break;
				}
			}
			// 所有区间都已扣完时，停在最后扣除的区间
			if (i >= MaxSlf.length) {
				i = last;
			}

			DecimalFormat df = new DecimalFormat("#,###,###,###,###,##0");
			// A fee that exactly uses up range i maps to that range's right bound; in the first
			// range the answer is given as the span "0~bound".
			if (in_undertakeMoney == 0) {
				if(i==0){
					String o_tmep = strArray[0].split(":")[1];
					return "0~" + df.format(new Double(o_tmep).doubleValue());
				}else{
				String o_tmep = strArray[i].split(":")[1];
				out_base = df.format(new Double(o_tmep).doubleValue());
				}
			} else if (in_undertakeMoney < 0) {
				// xq is the part of the fee that falls inside range i. Continuing the example: xq
				// = 2000-500 = 1500, and with ratio 3 this adds 1500/3*100 = 50000 to range 0's
				// right bound.
				double xq = MaxSlf[i] + in_undertakeMoney;
				double o_fee = new Double(strArray[i - 1].split(":")[1])
						.doubleValue()
						+ xq
						/ new Double(strArray2[i]).doubleValue() * 100;
				out_base = df.format(o_fee);
			} else {
				// Money left after every capped range is priced at the next range's ratio and
				// added to range i's right bound.
				double xq = in_undertakeMoney;
				double o_fee = new Double(strArray[i].split(":")[1])
						.doubleValue()
						+ xq
						/ new Double(strArray2[i + 1]).doubleValue() * 100;
				out_base = df.format(o_fee);
			}
		} catch (IOException e) {
			// An I/O failure returns the empty string.
			return out_base;
		}
		return out_base;
	}

	/**
	 * Returns one maximum per range except the last: a "$" rule contributes its value from index
	 * 3, and any other rule contributes (right-left)*ratio/100, e.g. 0:100000 at 5 gives 5000.
	 */
	public static double[] getMaxSlf(String rule, String existedRule) {

		String[] strArray = rule.split(";");
		String[] strArrayA = existedRule.split(";");
		// 最大值
		double[] MoneySlf = new double[strArray.length - 1];

		for (int i = 0; i < strArray.length - 1; i++) {

			if (strArrayA[i].indexOf("$") >= 0) {
				MoneySlf[i] = new Double(strArrayA[i].substring(3))
						.doubleValue();
			} else {
				String[] rangeInd3 = strArray[i].split(":");
				double leftNum = new Double(rangeInd3[0]).doubleValue();
				double rightNum = new Double(rangeInd3[1]).doubleValue();
				double ruleRatio = new Double(strArrayA[i]).doubleValue();
				MoneySlf[i] = (rightNum - leftNum) * ruleRatio / 100;
			}

		}
		return MoneySlf;

	}

	// 配置文件第10行为版本号，数据目录中的文件版本不低于内置文件时优先使用
	public static InputStream getFile(Activity activity, String in_feeType,
			String in_settleWay) throws Exception {
		InputStream is = null;
		String filename = "";
		InputStream is__version_in = null;
		InputStream is__version_out = null;

		// For types 00/01/02 the file is named after in_settleWay under _lawData_lsf; integer
		// settle ways are read only from the data directory, while the others are compared against
		// the asset under "lawfee/".
		if ("00".equals(in_feeType)
				|| "01".equals(in_feeType)
				|| "02".equals(in_feeType)) {
			filename = in_settleWay + ".ini";
			if (StringUtil.isInteger(in_settleWay)) {
				is = new FileInputStream(LawFeeConst2._lawData_lsf + "/"
						+ filename);
			} else {
				// 检查是否存在更新版本的文件
				String temp_filename_ft_lsf = LawFeeConst2._lawData_lsf + "/"
						+ filename;
				File temp_check = new File(temp_filename_ft_lsf);

				if (temp_check.exists()) {
					String temp_version_in = "";
					String temp_version_out = "";
					is__version_in = new FileInputStream(
							LawFeeConst2._lawData_lsf + "/" + filename);
					try {
						BufferedReader bufreader = new BufferedReader(
								new InputStreamReader(is__version_in));
						// Ten reads leave the 10th line; a missing or non-integer value counts as
						// version 0.
						for (int i = 0; i < 10; i++) {
							temp_version_in = bufreader.readLine();
						}
						if (!StringUtil.isInteger(temp_version_in)) {
							temp_version_in = "0";
						}
					} catch (IOException e) {
					} finally {
						is__version_in.close();
					}

					is__version_out = activity.getAssets().open(
							"lawfee/" + filename);
					try {
						BufferedReader bufreader = new BufferedReader(
								new InputStreamReader(is__version_out));
						for (int i = 0; i < 10; i++) {
							temp_version_out = bufreader.readLine();
						}
						if (temp_version_out == null
								|| temp_version_out.equalsIgnoreCase("null")) {
							temp_version_out = "0";
						}
					} catch (IOException e) {
					} finally {
						is__version_out.close();
					}

					if ((!StringUtil.isInteger(temp_version_out))) {
						temp_version_out = "0";
					}

					// The data-directory copy wins ties; the asset is used only when its version
					// is strictly higher, e.g. 3 against 5 picks the asset.
					if ((Integer.parseInt(temp_version_in) < Integer
							.parseInt(temp_version_out))) {
						is = activity.getAssets().open("lawfee/" + filename);
					} else {
						is = new FileInputStream(LawFeeConst2._lawData_lsf
								+ "/" + filename);
					}

				} else {
					is = activity.getAssets().open("lawfee/" + filename);
				}
			}
		} else if ("80".equals(in_feeType)) {
			// For type 80 only "zcf.ini" is version-checked, and it is compared against an asset
			// at the asset root with no "lawfee/" prefix.
			filename = in_settleWay + ".ini";
			if (!"zcf.ini".equalsIgnoreCase(filename)) {
				is = new FileInputStream(LawFeeConst2._lawData_zcf + "/"
						+ filename);
			} else {
				// 检查是否存在更新版本的文件
				String temp_filename_ft_lsf = LawFeeConst2._lawData_zcf + "/"
						+ filename;
				File temp_check = new File(temp_filename_ft_lsf);

				if (temp_check.exists()) {
					String temp_version_in = "";
					String temp_version_out = "";
					is__version_in = new FileInputStream(
							LawFeeConst2._lawData_zcf + "/" + filename);
					try {
						BufferedReader bufreader = new BufferedReader(
								new InputStreamReader(is__version_in));
						for (int i = 0; i < 10; i++) {
							temp_version_in = bufreader.readLine();
						}
						if (!StringUtil.isInteger(temp_version_in)) {
							temp_version_in = "0";
						}
					} catch (IOException e) {
					} finally {
						is__version_in.close();
					}

					is__version_out = activity.getAssets().open(filename);
					try {
						BufferedReader bufreader = new BufferedReader(
								new InputStreamReader(is__version_out));
						for (int i = 0; i < 10; i++) {
							temp_version_out = bufreader.readLine();
						}
						if (temp_version_out == null
								|| temp_version_out.equalsIgnoreCase("null")) {
							temp_version_out = "0";
						}
					} catch (IOException e) {
					} finally {
						is__version_out.close();
					}

					if ((!StringUtil.isInteger(temp_version_out))) {
						temp_version_out = "0";
					}

					if ((Integer.parseInt(temp_version_in) < Integer
							.parseInt(temp_version_out))) {
						is = activity.getAssets().open(filename);
					} else {
						is = new FileInputStream(LawFeeConst2._lawData_zcf
								+ "/" + filename);
					}

				} else {
					is = activity.getAssets().open(filename);
				}
			}
		}

		else {
			// Any other type names the file after in_feeType itself and compares the copy in
			// _lawData_ssf with the same-named root asset.
			filename = in_feeType + ".ini";
			// 检查是否存在更新版本的文件
			String temp_filename_ft_ssf = LawFeeConst2._lawData_ssf + "/"
					+ filename;
			File temp_check = new File(temp_filename_ft_ssf);

			if (temp_check.exists()) {
				String temp_version_in = "";
				String temp_version_out = "";
				is__version_in = new FileInputStream(
						LawFeeConst2._lawData_ssf + "/" + filename);
				try {
					BufferedReader bufreader = new BufferedReader(
							new InputStreamReader(is__version_in));
					for (int i = 0; i < 10; i++) {
						temp_version_in = bufreader.readLine();
					}
					if (!StringUtil.isInteger(temp_version_in)) {
						temp_version_in = "0";
					}
				} catch (IOException e) {
				} finally {
					is__version_in.close();
				}

				is__version_out = activity.getAssets().open(filename);
				try {
					BufferedReader bufreader = new BufferedReader(
							new InputStreamReader(is__version_out));
					for (int i = 0; i < 10; i++) {
						temp_version_out = bufreader.readLine();
					}
					if (!StringUtil.isInteger(temp_version_out)) {
						temp_version_out = "0";
					}
				} catch (IOException e) {
				} finally {
					is__version_out.close();
				}
				if ((Integer.parseInt(temp_version_in) < Integer
						.parseInt(temp_version_out))) {
					is = activity.getAssets().open(filename);
				} else {
					is = new FileInputStream(LawFeeConst2._lawData_ssf + "/"
							+ filename);
				}
			} else {
				is = activity.getAssets().open(filename);
			}
		}
		// The caller must close the returned stream.
		return is;
	}

	/**
	 * Counts lines to end of stream and closes it; any exception, including a null stream, returns
	 * the count reached so far.
	 */
	public static int getRowCount(InputStream is) {
		int rowcount = 0;
		try {
			BufferedReader in1 = new BufferedReader(new InputStreamReader(is));
			while (in1.readLine() != null) {
				rowcount++;
			}

			in1.close();

		} catch (Exception e) {
		}
		return rowcount;
	}
}
