/*
 * Wraps the encrypted tb_laws table in one shared instance opened through MyDatabaseHelper2 with
 * the same SQLCipher setup as the other service classes. Write methods hand ContentValues and
 * where clauses to the database. Query methods run fixed or assembled SQL with bound parameters
 * and copy each row into a DbLawsBean. The single-row lookups return null on no match, the list
 * queries return empty lists, and the aggregate methods report the maximum fgid, the row count and
 * the count with version sum.
 */
package com.welravia.android.lawfee.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welravia.android.lawfee.busi.StringUtil;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 法律法规管理类，管理tb_laws表
 */
public class DbLawsService {
	private static final String TABLE_NAME = "tb_laws";
	private static final String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;

	/**
	 * ifnull turns the max of an empty table into 0, so queryMaxFgid then reads "0".
	 */
	private static final String SQL_QUERY_MAX_FGID = "select ifnull(max(fgid),0) fgid from "
			+ TABLE_NAME;
	private static final String SQL_QUERY_BY_FGID = "select * from "
			+ TABLE_NAME + " where fgid = ?";
	/**
	 * The column list omits desc, so beans built from this query and from SQL_QUERY_BY_LINKTYPE
	 * keep desc unset; rows come back in sortid order.
	 */
	private static final String SQL_QUERY_BY_LEVEL = "select _id,fgid,level,title,fbbm,fbzh,pzbm,pzrq,fbrq,ssrq,sxx,xljb,fglb,ver,linkType from "
			+ TABLE_NAME + " where level = ? order by sortid";
	private static final String SQL_QUERY_BY_LINKTYPE = "select _id,fgid,level,title,fbbm,fbzh,pzbm,pzrq,fbrq,ssrq,sxx,xljb,fglb,ver,linkType from "
			+ TABLE_NAME + " where linkType = ? order by sortid";
	/**
	 * Matches on the first two characters of fgid, so the caller passes a two-character prefix.
	 * Example: parameter "11" matches fgid "110105". trim(ssrq) keeps stray spaces from affecting
	 * date order.
	 */
	private static final String SQL_QUERY_BY_FGID_LEVEL = "select * from "
			+ TABLE_NAME + " where substr(fgid,1,2) = ? and level = ? order by trim(ssrq)";
	/**
	 * Base for queryByMhtj with level=2 and linkType=1 fixed; the fragments appended to it each
	 * begin with "and", and the trailing space here keeps the first fragment separated.
	 */
	private static final String SQL_QUERY_BY_MHTJ = "select * from "
			+ TABLE_NAME + " where level=2 and linkType=1 ";
	private static final String SQL_QUERY_COUNT = "select count(*) ts from "
			+ TABLE_NAME;
	/**
	 * Always one row; sum(ver) is NULL when the table is empty.
	 */
	private static final String SQL_QUERY_VERSUM = "select count(*) ts,sum(ver) ver from "
			+ TABLE_NAME;

	private static DbLawsService mDbLawsService;

	private SQLiteDatabase database;

	/**
	 * The constructor opens the database at MyDatabaseHelper2.getDb() with a 1024-byte page size
	 * and SQLCipher version 3, which must match how that file was encrypted.
	 */
	public DbLawsService(Context context) {
		SQLiteCipherSpec cipher = new SQLiteCipherSpec().setPageSize(1024)
				.setSQLCipherVersion(3);
		MyDatabaseHelper2 myDatabaseHelper = new MyDatabaseHelper2(context);
		database = SQLiteDatabase.openOrCreateDatabase(
				myDatabaseHelper.getDb(), "DB_KEY_PLACEHOLDER".getBytes(), cipher,
				null, null);
	}

	/**
	 * Synchronized lazy creation, so there is one connection per process; later calls ignore their
	 * context.
	 */
	public static synchronized DbLawsService getInstance(Context context) {
		if (mDbLawsService == null) {
			mDbLawsService = new DbLawsService(context);
		}
		return mDbLawsService;
	}

	/**
	 * Does nothing; the shared connection stays open for other callers.
	 */
	public void close() {

	}

	/**
	 * 删除表
	 */
	public void dropTable() {
		database.execSQL(SQL_DROP_TABLE);
	}

	public boolean insert(ContentValues values) {
		// SQLiteDatabase.insert returns -1 when the row could not be written, which maps to false
		// here.
		return database.insert(TABLE_NAME, null, values) != -1;
	}

	public boolean update(ContentValues values, String whereClause,
			String[] whereArgs) {
		database.update(TABLE_NAME, values, whereClause, whereArgs);
		return true;
	}

	public boolean delete(String whereClause, String[] whereArgs) {
		database.delete(TABLE_NAME, whereClause, whereArgs);
		return true;
	}

