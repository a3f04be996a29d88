/*
 * Reads and writes case rows in the SQLite table tb_case through one writable database handle that
 * every method shares. Callers usually reach it through getInstance, which keeps one instance for
 * the whole process. Writes take ContentValues and where-clauses from the caller and pass them
 * straight to SQLiteDatabase. Reads run fixed or assembled SQL, copy each cursor row by column
 * name into a DbCaseBean, CaseMain or DbTjBean, and close the cursor before returning. Four of the
 * seven reads return only rows whose delflag is '0', so a row with another flag stays stored but
 * drops out of those lists and totals; queryAll, queryByAjid and queryMaxAjid do not filter on it.
 */
package com.welravia.android.lawfee.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.entity.CaseMain;

import java.util.ArrayList;
import java.util.List;

public class DbCaseService {

	private static final String TAG = DbCaseService.class.getName();
	/**
	 * Shared instance, built on the first getInstance call and held in a static field from then
	 * on. Only the database handle opened from that first Context is kept; the Context itself is
	 * not stored.
	 */
	private static DbCaseService mDbCaseService = null;
	/**
	 * Opened once in the constructor. Every read and write in this class goes through this same
	 * handle, so they all use one connection.
	 */
	private SQLiteDatabase mSQLiteDatabase = null;
	/**
	 * Every statement below, and every insert, update and delete, targets this one table.
	 */
	private static final String TABLE_NAME = "tb_case";

	/**
	 * Opens the writable database as soon as the object is built, so any exception from
	 * getWritableDatabase is thrown here rather than at the first query. The constructor is
	 * public, so a caller can also build a second instance with its own handle beside the shared
	 * one.
	 */
	public DbCaseService(Context context) {
		mSQLiteDatabase = new DatabaseHelper(context).getWritableDatabase();
	}

	/**
	 * Synchronized on the class, so two threads calling at once cannot both see null and build two
	 * instances. The context is used only on the first call. Later calls return the existing
	 * instance and ignore their argument.
	 */
	public synchronized static DbCaseService getInstance(Context context) {
		if (mDbCaseService == null) {
			mDbCaseService = new DbCaseService(context);
		}
		return mDbCaseService;
	}

	/**
	 * Drops tb_case if it exists. Nothing in this class creates the table again.
	 */
	private static final String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;

	/**
	 * No where clause and no order by, so it returns every row, whatever its delflag, in whatever
	 * order SQLite yields.
	 */
	private static final String SQL_QUERY_ALL = "select * from " + TABLE_NAME;

	/**
	 * Takes the maximum of _id, not of the ajid column, and names the result ajid. An aggregate
	 * without GROUP BY always gives exactly one row, and ifnull turns the NULL maximum of an empty
	 * table into 0.
	 */
	private static final String SQL_QUERY_BY_MAX = "select ifnull(max(_id),0) ajid from "
			+ TABLE_NAME;

	/**
	 * Matches on the ajid column and has no delflag condition.
	 */
	private static final String SQL_QUERY_BY_ID = "select * from " + TABLE_NAME
			+ " where ajid = ? ";

	/**
	 * Returns rows with delflag '0' and wtrq at or after the argument, newest wtrq first, with
	 * rows of equal wtrq in descending _id order. When wtrq holds text, >= compares strings, which
	 * follows date order only if every value uses the same fixed-width layout, such as yyyy-MM-dd.
	 */
	private static final String SQL_QUERY_BY_WTRQ = "select * from "
			+ TABLE_NAME
			+ " where delflag='0' and wtrq >= ? order by wtrq desc,_id desc";

	/**
	 * Base statement for queryByMhtj. Each condition that method adds starts with " and ", so it
	 * joins onto this where clause.
	 */
	private static final String SQL_QUERY_BY_MHTJ = "select * from "
			+ TABLE_NAME + " where delflag='0' ";

	/**
	 * upload is compared with the number 0, while delflag is compared with the text '0'.
	 */
	private static final String SQL_QUERY_BY_UPLOAD = "select * from "
			+ TABLE_NAME + " where upload=0 and delflag='0'";

	/**
	 * Groups by the first seven characters of wtrq; for a yyyy-MM-dd value that is the yyyy-MM
	 * month. ajs counts the cases in each group and lsfSum adds up their lsf. Both date bounds are
	 * inclusive.
	 */
	private static final String SQL_QUERY_BY_AJTJ1 = "select substr(t.wtrq,1,7) tjlm,count(*) ajs,sum(t.lsf) lsfSum from "
			+ TABLE_NAME
			+ " t where t.delflag='0' and t.wtrq >=? and t.wtrq<=? "
			+ "GROUP BY substr(t.wtrq,1,7)";

	/**
	 * Same as the monthly statement, but keyed on the first four characters of wtrq, which is the
	 * year for a yyyy-MM-dd value.
	 */
	private static final String SQL_QUERY_BY_AJTJ2 = "select substr(t.wtrq,1,4) tjlm,count(*) ajs,sum(t.lsf) lsfSum from "
			+ TABLE_NAME
			+ " t where t.delflag='0' and t.wtrq >=? and t.wtrq<=? "
			+ "GROUP BY substr(t.wtrq,1,4) ";

	/**
	 * Groups by the stored ay text exactly as it is, so values that differ by even one character
	 * form separate groups.
	 */
	private static final String SQL_QUERY_BY_AJTJ3 = "select t.ay tjlm,count(*) ajs,sum(t.lsf) lsfSum from "
			+ TABLE_NAME
			+ " t where t.delflag='0' and t.wtrq >=? and t.wtrq<=? "
			+ "GROUP BY t.ay";

	/**
	 * Maps the ajlx codes '0' to '3' to display labels and any other code to one fallback label.
	 * Grouping is on the raw ajlx, not on the label. So two codes outside that range, say '4' and
	 * '5', give two rows that both carry the fallback label, and a NULL ajlx gives its own
	 * fallback row.
	 */
	private static final String SQL_QUERY_BY_AJTJ5 = "select case t.ajlx "
			+ "when '0' then " + "'民事行政'  " + "when '1' then " + "'刑事'  "
			+ "when '2' then " + "'法律顾问' " + "when '3' then " + "'非诉案件' "
			+ "else " + "'其他' " + "end " + "tjlm,count(*) ajs,sum(t.lsf) lsfSum from "
			+ TABLE_NAME
			+ " t where t.delflag='0' and t.wtrq >=? and t.wtrq<=? "
			+ "GROUP BY t.ajlx";

	/**
	 * Description: drop Table
	 * 
	 */
	public void dropTable() {
		// After this, every rawQuery in this class throws an SQLite error until the table exists
		// again.
		mSQLiteDatabase.execSQL(SQL_DROP_TABLE);
	}

	/**
	 * Description: insert
	 * 
	 */
	public boolean insert(ContentValues initialValues) {
		// This returns false when insert reports failure with the row id -1.
		return mSQLiteDatabase.insert(TABLE_NAME, null, initialValues) != -1;
	}

	/**
	 * Description: update
	 * 
	 */
	public boolean update(ContentValues values, String whereClause,
			String[] whereArgs) {
		// whereArgs fill the ? marks in whereClause from left to right. A null whereClause makes
		// SQLiteDatabase update every row in tb_case.
		mSQLiteDatabase.update(TABLE_NAME, values, whereClause, whereArgs);
		return true;
	}

