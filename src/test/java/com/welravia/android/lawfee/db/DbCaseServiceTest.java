/*
 * Works the case tables through DbCaseService and DbCaseLogService on the Robolectric
 * application's database, which starts empty in each test. newCase fills every column with "" and
 * then sets the tested ones, numbering cases the same way the entry screen does. log adds a
 * case-log row. The tests cover numbering, search, month and type statistics, and the list of open
 * logs.
 */
package com.welravia.android.lawfee.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The offline case rules on the local database lawdb.db: new case numbers (案件录入), the free-text
 * search (案件查询), the statistics (案件统计) and the pending list (待办一览).
 */
@RunWith(RobolectricTestRunner.class)
public class DbCaseServiceTest {

	/** Every column AjlrActivity writes, each saved as typed ("" when left empty). */
	private static final String[] COLUMNS = { "ajlx", "wtrxm", "wtrq", "wtrdh", "wtrlxfs", "dfdsr",
			"dflxfs", "dflsxm", "dflslxfs", "lsf", "hhls", "ajjsr", "lsah", "larq", "ay", "fyah", "ssf",
			"bqf", "fym", "ktrq", "ktrqtx", "ktsj", "fg", "fglxfs", "sjy", "sjylxfs", "pjjy", "bz", "xyr",
			"sxzm", "jlrq", "dbrq", "jbmj", "jbmjlxfs", "yjjcyrq", "jbjcg", "jcglxfs", "gwdw", "gwdwlxr",
			"gwdwlxrdh", "gwdwlxrlxfs", "gwksrq", "gwjsrq", "gwf", "dsrxm", "dsrlxfs", "sqbqrq",
			"sqbqqx", "sqbqtx", "szbqrq", "szbqqx", "szbqtx", "jzrq", "jzqx", "jztx", "ajzt" };

	private Context ctx;
	private DbCaseService cases;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// The service is built on the fresh application, so queryMaxAjid starts at 0 (see the
		// first test).
		cases = new DbCaseService(ctx);
	}

	/** Saves a new case the way AjlrActivity does: ajid = queryMaxAjid() + 1, delflag "0". */
	private int newCase(String ajlx, String wtrxm, String wtrq, String lsf, String fym, String delflag) {
		ContentValues cv = new ContentValues();
		// Presetting every column to "" keeps unset columns from being stored as NULL.
		for (String column : COLUMNS)
			cv.put(column, "");
		cv.put("ajlx", ajlx);
		cv.put("wtrxm", wtrxm);
		cv.put("wtrq", wtrq);
		cv.put("lsf", lsf);
		cv.put("fym", fym);
		cv.put("ajzt", "0");
		cv.put("delflag", delflag);
		// Empty table: 0 + 1 = 1. After that, the next number is one more than the highest stored.
		int ajid = cases.queryMaxAjid().getAjid() + 1;
		cv.put("ajid", ajid);
		cases.insert(cv);
		return ajid;
	}

	private void log(int ajid, String rq, String jrzt, String ajlog) {
		ContentValues cl = new ContentValues();
		cl.put("ajid", ajid);
		cl.put("rq", rq);
		cl.put("jrzt", jrzt);
		// tx is always "0" here; jrzt is the field that decides whether a log counts as open.
		cl.put("tx", "0");
		cl.put("ajlog", ajlog);
		new DbCaseLogService(ctx).insert(cl);
	}

	@Test
	public void newCaseNumberFollowsTheLastRow() {
		assertEquals(0, cases.queryMaxAjid().getAjid());
		assertEquals(1, newCase("0", "张三", "2024-05-10", "5000", "鼓楼法院", "0"));
		assertEquals(2, newCase("0", "李四", "2024-05-11", "", "", "0"));
		assertEquals("张三", cases.queryByAjid(1).getWtrxm());
	}

	@Test
	public void searchNeedsEveryTermFromTheDateOnNewestFirst() {
		newCase("0", "张三", "2024-05-10", "5000", "鼓楼法院", "0");
		newCase("0", "张三", "2024-06-01", "3000", "玄武法院", "0");
		newCase("0", "张三", "2023-12-31", "1000", "鼓楼法院", "0");
		newCase("0", "张三", "2024-05-12", "1000", "鼓楼法院", "1");
		newCase("1", "张三", "2024-07-01", "2000", "鼓楼法院", "0");

		// Terms are split on spaces and all must match. Of the five cases, 2023-12-31 is before
		// the date, 玄武 lacks 鼓楼, and the delflag "1" row is excluded. That leaves 2024-07-01 and
		// 2024-05-10, newest first, and ajlx "1" is included.
		List<DbCaseBean> found = cases.queryByMhtj("", "2024-01-01", "张三 鼓楼");
		assertEquals(2, found.size());
		assertEquals("2024-07-01", found.get(0).getWtrq());
		assertEquals("2024-05-10", found.get(1).getWtrq());
		// With "1" as the first argument no row matches, even though rows with ajlx "1" and
		// delflag "1" exist.
		assertEquals(0, cases.queryByMhtj("1", "2024-01-01", "张三").size());
	}

	@Test
	public void statisticsByMonthAndByType() {
		newCase("0", "张三", "2024-05-10", "5000", "", "0");
		newCase("0", "李四", "2024-05-20", "3000", "", "0");
		newCase("1", "王五", "2024-06-01", "1000", "", "0");
		newCase("1", "赵六", "2024-06-02", "9000", "", "1");
		newCase("2", "某公司", "2025-01-01", "9000", "", "0");

		List<DbTjBean> byMonth = cases.tj(0, "2024-01-01", "2024-12-31");
		assertEquals(2, byMonth.size());
		// May: 5,000 + 3,000 = 8,000. June counts only 1,000 because the deleted 9,000 case is
		// skipped, and the 2025 case is outside the range.
		assertRow("2024-05", 2, 8000, byMonth.get(0));
		assertRow("2024-06", 1, 1000, byMonth.get(1));

		List<DbTjBean> byType = cases.tj(3, "2024-01-01", "2024-12-31");
		assertEquals(2, byType.size());
		// Grouped by ajlx: "0" is labelled 民事行政 and "1" 刑事, with the same totals as by month.
		assertRow("民事行政", 2, 8000, byType.get(0));
		assertRow("刑事", 1, 1000, byType.get(1));
	}

	private static void assertRow(String tjlm, int ajs, double lsfSum, DbTjBean row) {
		assertEquals(tjlm, row.getTjlm());
		assertEquals(ajs, row.getAjs());
		assertEquals(lsfSum, row.getLsfSum(), 0);
	}

	@Test
	public void pendingListHoldsOpenLogsByDateOrByCase() {
		int zhang = newCase("0", "张三", "2024-05-10", "5000", "", "0");
		int li = newCase("0", "李四", "2024-05-11", "", "", "0");
		log(zhang, "2024-05-10", "1", "办理委托");
		log(zhang, "2024-06-01", "0", "提交证据");
		log(li, "2024-05-20", "0", "阅卷");

		List<DbCaseLogBean> byDate = new DbCaseLogService(ctx).queryDb(0);
		// The jrzt "1" log is left out. The two open logs come by date: 李四 on 2024-05-20, then
		// 2024-06-01, whose getLogDay is the day of the month "01".
		assertEquals(2, byDate.size());
		assertEquals("李四", byDate.get(0).getWtrxm());
		assertEquals("提交证据", byDate.get(1).getAjlog());
		assertEquals("01", byDate.get(1).getLogDay());

		// Mode 1 groups by case, and here 张三 comes first.
		assertEquals("张三", new DbCaseLogService(ctx).queryDb(1).get(0).getWtrxm());
	}
}