	/**
	 * Returns null when no row has this fgid; if several do, the loop overwrites the bean and the
	 * last row is returned. Unlike the level and link-type queries, this one reads desc.
	 */
	public DbLawsBean queryByFgid(String fgid) {
		DbLawsBean dbLawsBean = null;
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_FGID,
				new String[] { fgid });
		while (cursor.moveToNext()) {
			dbLawsBean = new DbLawsBean();
			dbLawsBean.setId(cursor.getInt(cursor
					.getColumnIndex("_id")));
			dbLawsBean
					.setFgid(cursor.getString(cursor
					.getColumnIndex("fgid")));
			dbLawsBean.setLevel(cursor.getInt(cursor
					.getColumnIndex("level")));
			dbLawsBean.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			dbLawsBean.setDesc(cursor.getString(cursor
					.getColumnIndex("desc")));
			dbLawsBean.setFbbm(cursor.getString(cursor
					.getColumnIndex("fbbm")));
			dbLawsBean.setFbzh(cursor.getString(cursor
					.getColumnIndex("fbzh")));
			dbLawsBean.setPzbm(cursor.getString(cursor
					.getColumnIndex("pzbm")));
			dbLawsBean.setPzrq(cursor.getString(cursor
					.getColumnIndex("pzrq")));
			dbLawsBean.setFbrq(cursor.getString(cursor
					.getColumnIndex("fbrq")));
			dbLawsBean.setSsrq(cursor.getString(cursor
					.getColumnIndex("ssrq")));
			dbLawsBean.setSxx(cursor.getString(cursor
					.getColumnIndex("sxx")));
			dbLawsBean.setXljb(cursor.getString(cursor
					.getColumnIndex("xljb")));
			dbLawsBean.setFglb(cursor.getString(cursor
					.getColumnIndex("fglb")));
			dbLawsBean.setVer(cursor.getInt(cursor
					.getColumnIndex("ver")));
			dbLawsBean.setLinkType(cursor.getInt(cursor
					.getColumnIndex("linkType")));
		}
		cursor.close();
		return dbLawsBean;
	}

	/**
	 * The int is bound as its decimal string, for example 2 becomes "2". Returns an empty list,
	 * not null, when nothing matches.
	 */
	public List<DbLawsBean> queryByLevel(int level) {
		List<DbLawsBean> dbLawsBeanList = new ArrayList<DbLawsBean>();
		DbLawsBean dbLawsBean = null;
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_LEVEL, new String[] {
				new Integer(level).toString() });
		while (cursor.moveToNext()) {
			dbLawsBean = new DbLawsBean();
			dbLawsBean.setId(cursor.getInt(cursor
					.getColumnIndex("_id")));
			dbLawsBean
					.setFgid(cursor.getString(cursor
							.getColumnIndex("fgid")));
			dbLawsBean.setLevel(cursor.getInt(cursor
					.getColumnIndex("level")));
			dbLawsBean.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			dbLawsBean.setFbbm(cursor.getString(cursor
					.getColumnIndex("fbbm")));
			dbLawsBean.setFbzh(cursor.getString(cursor
					.getColumnIndex("fbzh")));
			dbLawsBean.setPzbm(cursor.getString(cursor
					.getColumnIndex("pzbm")));
			dbLawsBean.setPzrq(cursor.getString(cursor
					.getColumnIndex("pzrq")));
			dbLawsBean.setFbrq(cursor.getString(cursor
					.getColumnIndex("fbrq")));
			dbLawsBean.setSsrq(cursor.getString(cursor
					.getColumnIndex("ssrq")));
			dbLawsBean.setSxx(cursor.getString(cursor
					.getColumnIndex("sxx")));
			dbLawsBean.setXljb(cursor.getString(cursor
					.getColumnIndex("xljb")));
			dbLawsBean.setFglb(cursor.getString(cursor
					.getColumnIndex("fglb")));
			dbLawsBean.setVer(cursor.getInt(cursor
					.getColumnIndex("ver")));
			dbLawsBean.setLinkType(cursor.getInt(cursor
					.getColumnIndex("linkType")));
			dbLawsBeanList.add(dbLawsBean);
		}
		cursor.close();
		return dbLawsBeanList;
	}
	
	/**
	 * Same mapping as queryByLevel, filtered on linkType and ordered by sortid; desc stays unset
	 * because the query does not select it.
	 */
	public List<DbLawsBean> queryByLinkType(int linktype) {
		List<DbLawsBean> dbLawsBeanList = new ArrayList<DbLawsBean>();
		DbLawsBean dbLawsBean = null;
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_LINKTYPE, new String[] {
				new Integer(linktype).toString() });
		while (cursor.moveToNext()) {
			dbLawsBean = new DbLawsBean();
			dbLawsBean.setId(cursor.getInt(cursor
					.getColumnIndex("_id")));
			dbLawsBean
					.setFgid(cursor.getString(cursor
							.getColumnIndex("fgid")));
			dbLawsBean.setLevel(cursor.getInt(cursor
					.getColumnIndex("level")));
			dbLawsBean.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			dbLawsBean.setFbbm(cursor.getString(cursor
					.getColumnIndex("fbbm")));
			dbLawsBean.setFbzh(cursor.getString(cursor
					.getColumnIndex("fbzh")));
			dbLawsBean.setPzbm(cursor.getString(cursor
					.getColumnIndex("pzbm")));
			dbLawsBean.setPzrq(cursor.getString(cursor
					.getColumnIndex("pzrq")));
			dbLawsBean.setFbrq(cursor.getString(cursor
					.getColumnIndex("fbrq")));
			dbLawsBean.setSsrq(cursor.getString(cursor
					.getColumnIndex("ssrq")));
			dbLawsBean.setSxx(cursor.getString(cursor
					.getColumnIndex("sxx")));
			dbLawsBean.setXljb(cursor.getString(cursor
					.getColumnIndex("xljb")));
			dbLawsBean.setFglb(cursor.getString(cursor
					.getColumnIndex("fglb")));
			dbLawsBean.setVer(cursor.getInt(cursor
					.getColumnIndex("ver")));
			dbLawsBean.setLinkType(cursor.getInt(cursor
					.getColumnIndex("linkType")));
			dbLawsBeanList.add(dbLawsBean);
		}
		cursor.close();
		return dbLawsBeanList;
	}

	/**
	 * fgid must be the two-character prefix compared by substr; results come in trimmed ssrq order
	 * and include desc.
	 */
	public List<DbLawsBean> queryByFgidAndLevel(String fgid, int level) {
		List<DbLawsBean> dbLawsBeanList = new ArrayList<DbLawsBean>();
		DbLawsBean dbLawsBean = null;
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_FGID_LEVEL,
				new String[] { fgid, new Integer(level).toString() });
		while (cursor.moveToNext()) {
			dbLawsBean = new DbLawsBean();
			dbLawsBean.setId(cursor.getInt(cursor
					.getColumnIndex("_id")));
			dbLawsBean
					.setFgid(cursor.getString(cursor
							.getColumnIndex("fgid")));
			dbLawsBean.setLevel(cursor.getInt(cursor
					.getColumnIndex("level")));
			dbLawsBean.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			dbLawsBean
					.setDesc(cursor.getString(cursor
							.getColumnIndex("desc")));
			dbLawsBean.setFbbm(cursor.getString(cursor
					.getColumnIndex("fbbm")));
			dbLawsBean.setFbzh(cursor.getString(cursor
					.getColumnIndex("fbzh")));
			dbLawsBean.setPzbm(cursor.getString(cursor
					.getColumnIndex("pzbm")));
			dbLawsBean.setPzrq(cursor.getString(cursor
					.getColumnIndex("pzrq")));
			dbLawsBean.setFbrq(cursor.getString(cursor
					.getColumnIndex("fbrq")));
			dbLawsBean.setSsrq(cursor.getString(cursor
					.getColumnIndex("ssrq")));
			dbLawsBean.setSxx(cursor.getString(cursor
					.getColumnIndex("sxx")));
			dbLawsBean.setXljb(cursor.getString(cursor
					.getColumnIndex("xljb")));
			dbLawsBean.setFglb(cursor.getString(cursor
					.getColumnIndex("fglb")));
			dbLawsBean.setVer(cursor.getInt(cursor
					.getColumnIndex("ver")));
			dbLawsBean.setLinkType(cursor.getInt(cursor
					.getColumnIndex("linkType")));
			dbLawsBeanList.add(dbLawsBean);
		}
		cursor.close();
		return dbLawsBeanList;
	}
	
	/**
	 * Builds one AND-joined filter: an optional fgid prefix, then one LIKE per space-separated
	 * keyword, all as bound parameters. Example: sortFlag "1", fgid "11", keyword "tax fee" gives
	 * the base query + "and substr(fgid,1,2) = ? and desc like ? and desc like ? order by ssrq
	 * desc" with args {"11", "%tax%", "%fee%"}. keyword must be non-null.
	 */
	public List<DbLawsBean> queryByMhtj(String sortFlag, String fgid, String keyword) {
		List<DbLawsBean> dbLawsBeanList = new ArrayList<DbLawsBean>();
		// Splitting on a single space means two adjacent spaces produce an empty token, whose
		// pattern "%%" matches any non-null value.
		String keywordArray[] = keyword.split(" ");
		String sql="";
		List<String> args = new ArrayList<String>();
		// "1": search in desc, otherwise in title
		String keyCol="desc";
		// keyCol can only be one of two fixed column names, so concatenating it into the SQL adds
		// no caller text; the keywords themselves are bound, but % or _ inside them still act as
		// LIKE wildcards.
		if("1".equals(sortFlag)) {
			keyCol="desc";
		} else {
			keyCol="title";
		}
		// With an empty fgid the prefix filter is left out and every province's rows are searched.
		if (!StringUtil.isEmpty(fgid)) {
			sql += "and substr(fgid,1,2) = ?";
			args.add(fgid);
		}
		for (int i=0;i<keywordArray.length;i++) {
			sql += " and "+keyCol+" like ? ";
			args.add("%"+keywordArray[i]+"%");
		}
		DbLawsBean dbLawsBean = null;
		// The args list order matches the placeholder order as built: the fgid prefix first, then
		// the keywords in input order.
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_MHTJ+""+sql+" order by ssrq desc",
				args.toArray(new String[args.size()]));
		while (cursor.moveToNext()) {
			dbLawsBean = new DbLawsBean();
			dbLawsBean.setId(cursor.getInt(cursor
					.getColumnIndex("_id")));
			dbLawsBean
					.setFgid(cursor.getString(cursor
					.getColumnIndex("fgid")));
			dbLawsBean.setLevel(cursor.getInt(cursor
					.getColumnIndex("level")));
			dbLawsBean.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			dbLawsBean.setDesc(cursor.getString(cursor
					.getColumnIndex("desc")));
			dbLawsBean.setFbbm(cursor.getString(cursor
					.getColumnIndex("fbbm")));
			dbLawsBean.setFbzh(cursor.getString(cursor
					.getColumnIndex("fbzh")));
			dbLawsBean.setPzbm(cursor.getString(cursor
					.getColumnIndex("pzbm")));
			dbLawsBean.setPzrq(cursor.getString(cursor
					.getColumnIndex("pzrq")));
			dbLawsBean.setFbrq(cursor.getString(cursor
					.getColumnIndex("fbrq")));
			dbLawsBean.setSsrq(cursor.getString(cursor
					.getColumnIndex("ssrq")));
			dbLawsBean.setSxx(cursor.getString(cursor
					.getColumnIndex("sxx")));
			dbLawsBean.setXljb(cursor.getString(cursor
					.getColumnIndex("xljb")));
			dbLawsBean.setFglb(cursor.getString(cursor
					.getColumnIndex("fglb")));
			dbLawsBean.setVer(cursor.getInt(cursor
					.getColumnIndex("ver")));
			dbLawsBean.setLinkType(cursor.getInt(cursor
					.getColumnIndex("linkType")));
			dbLawsBeanList.add(dbLawsBean);
		}
		cursor.close();
		return dbLawsBeanList;
	}

	/**
	 * The aggregate always returns one row, so the result is never null; only fgid is filled, for
	 * example "0" on an empty table.
	 */
	public DbLawsBean queryMaxFgid() {
		DbLawsBean dbLawsBean = null;
		Cursor cursor = database.rawQuery(SQL_QUERY_MAX_FGID, null);
		while (cursor.moveToNext()) {
			dbLawsBean = new DbLawsBean();
			dbLawsBean
					.setFgid(cursor.getString(cursor
							.getColumnIndex("fgid")));
		}
		cursor.close();
		return dbLawsBean;
	}

	/**
	 * count(*) yields a single row, so ts ends as the table's row count and 0 stays only if no row
	 * came back.
	 */
	public int getCount() {
		int ts = 0;
		Cursor cursor = database.rawQuery(SQL_QUERY_COUNT, null);
		while (cursor.moveToNext()) {
			ts = cursor.getInt(cursor.getColumnIndex("ts"));
		}
		cursor.close();
		return ts;
	}
	
	/**
	 * Returns "count,sum", the same format as DbLawsOtherService.getVerSum; for example 4 rows
	 * with ver 1 each give "4,4".
	 */
	public String getVerSum() {
		String verSum = "";
		Cursor cursor = database.rawQuery(SQL_QUERY_VERSUM, null);
		while (cursor.moveToNext()) {
			int ts = 0;
			int verv = 0;
			ts = cursor.getInt(cursor.getColumnIndex("ts"));
			verv = cursor.getInt(cursor.getColumnIndex("ver"));
			verSum = ts+","+verv;
		}
		cursor.close();
		return verSum;
	}
}