	/**
	 * Description: delete
	 * 
	 */
	public boolean delete(String whereClause, String[] whereArgs) {
		// Removes rows from the table for good. A row whose delflag is merely set still exists and
		// can still be read by queryAll and queryByAjid. A null whereClause deletes every row.
		mSQLiteDatabase.delete(TABLE_NAME, whereClause, whereArgs);
		return true;
	}

	/**
	 * Description: queryMax
	 * 
	 */
	public DbCaseBean queryMaxAjid() {
		// Stays null only if the cursor has no row, and this single-row aggregate always returns
		// one.
		DbCaseBean bean = null;
		Cursor cursor = mSQLiteDatabase.rawQuery(SQL_QUERY_BY_MAX, null);
		while (cursor.moveToNext()) {
			bean = new DbCaseBean();
			// Example: with rows whose _id values are 1, 2 and 5, ajid is set to 5; with an empty
			// table it is set to 0.
			bean.setAjid(cursor.getInt(cursor.getColumnIndex("ajid")));
		}
		// The bean holds plain values copied out of the cursor, so closing the cursor here does
		// not affect it.
		cursor.close();
		return bean;
	}

	/**
	 * Description: queryByAjid
	 * 
	 */
	public DbCaseBean queryByAjid(int ajid) {
		// This matches on ajid, not _id, and does not exclude deleted rows. If several rows share
		// the ajid, the loop keeps the last one; if none match, null is returned. Here lsf, ssf,
		// bqf and gwf are read with getDouble, as in the list readers.
		DbCaseBean bean = null;

		// rawQuery accepts only string arguments, so the int is bound as its decimal text; for
		// example, 42 is passed as "42".
		Cursor cursor = mSQLiteDatabase.rawQuery(SQL_QUERY_BY_ID,
				new String[] { new Integer(ajid).toString() });
		while (cursor.moveToNext()) {
			bean = new DbCaseBean();
			// Here each column index is looked up by name again on every row, whereas the list
			// readers look each index up once before their loop.
			bean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			bean.setAjid(cursor.getInt(cursor.getColumnIndex("ajid")));
			bean.setWtrxm(cursor.getString(cursor.getColumnIndex("wtrxm")));
			bean.setWtrq(cursor.getString(cursor.getColumnIndex("wtrq")));
			bean.setWtrdh(cursor.getString(cursor.getColumnIndex("wtrdh")));
			bean.setWtrlxfs(cursor.getString(cursor.getColumnIndex("wtrlxfs")));
			bean.setDfdsr(cursor.getString(cursor.getColumnIndex("dfdsr")));
			bean.setDflxfs(cursor.getString(cursor.getColumnIndex("dflxfs")));
			bean.setDflsxm(cursor.getString(cursor.getColumnIndex("dflsxm")));
			bean.setDflslxfs(cursor.getString(cursor.getColumnIndex("dflslxfs")));
			bean.setLsf(cursor.getDouble(cursor.getColumnIndex("lsf")));
			bean.setHhls(cursor.getString(cursor.getColumnIndex("hhls")));
			bean.setAjjsr(cursor.getString(cursor.getColumnIndex("ajjsr")));
			bean.setLsah(cursor.getString(cursor.getColumnIndex("lsah")));
			bean.setLarq(cursor.getString(cursor.getColumnIndex("larq")));
			bean.setAy(cursor.getString(cursor.getColumnIndex("ay")));
			bean.setFyah(cursor.getString(cursor.getColumnIndex("fyah")));
			bean.setSsf(cursor.getDouble(cursor.getColumnIndex("ssf")));
			bean.setBqf(cursor.getDouble(cursor.getColumnIndex("bqf")));
			bean.setFym(cursor.getString(cursor.getColumnIndex("fym")));
			bean.setKtrq(cursor.getString(cursor.getColumnIndex("ktrq")));
			bean.setKtrqtx(cursor.getString(cursor.getColumnIndex("ktrqtx")));
			bean.setKtsj(cursor.getString(cursor.getColumnIndex("ktsj")));
			bean.setFg(cursor.getString(cursor.getColumnIndex("fg")));
			bean.setFglxfs(cursor.getString(cursor.getColumnIndex("fglxfs")));
			bean.setSjy(cursor.getString(cursor.getColumnIndex("sjy")));
			bean.setSjylxfs(cursor.getString(cursor.getColumnIndex("sjylxfs")));
			bean.setPjjy(cursor.getString(cursor.getColumnIndex("pjjy")));
			bean.setBz(cursor.getString(cursor.getColumnIndex("bz")));
			bean.setAjlx(cursor.getString(cursor.getColumnIndex("ajlx")));
			bean.setXyr(cursor.getString(cursor.getColumnIndex("xyr")));
			bean.setSxzm(cursor.getString(cursor.getColumnIndex("sxzm")));
			bean.setJlrq(cursor.getString(cursor.getColumnIndex("jlrq")));
			bean.setDbrq(cursor.getString(cursor.getColumnIndex("dbrq")));
			bean.setJbmj(cursor.getString(cursor.getColumnIndex("jbmj")));
			bean.setJbmjlxfs(cursor.getString(cursor.getColumnIndex("jbmjlxfs")));
			bean.setYjjcyrq(cursor.getString(cursor.getColumnIndex("yjjcyrq")));
			bean.setJbjcg(cursor.getString(cursor.getColumnIndex("jbjcg")));
			bean.setJcglxfs(cursor.getString(cursor.getColumnIndex("jcglxfs")));
			bean.setGwdw(cursor.getString(cursor.getColumnIndex("gwdw")));
			bean.setGwdwlxr(cursor.getString(cursor.getColumnIndex("gwdwlxr")));
			bean.setGwdwlxrdh(cursor.getString(cursor.getColumnIndex("gwdwlxrdh")));
			bean.setGwdwlxrlxfs(cursor.getString(cursor
					.getColumnIndex("gwdwlxrlxfs")));
			bean.setGwksrq(cursor.getString(cursor.getColumnIndex("gwksrq")));
			bean.setGwjsrq(cursor.getString(cursor.getColumnIndex("gwjsrq")));
			bean.setGwf(cursor.getDouble(cursor.getColumnIndex("gwf")));
			bean.setDsrxm(cursor.getString(cursor.getColumnIndex("dsrxm")));
			bean.setDsrlxfs(cursor.getString(cursor.getColumnIndex("dsrlxfs")));

			bean.setSqbqrq(cursor.getString(cursor.getColumnIndex("sqbqrq")));
			// sqbqqx, szbqqx and jzqx are read with getInt, while the dates and text next to them
			// are read with getString.
			bean.setSqbqqx(cursor.getInt(cursor.getColumnIndex("sqbqqx")));
			bean.setSqbqtx(cursor.getString(cursor.getColumnIndex("sqbqtx")));

			bean.setSzbqrq(cursor.getString(cursor.getColumnIndex("szbqrq")));
			bean.setSzbqqx(cursor.getInt(cursor.getColumnIndex("szbqqx")));
			bean.setSzbqtx(cursor.getString(cursor.getColumnIndex("szbqtx")));

			bean.setJzrq(cursor.getString(cursor.getColumnIndex("jzrq")));
			bean.setJzqx(cursor.getInt(cursor.getColumnIndex("jzqx")));
			bean.setJztx(cursor.getString(cursor.getColumnIndex("jztx")));

			bean.setAjzt(cursor.getString(cursor.getColumnIndex("ajzt")));
		}
		// The cursor is closed on every path that returns normally, including when no row matched.
		cursor.close();
		return bean;
	}

	/**
	 * Description: queryByWtrq
	 * 
	 */
	public List<DbCaseBean> queryByWtrq(String wtrq) {
		// This reads every column but delflag. The fees lsf, ssf, bqf and gwf are read with
		// getDouble, so fractions are kept.
		List<DbCaseBean> list = new ArrayList<DbCaseBean>();
		// A new bean is assigned at the start of each pass, so no two list entries share an
		// object.
		DbCaseBean bean = null;
		// wtrq is only a lower bound; no upper date limit is applied.
		Cursor cursor = mSQLiteDatabase.rawQuery(SQL_QUERY_BY_WTRQ,
				new String[] { wtrq });
		// The count check keeps the do-while below from reading a first row that does not exist.
		// With no matching rows the method returns an empty list, never null.
		if (cursor.getCount() > 0) {
			// Column positions are looked up once by name, so the order of columns that select *
			// returns does not matter. A name that is not a column gives -1 here.
			int ID = cursor.getColumnIndex("_id");
			int AJID = cursor.getColumnIndex("ajid");
			int WTRXM = cursor.getColumnIndex("wtrxm");

			int WTRQ = cursor.getColumnIndex("wtrq");
			int WTRDH = cursor.getColumnIndex("wtrdh");
			int WTRLXFS = cursor.getColumnIndex("wtrlxfs");

			int DFDSR = cursor.getColumnIndex("dfdsr");
			int DFLXFS = cursor.getColumnIndex("dflxfs");
			int DFLSXM = cursor.getColumnIndex("dflsxm");

			int LSLXFS = cursor.getColumnIndex("dflslxfs");
			int LSF = cursor.getColumnIndex("lsf");
			int HHLS = cursor.getColumnIndex("hhls");

			int AJJSR = cursor.getColumnIndex("ajjsr");
			int LSAH = cursor.getColumnIndex("lsah");
			int LARQ = cursor.getColumnIndex("larq");

			int AY = cursor.getColumnIndex("ay");
			int FYAH = cursor.getColumnIndex("fyah");
			int SSF = cursor.getColumnIndex("ssf");
			int BQF = cursor.getColumnIndex("bqf");

			int FYM = cursor.getColumnIndex("fym");
			int KTRQ = cursor.getColumnIndex("ktrq");
			int KTRQTX = cursor.getColumnIndex("ktrqtx");

			int KTSJ = cursor.getColumnIndex("ktsj");
			int FG = cursor.getColumnIndex("fg");
			int FGLXFS = cursor.getColumnIndex("fglxfs");

			int SJY = cursor.getColumnIndex("sjy");
			int SJYLXFS = cursor.getColumnIndex("sjylxfs");
			int PJJY = cursor.getColumnIndex("pjjy");
			int BZ = cursor.getColumnIndex("bz");

			int AJLX = cursor.getColumnIndex("ajlx");
			int XYR = cursor.getColumnIndex("xyr");
			int SXZM = cursor.getColumnIndex("sxzm");
			int JLRQ = cursor.getColumnIndex("jlrq");

			int DBRQ = cursor.getColumnIndex("dbrq");
			int JBMJ = cursor.getColumnIndex("jbmj");
			int JBMJLXFS = cursor.getColumnIndex("jbmjlxfs");
			int YJJCYRQ = cursor.getColumnIndex("yjjcyrq");
			int JBJCG = cursor.getColumnIndex("jbjcg");
			int JCGLXFS = cursor.getColumnIndex("jcglxfs");

			int GWDW = cursor.getColumnIndex("gwdw");
			int GWDWLXR = cursor.getColumnIndex("gwdwlxr");
			int GWDWLXRDH = cursor.getColumnIndex("gwdwlxrdh");
			int GWDWLXRLXFS = cursor.getColumnIndex("gwdwlxrlxfs");

			int GWKSRQ = cursor.getColumnIndex("gwksrq");
			int GWJSRQ = cursor.getColumnIndex("gwjsrq");
			int GWF = cursor.getColumnIndex("gwf");

			int DSRXM = cursor.getColumnIndex("dsrxm");
			int DSRLXFS = cursor.getColumnIndex("dsrlxfs");

			int SQBQRQ = cursor.getColumnIndex("sqbqrq");
			int SQBQQX = cursor.getColumnIndex("sqbqqx");
			int SQBQTX = cursor.getColumnIndex("sqbqtx");

			int SZBQRQ = cursor.getColumnIndex("szbqrq");
			int SZBQQX = cursor.getColumnIndex("szbqqx");
			int SZBQTX = cursor.getColumnIndex("szbqtx");

			int JZRQ = cursor.getColumnIndex("jzrq");
			int JZQX = cursor.getColumnIndex("jzqx");
			int JZTX = cursor.getColumnIndex("jztx");

			int AJZT = cursor.getColumnIndex("ajzt");

			// The cursor starts before the first row and the do-while reads before it advances, so
			// this move is required; without it the first read would fail.
			cursor.moveToFirst();
			do {
				bean = new DbCaseBean();
				int id = cursor.getInt(ID);
				int ajid = cursor.getInt(AJID);
				String wtrxm = cursor.getString(WTRXM);
				// Named wtrq2 because the parameter wtrq is already in scope.
				String wtrq2 = cursor.getString(WTRQ);
				String wtrdh = cursor.getString(WTRDH);
				String wtrlxfs = cursor.getString(WTRLXFS);
				String dfdsr = cursor.getString(DFDSR);

				String dflxfs = cursor.getString(DFLXFS);
				String dflsxm = cursor.getString(DFLSXM);
				String dflslxfs = cursor.getString(LSLXFS);
				double lsf = cursor.getDouble(LSF);
				String hhls = cursor.getString(HHLS);

				String ajjsr = cursor.getString(AJJSR);
				String lsah = cursor.getString(LSAH);
				String larq = cursor.getString(LARQ);
				String ay = cursor.getString(AY);

				String fyah = cursor.getString(FYAH);
				double ssf = cursor.getDouble(SSF);
				double bqf = cursor.getDouble(BQF);
				String fym = cursor.getString(FYM);
				String ktrq = cursor.getString(KTRQ);

				String ktrqtx = cursor.getString(KTRQTX);
				String ktsj = cursor.getString(KTSJ);
				String fg = cursor.getString(FG);
				String fglxfs = cursor.getString(FGLXFS);
				String sjy = cursor.getString(SJY);

				String sjylxfs = cursor.getString(SJYLXFS);
				String pjjy = cursor.getString(PJJY);
				String bz = cursor.getString(BZ);

				bean.setId(id);
				bean.setAjid(ajid);
				bean.setWtrxm(wtrxm);
				bean.setWtrq(wtrq2);
				bean.setWtrdh(wtrdh);
				bean.setWtrlxfs(wtrlxfs);
				bean.setDfdsr(dfdsr);
				bean.setDflxfs(dflxfs);
				bean.setDflsxm(dflsxm);
				bean.setDflslxfs(dflslxfs);
				bean.setLsf(lsf);
				bean.setHhls(hhls);
				bean.setAjjsr(ajjsr);
				bean.setLsah(lsah);
				bean.setLarq(larq);
				bean.setAy(ay);
				bean.setFyah(fyah);
				bean.setSsf(ssf);
				bean.setBqf(bqf);
				bean.setFym(fym);
				bean.setKtrq(ktrq);
				bean.setKtrqtx(ktrqtx);
				bean.setKtsj(ktsj);
				bean.setFg(fg);
				bean.setFglxfs(fglxfs);
				bean.setSjy(sjy);
				bean.setSjylxfs(sjylxfs);
				bean.setPjjy(pjjy);
				bean.setBz(bz);

				bean.setAjlx(cursor.getString(AJLX));
				bean.setXyr(cursor.getString(XYR));
				bean.setSxzm(cursor.getString(SXZM));
				bean.setJlrq(cursor.getString(JLRQ));

				bean.setDbrq(cursor.getString(DBRQ));
				bean.setJbmj(cursor.getString(JBMJ));
				bean.setJbmjlxfs(cursor.getString(JBMJLXFS));
				bean.setYjjcyrq(cursor.getString(YJJCYRQ));
				bean.setJbjcg(cursor.getString(JBJCG));
				bean.setJcglxfs(cursor.getString(JCGLXFS));

				bean.setGwdw(cursor.getString(GWDW));
				bean.setGwdwlxr(cursor.getString(GWDWLXR));
				bean.setGwdwlxrdh(cursor.getString(GWDWLXRDH));
				bean.setGwdwlxrlxfs(cursor.getString(GWDWLXRLXFS));

				bean.setGwksrq(cursor.getString(GWKSRQ));
				bean.setGwjsrq(cursor.getString(GWJSRQ));
				bean.setGwf(cursor.getDouble(GWF));

				bean.setDsrxm(cursor.getString(DSRXM));
				bean.setDsrlxfs(cursor.getString(DSRLXFS));

				bean.setSzbqrq(cursor.getString(SZBQRQ));

				bean.setSqbqrq(cursor.getString(SQBQRQ));
				bean.setSqbqqx(cursor.getInt(SQBQQX));
				bean.setSqbqtx(cursor.getString(SQBQTX));

				bean.setSzbqqx(cursor.getInt(SZBQQX));
				bean.setSzbqtx(cursor.getString(SZBQTX));

				bean.setJzrq(cursor.getString(JZRQ));
				bean.setJzqx(cursor.getInt(JZQX));
				bean.setJztx(cursor.getString(JZTX));

				bean.setAjzt(cursor.getString(AJZT));

				// The loop ends when moveToNext returns false after the last row.
				list.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Description: queryMhtj
	 * 
	 */
	public List<DbCaseBean> queryByMhtj(String ajzt, String wtrq,
			String mhtjText) {
		// Returns rows with delflag '0', newest wtrq first, that match the optional status and
		// date filters and contain every search term.
		List<DbCaseBean> list = new ArrayList<DbCaseBean>();
		DbCaseBean bean = null;
		// Placeholders are appended to the SQL in the same order their values are added to args:
		// ajzt, then wtrq, then one value per term. Changing one order without the other would
		// bind values to the wrong conditions.
		List<String> args = new ArrayList<String>();
		// Collects the extra conditions. Each one begins with " and " so it can follow the delflag
		// condition of the base statement.
		String mehtest = "";
		// When StringUtil.isEmpty reports ajzt as empty, no status filter is added and rows of
		// every status are returned.
		if (!StringUtil.isEmpty(ajzt)) {
			String str1 = " ajzt = ?";
			args.add(ajzt);
			mehtest = " and " + str1;
		}

		// When StringUtil.isEmpty reports wtrq as empty, no date bound is added; otherwise only
		// rows on or after wtrq are kept.
		if (!StringUtil.isEmpty(wtrq)) {
			String str2 = " wtrq >= ? ";
			args.add(wtrq);
			mehtest = mehtest + " and " + str2;
		}

		// every space-separated term must occur somewhere in the concatenated columns
		String[] mhtjStr = mhtjText.split(" ");
		// mhtjText must not be null, because split is called on it directly. split drops trailing
		// empty strings, so "abc " gives just one term, "abc".
		String str3 = "";
		// One "like ?" is added per term and joined with "and", so a row must contain every term.
		// Each term is passed as "%term%" without escaping, so a % or _ in the input acts as a
		// wildcard. SQLite LIKE ignores case only for ASCII letters. An empty mhtjText splits to
		// one empty term, giving "%%", which matches every row. A
		// leading space or doubled spaces add empty terms in the same way.
		for (int i = 0; i < mhtjStr.length; i++) {
			// The first term needs no leading " and "; each later term is joined to the ones
			// before it.
			if (i == 0) {
				str3 = getAllCol() + " like ? ";
			} else {
				str3 = str3 + " and " + getAllCol() + " like ? ";
			}
			args.add("%" + mhtjStr[i] + "%");
		}
		// Text made only of spaces splits to an empty array; for example, " ".split(" ") has
		// length 0. Then no term is added and str3 stays empty, and this check leaves out an " and
		// " that would have no condition after it.
		if (!StringUtil.isEmpty(str3)) {
			mehtest = mehtest + " and " + str3;
		}
		// Example: ajzt "1", an empty wtrq and the text "abc def" give where delflag='0' and ajzt
		// = ? and <columns> like ? and <columns> like ?, bound to "1", "%abc%" and "%def%", in
		// that order.
		String sql = SQL_QUERY_BY_MHTJ + mehtest
				+ " order by wtrq desc,_id desc";
		Cursor cursor = mSQLiteDatabase.rawQuery(sql,
				args.toArray(new String[0]));
		// This reader does not set bqf, delflag or the sqbq, szbq and jz fields, so on these beans
		// those fields keep whatever value a new DbCaseBean starts with.
		if (cursor.getCount() > 0) {
			int ID = cursor.getColumnIndex("_id");
			int AJID = cursor.getColumnIndex("ajid");
			int WTRXM = cursor.getColumnIndex("wtrxm");

			int WTRQ = cursor.getColumnIndex("wtrq");
			int WTRDH = cursor.getColumnIndex("wtrdh");
			int WTRLXFS = cursor.getColumnIndex("wtrlxfs");

			int DFDSR = cursor.getColumnIndex("dfdsr");
			int DFLXFS = cursor.getColumnIndex("dflxfs");
			int DFLSXM = cursor.getColumnIndex("dflsxm");

			int LSLXFS = cursor.getColumnIndex("dflslxfs");
			int LSF = cursor.getColumnIndex("lsf");
			int HHLS = cursor.getColumnIndex("hhls");

			int AJJSR = cursor.getColumnIndex("ajjsr");
			int LSAH = cursor.getColumnIndex("lsah");
			int LARQ = cursor.getColumnIndex("larq");

			int AY = cursor.getColumnIndex("ay");
			int FYAH = cursor.getColumnIndex("fyah");
			int SSF = cursor.getColumnIndex("ssf");

			int FYM = cursor.getColumnIndex("fym");
			int KTRQ = cursor.getColumnIndex("ktrq");
			int KTRQTX = cursor.getColumnIndex("ktrqtx");

			int KTSJ = cursor.getColumnIndex("ktsj");
			int FG = cursor.getColumnIndex("fg");
			int FGLXFS = cursor.getColumnIndex("fglxfs");

			int SJY = cursor.getColumnIndex("sjy");
			int SJYLXFS = cursor.getColumnIndex("sjylxfs");
			int PJJY = cursor.getColumnIndex("pjjy");
			int BZ = cursor.getColumnIndex("bz");

			int AJZT = cursor.getColumnIndex("ajzt");

			int AJLX = cursor.getColumnIndex("ajlx");
			int XYR = cursor.getColumnIndex("xyr");
			int SXZM = cursor.getColumnIndex("sxzm");
			int JLRQ = cursor.getColumnIndex("jlrq");

			int DBRQ = cursor.getColumnIndex("dbrq");
			int JBMJ = cursor.getColumnIndex("jbmj");
			int JBMJLXFS = cursor.getColumnIndex("jbmjlxfs");
			int YJJCYRQ = cursor.getColumnIndex("yjjcyrq");
			int JBJCG = cursor.getColumnIndex("jbjcg");
			int JCGLXFS = cursor.getColumnIndex("jcglxfs");

			int GWDW = cursor.getColumnIndex("gwdw");
			int GWDWLXR = cursor.getColumnIndex("gwdwlxr");
			int GWDWLXRDH = cursor.getColumnIndex("gwdwlxrdh");
			int GWDWLXRLXFS = cursor.getColumnIndex("gwdwlxrlxfs");

			int GWKSRQ = cursor.getColumnIndex("gwksrq");
			int GWJSRQ = cursor.getColumnIndex("gwjsrq");
			int GWF = cursor.getColumnIndex("gwf");

			int DSRXM = cursor.getColumnIndex("dsrxm");
			int DSRLXFS = cursor.getColumnIndex("dsrlxfs");

			// Needed for the same reason as in queryByWtrq: the do-while reads the current row
			// before it advances.
			cursor.moveToFirst();
			do {
				bean = new DbCaseBean();
				int id = cursor.getInt(ID);
				int ajid = cursor.getInt(AJID);
				String wtrxm = cursor.getString(WTRXM);
				String wtrq2 = cursor.getString(WTRQ);
				String wtrdh = cursor.getString(WTRDH);
				String wtrlxfs = cursor.getString(WTRLXFS);
				String dfdsr = cursor.getString(DFDSR);

				String dflxfs = cursor.getString(DFLXFS);
				String dflsxm = cursor.getString(DFLSXM);
				String dflslxfs = cursor.getString(LSLXFS);
				double lsf = cursor.getDouble(LSF);
				String hhls = cursor.getString(HHLS);

				String ajjsr = cursor.getString(AJJSR);
				String lsah = cursor.getString(LSAH);
				String larq = cursor.getString(LARQ);
				String ay = cursor.getString(AY);

				String fyah = cursor.getString(FYAH);
				double ssf = cursor.getDouble(SSF);
				String fym = cursor.getString(FYM);
				String ktrq = cursor.getString(KTRQ);

				String ktrqtx = cursor.getString(KTRQTX);
				String ktsj = cursor.getString(KTSJ);
				String fg = cursor.getString(FG);
				String fglxfs = cursor.getString(FGLXFS);
				String sjy = cursor.getString(SJY);

				String sjylxfs = cursor.getString(SJYLXFS);
				String pjjy = cursor.getString(PJJY);
				String bz = cursor.getString(BZ);

				bean.setId(id);
				bean.setAjid(ajid);
				bean.setWtrxm(wtrxm);
				bean.setWtrq(wtrq2);
				bean.setWtrdh(wtrdh);
				bean.setWtrlxfs(wtrlxfs);
				bean.setDfdsr(dfdsr);
				bean.setDflxfs(dflxfs);
				bean.setDflsxm(dflsxm);
				bean.setDflslxfs(dflslxfs);
				bean.setLsf(lsf);
				bean.setHhls(hhls);
				bean.setAjjsr(ajjsr);
				bean.setLsah(lsah);
				bean.setLarq(larq);
				bean.setAy(ay);
				bean.setFyah(fyah);
				bean.setSsf(ssf);
				bean.setFym(fym);
				bean.setKtrq(ktrq);
				bean.setKtrqtx(ktrqtx);
				bean.setKtsj(ktsj);
				bean.setFg(fg);
				bean.setFglxfs(fglxfs);
				bean.setSjy(sjy);
				bean.setSjylxfs(sjylxfs);
				bean.setPjjy(pjjy);
				bean.setBz(bz);

				bean.setAjlx(cursor.getString(AJLX));
				bean.setXyr(cursor.getString(XYR));
				bean.setSxzm(cursor.getString(SXZM));
				bean.setJlrq(cursor.getString(JLRQ));

				bean.setDbrq(cursor.getString(DBRQ));
				bean.setJbmj(cursor.getString(JBMJ));
				bean.setJbmjlxfs(cursor.getString(JBMJLXFS));
				bean.setYjjcyrq(cursor.getString(YJJCYRQ));
				bean.setJbjcg(cursor.getString(JBJCG));
				bean.setJcglxfs(cursor.getString(JCGLXFS));

				bean.setGwdw(cursor.getString(GWDW));
				bean.setGwdwlxr(cursor.getString(GWDWLXR));
				bean.setGwdwlxrdh(cursor.getString(GWDWLXRDH));
				bean.setGwdwlxrlxfs(cursor.getString(GWDWLXRLXFS));

				bean.setGwksrq(cursor.getString(GWKSRQ));
				bean.setGwjsrq(cursor.getString(GWJSRQ));
				bean.setGwf(cursor.getDouble(GWF));

				bean.setDsrxm(cursor.getString(DSRXM));
				bean.setDsrlxfs(cursor.getString(DSRLXFS));

				bean.setAjzt(cursor.getString(AJZT));

				// Each row's bean is added in the cursor's order, which follows the order by
				// clause: wtrq descending, then _id descending.
				list.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Description: case count and fee sum between two dates, grouped by
	 * month (0), year (1), cause (2) or case type (3)
	 * 
	 */
	public List<DbTjBean> tj(int type, String kssj, String jssj) {
		// Stays empty when no case falls in the range, so callers get an empty list, not null.
		List<DbTjBean> list = new ArrayList<DbTjBean>();
		DbTjBean bean = null;
		String sql = "";
		// type 2 selects the cause grouping and type 3 the case-type grouping; the statement for
		// type 3 is SQL_QUERY_BY_AJTJ5.
		switch (type) {
		case 0:
			sql = SQL_QUERY_BY_AJTJ1;
			break;
		case 1:
			sql = SQL_QUERY_BY_AJTJ2;
			break;
		case 2:
			sql = SQL_QUERY_BY_AJTJ3;
			break;
		case 3:
			sql = SQL_QUERY_BY_AJTJ5;
			break;

		}
		// kssj and jssj fill the two ? marks in that order, as the inclusive lower and upper wtrq
		// bounds. Example with type 0: three cases in one month with lsf 100, 200 and 300, plus
		// one case in the next month with lsf 50, give two beans, one with ajs 3 and lsfSum 600.0
		// and one with ajs 1 and lsfSum 50.0.
		Cursor cursor = mSQLiteDatabase.rawQuery(sql, new String[] { kssj, jssj });
		if (cursor.getCount() > 0) {
			// These names are the aliases given in the select lists, and all four statements use
			// the same three aliases, so one mapping serves every type.
			int TJLM = cursor.getColumnIndex("tjlm");
			int AJS = cursor.getColumnIndex("ajs");
			int LSFSUM = cursor.getColumnIndex("lsfSum");

			cursor.moveToFirst();
			do {
				// tjlm is the group key. Depending on type, it is a month prefix, a year prefix, a
				// cause text or a case-type label.
				String tjlm = cursor.getString(TJLM);
				int ajs = cursor.getInt(AJS);
				double lsfSum = cursor.getDouble(LSFSUM);

				bean = new DbTjBean();
				bean.setTjlm(tjlm);
				bean.setAjs(ajs);
				bean.setLsfSum(lsfSum);

				list.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Description: queryAll
	 * 
	 */
	public List<DbCaseBean> queryAll() {
		List<DbCaseBean> list = new ArrayList<DbCaseBean>();
		DbCaseBean bean = null;
		// No arguments are bound, because the statement has no ? marks.
		Cursor cursor = mSQLiteDatabase.rawQuery(SQL_QUERY_ALL, null);
		if (cursor.getCount() > 0) {
			int ID = cursor.getColumnIndex("_id");
			int AJID = cursor.getColumnIndex("ajid");
			int WTRXM = cursor.getColumnIndex("wtrxm");

			int WTRQ = cursor.getColumnIndex("wtrq");
			int WTRDH = cursor.getColumnIndex("wtrdh");
			int WTRLXFS = cursor.getColumnIndex("wtrlxfs");

			int DFDSR = cursor.getColumnIndex("dfdsr");
			int DFLXFS = cursor.getColumnIndex("dflxfs");
			int DFLSXM = cursor.getColumnIndex("dflsxm");

			int LSLXFS = cursor.getColumnIndex("dflslxfs");
			int LSF = cursor.getColumnIndex("lsf");
			int HHLS = cursor.getColumnIndex("hhls");

			int AJJSR = cursor.getColumnIndex("ajjsr");
			int LSAH = cursor.getColumnIndex("lsah");
			int LARQ = cursor.getColumnIndex("larq");

			int AY = cursor.getColumnIndex("ay");
			int FYAH = cursor.getColumnIndex("fyah");
			int SSF = cursor.getColumnIndex("ssf");
			int BQF = cursor.getColumnIndex("bqf");

			int FYM = cursor.getColumnIndex("fym");
			int KTRQ = cursor.getColumnIndex("ktrq");
			int KTRQTX = cursor.getColumnIndex("ktrqtx");

			int KTSJ = cursor.getColumnIndex("ktsj");
			int FG = cursor.getColumnIndex("fg");
			int FGLXFS = cursor.getColumnIndex("fglxfs");

			int SJY = cursor.getColumnIndex("sjy");
			int SJYLXFS = cursor.getColumnIndex("sjylxfs");
			int PJJY = cursor.getColumnIndex("pjjy");
			int BZ = cursor.getColumnIndex("bz");

			int AJLX = cursor.getColumnIndex("ajlx");
			int XYR = cursor.getColumnIndex("xyr");
			int SXZM = cursor.getColumnIndex("sxzm");
			int JLRQ = cursor.getColumnIndex("jlrq");

			int DBRQ = cursor.getColumnIndex("dbrq");
			int JBMJ = cursor.getColumnIndex("jbmj");
			int JBMJLXFS = cursor.getColumnIndex("jbmjlxfs");
			int YJJCYRQ = cursor.getColumnIndex("yjjcyrq");
			int JBJCG = cursor.getColumnIndex("jbjcg");
			int JCGLXFS = cursor.getColumnIndex("jcglxfs");

			int GWDW = cursor.getColumnIndex("gwdw");
			int GWDWLXR = cursor.getColumnIndex("gwdwlxr");
			int GWDWLXRDH = cursor.getColumnIndex("gwdwlxrdh");
			int GWDWLXRLXFS = cursor.getColumnIndex("gwdwlxrlxfs");

			int GWKSRQ = cursor.getColumnIndex("gwksrq");
			int GWJSRQ = cursor.getColumnIndex("gwjsrq");
			int GWF = cursor.getColumnIndex("gwf");

			int DSRXM = cursor.getColumnIndex("dsrxm");
			int DSRLXFS = cursor.getColumnIndex("dsrlxfs");

			int SQBQRQ = cursor.getColumnIndex("sqbqrq");
			int SQBQQX = cursor.getColumnIndex("sqbqqx");
			int SQBQTX = cursor.getColumnIndex("sqbqtx");

			int SZBQRQ = cursor.getColumnIndex("szbqrq");
			int SZBQQX = cursor.getColumnIndex("szbqqx");
			int SZBQTX = cursor.getColumnIndex("szbqtx");

			int JZRQ = cursor.getColumnIndex("jzrq");
			int JZQX = cursor.getColumnIndex("jzqx");
			int JZTX = cursor.getColumnIndex("jztx");

			int AJZT = cursor.getColumnIndex("ajzt");
			// queryAll is the only reader here that copies delflag into the bean; the filtered
			// readers never need it because they only return delflag '0'.
			int DELFLAG = cursor.getColumnIndex("delflag");

			// The cursor starts before the first row, so it has to be moved here before the
			// do-while reads it.
			cursor.moveToFirst();
			do {
				bean = new DbCaseBean();
				int id = cursor.getInt(ID);
				int ajid = cursor.getInt(AJID);
				String wtrxm = cursor.getString(WTRXM);
				String wtrq = cursor.getString(WTRQ);
				String wtrdh = cursor.getString(WTRDH);
				String wtrlxfs = cursor.getString(WTRLXFS);
				String dfdsr = cursor.getString(DFDSR);

				String dflxfs = cursor.getString(DFLXFS);
				String dflsxm = cursor.getString(DFLSXM);
				String dflslxfs = cursor.getString(LSLXFS);
				double lsf = cursor.getDouble(LSF);
				String hhls = cursor.getString(HHLS);

				String ajjsr = cursor.getString(AJJSR);
				String lsah = cursor.getString(LSAH);
				String larq = cursor.getString(LARQ);
				String ay = cursor.getString(AY);

				String fyah = cursor.getString(FYAH);
				double ssf = cursor.getDouble(SSF);
				double bqf = cursor.getDouble(BQF);

				String fym = cursor.getString(FYM);
				String ktrq = cursor.getString(KTRQ);
				String ktrqtx = cursor.getString(KTRQTX);

				String ktsj = cursor.getString(KTSJ);
				String fg = cursor.getString(FG);
				String fglxfs = cursor.getString(FGLXFS);

				String sjy = cursor.getString(SJY);
				String sjylxfs = cursor.getString(SJYLXFS);
				String pjjy = cursor.getString(PJJY);
				String bz = cursor.getString(BZ);

				bean.setId(id);
				bean.setAjid(ajid);
				bean.setWtrxm(wtrxm);
				bean.setWtrq(wtrq);
				bean.setWtrdh(wtrdh);
				bean.setWtrlxfs(wtrlxfs);
				bean.setDfdsr(dfdsr);
				bean.setDflxfs(dflxfs);
				bean.setDflsxm(dflsxm);
				bean.setDflslxfs(dflslxfs);
				bean.setLsf(lsf);
				bean.setHhls(hhls);
				bean.setAjjsr(ajjsr);
				bean.setLsah(lsah);
				bean.setLarq(larq);
				bean.setAy(ay);
				bean.setFyah(fyah);
				bean.setSsf(ssf);
				bean.setBqf(bqf);
				bean.setFym(fym);
				bean.setKtrq(ktrq);
				bean.setKtrqtx(ktrqtx);
				bean.setKtsj(ktsj);
				bean.setFg(fg);
				bean.setFglxfs(fglxfs);
				bean.setSjy(sjy);
				bean.setSjylxfs(sjylxfs);
				bean.setPjjy(pjjy);
				bean.setBz(bz);

				bean.setAjlx(cursor.getString(AJLX));
				bean.setXyr(cursor.getString(XYR));
				bean.setSxzm(cursor.getString(SXZM));
				bean.setJlrq(cursor.getString(JLRQ));

				bean.setDbrq(cursor.getString(DBRQ));
				bean.setJbmj(cursor.getString(JBMJ));
				bean.setJbmjlxfs(cursor.getString(JBMJLXFS));
				bean.setYjjcyrq(cursor.getString(YJJCYRQ));
				bean.setJbjcg(cursor.getString(JBJCG));
				bean.setJcglxfs(cursor.getString(JCGLXFS));

				bean.setGwdw(cursor.getString(GWDW));
				bean.setGwdwlxr(cursor.getString(GWDWLXR));
				bean.setGwdwlxrdh(cursor.getString(GWDWLXRDH));
				bean.setGwdwlxrlxfs(cursor.getString(GWDWLXRLXFS));

				bean.setGwksrq(cursor.getString(GWKSRQ));
				bean.setGwjsrq(cursor.getString(GWJSRQ));
				bean.setGwf(cursor.getDouble(GWF));

				bean.setDsrxm(cursor.getString(DSRXM));
				bean.setDsrlxfs(cursor.getString(DSRLXFS));

				bean.setSzbqrq(cursor.getString(SZBQRQ));

				bean.setSqbqrq(cursor.getString(SQBQRQ));
				bean.setSqbqqx(cursor.getInt(SQBQQX));
				bean.setSqbqtx(cursor.getString(SQBQTX));

				bean.setSzbqqx(cursor.getInt(SZBQQX));
				bean.setSzbqtx(cursor.getString(SZBQTX));

				bean.setJzrq(cursor.getString(JZRQ));
				bean.setJzqx(cursor.getInt(JZQX));
				bean.setJztx(cursor.getString(JZTX));

				bean.setAjzt(cursor.getString(AJZT));

				// Set last so that callers can tell deleted rows apart in this unfiltered list.
				bean.setDelflag(cursor.getString(DELFLAG));

				list.add(bean);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Description: queryByUpload
	 * 
	 */
	public List<CaseMain> queryUpload() {
		// This returns rows with upload=0 and delflag='0' as CaseMain objects rather than
		// DbCaseBean. The fees are read with getDouble, so fractions are kept.
		List<CaseMain> list = new ArrayList<CaseMain>();
		// The conditions are written into the statement, so no arguments are passed.
		Cursor cursor = mSQLiteDatabase.rawQuery(SQL_QUERY_BY_UPLOAD, null);
		if (cursor.getCount() > 0) {
			int ID = cursor.getColumnIndex("_id");
			int AJID = cursor.getColumnIndex("ajid");
			int WTRXM = cursor.getColumnIndex("wtrxm");

			int WTRQ = cursor.getColumnIndex("wtrq");
			int WTRDH = cursor.getColumnIndex("wtrdh");
			int WTRLXFS = cursor.getColumnIndex("wtrlxfs");

			int DFDSR = cursor.getColumnIndex("dfdsr");
			int DFLXFS = cursor.getColumnIndex("dflxfs");
			int DFLSXM = cursor.getColumnIndex("dflsxm");

			int LSLXFS = cursor.getColumnIndex("dflslxfs");
			int LSF = cursor.getColumnIndex("lsf");
			int HHLS = cursor.getColumnIndex("hhls");

			int AJJSR = cursor.getColumnIndex("ajjsr");
			int LSAH = cursor.getColumnIndex("lsah");
			int LARQ = cursor.getColumnIndex("larq");

			int AY = cursor.getColumnIndex("ay");
			int FYAH = cursor.getColumnIndex("fyah");
			int SSF = cursor.getColumnIndex("ssf");
			int BQF = cursor.getColumnIndex("bqf");

			int FYM = cursor.getColumnIndex("fym");
			int KTRQ = cursor.getColumnIndex("ktrq");
			int KTRQTX = cursor.getColumnIndex("ktrqtx");

			int KTSJ = cursor.getColumnIndex("ktsj");
			int FG = cursor.getColumnIndex("fg");
			int FGLXFS = cursor.getColumnIndex("fglxfs");

			int SJY = cursor.getColumnIndex("sjy");
			int SJYLXFS = cursor.getColumnIndex("sjylxfs");
			int PJJY = cursor.getColumnIndex("pjjy");
			int BZ = cursor.getColumnIndex("bz");

			int AJLX = cursor.getColumnIndex("ajlx");
			int XYR = cursor.getColumnIndex("xyr");
			int SXZM = cursor.getColumnIndex("sxzm");
			int JLRQ = cursor.getColumnIndex("jlrq");

			int DBRQ = cursor.getColumnIndex("dbrq");
			int JBMJ = cursor.getColumnIndex("jbmj");
			int JBMJLXFS = cursor.getColumnIndex("jbmjlxfs");
			int YJJCYRQ = cursor.getColumnIndex("yjjcyrq");
			int JBJCG = cursor.getColumnIndex("jbjcg");
			int JCGLXFS = cursor.getColumnIndex("jcglxfs");

			int GWDW = cursor.getColumnIndex("gwdw");
			int GWDWLXR = cursor.getColumnIndex("gwdwlxr");
			int GWDWLXRDH = cursor.getColumnIndex("gwdwlxrdh");
			int GWDWLXRLXFS = cursor.getColumnIndex("gwdwlxrlxfs");

			int GWKSRQ = cursor.getColumnIndex("gwksrq");
			int GWJSRQ = cursor.getColumnIndex("gwjsrq");
			int GWF = cursor.getColumnIndex("gwf");

			int DSRXM = cursor.getColumnIndex("dsrxm");
			int DSRLXFS = cursor.getColumnIndex("dsrlxfs");

			int SQBQRQ = cursor.getColumnIndex("sqbqrq");
			int SQBQQX = cursor.getColumnIndex("sqbqqx");
			int SQBQTX = cursor.getColumnIndex("sqbqtx");

			int SZBQRQ = cursor.getColumnIndex("szbqrq");
			int SZBQQX = cursor.getColumnIndex("szbqqx");
			int SZBQTX = cursor.getColumnIndex("szbqtx");

			int JZRQ = cursor.getColumnIndex("jzrq");
			int JZQX = cursor.getColumnIndex("jzqx");
			int JZTX = cursor.getColumnIndex("jztx");

			int AJZT = cursor.getColumnIndex("ajzt");

			int DELFLAG = cursor.getColumnIndex("delflag");

			cursor.moveToFirst();
			do {
				// A new CaseMain per row, filled by the same column-to-setter mapping as queryAll,
				// except that _id and delflag are not copied.
				CaseMain bean = new CaseMain();
				int id = cursor.getInt(ID);
				int ajid = cursor.getInt(AJID);
				String wtrxm = cursor.getString(WTRXM);
				String wtrq = cursor.getString(WTRQ);
				String wtrdh = cursor.getString(WTRDH);
				String wtrlxfs = cursor.getString(WTRLXFS);
				String dfdsr = cursor.getString(DFDSR);

				String dflxfs = cursor.getString(DFLXFS);
				String dflsxm = cursor.getString(DFLSXM);
				String dflslxfs = cursor.getString(LSLXFS);
				double lsf = cursor.getDouble(LSF);
				String hhls = cursor.getString(HHLS);

				String ajjsr = cursor.getString(AJJSR);
				String lsah = cursor.getString(LSAH);
				String larq = cursor.getString(LARQ);
				String ay = cursor.getString(AY);

				String fyah = cursor.getString(FYAH);
				double ssf = cursor.getDouble(SSF);
				double bqf = cursor.getDouble(BQF);

				String fym = cursor.getString(FYM);
				String ktrq = cursor.getString(KTRQ);
				String ktrqtx = cursor.getString(KTRQTX);

				String ktsj = cursor.getString(KTSJ);
				String fg = cursor.getString(FG);
				String fglxfs = cursor.getString(FGLXFS);

				String sjy = cursor.getString(SJY);
				String sjylxfs = cursor.getString(SJYLXFS);
				String pjjy = cursor.getString(PJJY);
				String bz = cursor.getString(BZ);

				bean.setAjid(ajid);
				bean.setWtrxm(wtrxm);
				bean.setWtrq(wtrq);
				bean.setWtrdh(wtrdh);
				bean.setWtrlxfs(wtrlxfs);
				bean.setDfdsr(dfdsr);
				bean.setDflxfs(dflxfs);
				bean.setDflsxm(dflsxm);
				bean.setDflslxfs(dflslxfs);
				bean.setLsf(lsf);
				bean.setHhls(hhls);
				bean.setAjjsr(ajjsr);
				bean.setLsah(lsah);
				bean.setLarq(larq);
				bean.setAy(ay);
				bean.setFyah(fyah);
				bean.setSsf(ssf);
				bean.setBqf(bqf);
				bean.setFym(fym);
				bean.setKtrq(ktrq);
				bean.setKtrqtx(ktrqtx);
				bean.setKtsj(ktsj);
				bean.setFg(fg);
				bean.setFglxfs(fglxfs);
				bean.setSjy(sjy);
				bean.setSjylxfs(sjylxfs);
				bean.setPjjy(pjjy);
				bean.setBz(bz);

				bean.setAjlx(cursor.getString(AJLX));
				bean.setXyr(cursor.getString(XYR));
				bean.setSxzm(cursor.getString(SXZM));
				bean.setJlrq(cursor.getString(JLRQ));

				bean.setDbrq(cursor.getString(DBRQ));
				bean.setJbmj(cursor.getString(JBMJ));
				bean.setJbmjlxfs(cursor.getString(JBMJLXFS));
				bean.setYjjcyrq(cursor.getString(YJJCYRQ));
				bean.setJbjcg(cursor.getString(JBJCG));
				bean.setJcglxfs(cursor.getString(JCGLXFS));

				bean.setGwdw(cursor.getString(GWDW));
				bean.setGwdwlxr(cursor.getString(GWDWLXR));
				bean.setGwdwlxrdh(cursor.getString(GWDWLXRDH));
				bean.setGwdwlxrlxfs(cursor.getString(GWDWLXRLXFS));

				bean.setGwksrq(cursor.getString(GWKSRQ));
				bean.setGwjsrq(cursor.getString(GWJSRQ));
				bean.setGwf(cursor.getDouble(GWF));

				bean.setDsrxm(cursor.getString(DSRXM));
				bean.setDsrlxfs(cursor.getString(DSRLXFS));

				bean.setSzbqrq(cursor.getString(SZBQRQ));

				bean.setSqbqrq(cursor.getString(SQBQRQ));
				bean.setSqbqqx(cursor.getInt(SQBQQX));
				bean.setSqbqtx(cursor.getString(SQBQTX));

				bean.setSzbqqx(cursor.getInt(SZBQQX));
				bean.setSzbqtx(cursor.getString(SZBQTX));

				bean.setJzrq(cursor.getString(JZRQ));
				bean.setJzqx(cursor.getInt(JZQX));
				bean.setJztx(cursor.getString(JZTX));

				bean.setAjzt(cursor.getString(AJZT));

				list.add(bean);
			} while (cursor.moveToNext());
		}
		// The cursor is closed before the list is returned; every CaseMain already holds its own
		// copies of the values.
		cursor.close();
		return list;
	}

	public void close() {
	}

	/**
	 * queryByMhtj calls this once per search term, so the SQL holds one copy of this expression
	 * for each term; three terms give three copies, each with its own like ?.
	 */
	private String getAllCol() {
		// Columns are joined with || and no separator, so one search term can match text that runs
		// from the end of one column into the start of the next. Each column is wrapped in
		// ifnull, so a NULL column counts as empty text and does not hide the row. ajid, ajlx,
		// ajzt, ktrqtx, bqf, delflag
		// and the sqbq, szbq and jz columns are not part of the searched text. Adding a column
		// here makes it searchable by every term.
		return "ifnull(wtrxm,'')||ifnull(wtrq,'')||ifnull(wtrdh,'')||ifnull(wtrlxfs,'')||ifnull(dfdsr,'')"
				+ "||ifnull(dflxfs,'')||ifnull(dflsxm,'')||ifnull(dflslxfs,'')||ifnull(lsf,'')||ifnull(hhls,'')"
				+ "||ifnull(ajjsr,'')||ifnull(lsah,'')||ifnull(larq,'')||ifnull(ay,'')||ifnull(fyah,'')"
				+ "||ifnull(ssf,'')||ifnull(fym,'')||ifnull(ktrq,'')||ifnull(ktsj,'')||ifnull(fg,'')"
				+ "||ifnull(fglxfs,'')||ifnull(sjy,'')||ifnull(sjylxfs,'')||ifnull(pjjy,'')||ifnull(bz,'')"
				+ "||ifnull(xyr,'')||ifnull(sxzm,'')||ifnull(jlrq,'')||ifnull(dbrq,'')||ifnull(jbmj,'')"
				+ "||ifnull(jbmjlxfs,'')||ifnull(yjjcyrq,'')||ifnull(jbjcg,'')||ifnull(jcglxfs,'')||ifnull(gwdw,'')"
				+ "||ifnull(gwdwlxr,'')||ifnull(gwdwlxrdh,'')||ifnull(gwdwlxrlxfs,'')||ifnull(gwksrq,'')"
				+ "||ifnull(gwjsrq,'')||ifnull(gwf,'')||ifnull(dsrxm,'')||ifnull(dsrlxfs,'')";
	}
}
