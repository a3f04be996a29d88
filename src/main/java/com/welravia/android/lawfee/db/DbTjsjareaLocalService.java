/*
 * Serves per-city, per-year statistics from tb_tjsj_area. queryNf lists the distinct years, newest
 * first, behind a LawFeeConst2._select_first placeholder entry. The two-argument queryTjsj fetches
 * the row for one city and year. The three-argument form calls it for the requested city and falls
 * back to a default city. getVerSum condenses the table into a "count,sum" string built from the
 * row count and the total of ver.
 */
package com.welravia.android.lawfee.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.db2.DbTjsjareaBean;

import java.util.ArrayList;
import java.util.List;

public class DbTjsjareaLocalService {
	private static final String TAG = DbTjsjareaLocalService.class.getName();
	private static DbTjsjareaLocalService mDbTjsjareaLocalService = null;
	private SQLiteDatabase database;
	private final static String TABLE_NAME = "tb_tjsj_area";

	/**
	 * Opens its own helper and writable handle; getInstance keeps one such instance for the
	 * process.
	 */
	public DbTjsjareaLocalService(Context context) {
		DatabaseHelper helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}

	public static synchronized DbTjsjareaLocalService getInstance(Context context) {
		if (mDbTjsjareaLocalService == null) {
			mDbTjsjareaLocalService = new DbTjsjareaLocalService(
					context);
		}
		return mDbTjsjareaLocalService;
	}

	private static final String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;

	public void dropTable() {
		database.execSQL(SQL_DROP_TABLE);
	}

	public boolean insert(ContentValues values) {
		database.insert(TABLE_NAME, null, values);
		return true;
	}

	public boolean update(ContentValues values, String where, String[] whereArg) {
		database.update(TABLE_NAME, values, where, whereArg);
		return true;
	}

	public boolean delete(String where, String[] whereArg) {
		database.delete(TABLE_NAME, where, whereArg);
		return true;
	}

	private static final String SQL_QUERY_NF = "select distinct year from "
			+ TABLE_NAME + " order by year desc";

	/**
	 * The placeholder bean is always added first, so an empty table gives a list of size 1 and
	 * real years start at index 1.
	 */
	public List<DbTjsjareaBean> queryNf() {
		Cursor cursor;
		List<DbTjsjareaBean> list = new ArrayList<DbTjsjareaBean>();
		cursor = database.rawQuery(SQL_QUERY_NF, null);
		DbTjsjareaBean bean = new DbTjsjareaBean();
		bean.setYear(LawFeeConst2._select_first);
		list.add(bean);
		// Reads year as a String whatever its stored type, matching the String nf that queryTjsj
		// takes.
		while (cursor.moveToNext()) {
			bean = new DbTjsjareaBean();
			bean.setYear(cursor.getString(cursor.getColumnIndex("year")));
			list.add(bean);
		}

		cursor.close();

		return list;
	}

	private static final String SQL_QUERY_BY_SFNF = "select * from "
			+ TABLE_NAME + " where city = ? and year = ?";

	/**
	 * 查询统计数据，指定城市无数据时使用默认城市
	 * 
	 * @param defCity
	 * @param city
	 * @param nf
	 * @return
	 */
	public DbTjsjareaBean queryTjsj(String defCity,String city, String nf) {
		DbTjsjareaBean bean = null;
		if(StringUtil.isEmpty(city)) {
			bean = queryTjsj(defCity,nf);
		}else {
			bean = queryTjsj(city,nf);
			if(bean == null) {
				bean = queryTjsj(defCity,nf);
			}
		}
		return bean;
	}
	
	/**
	 * 查询统计数据
	 * 
	 * @param city
	 * @param nf
	 * @return
	 */
	public DbTjsjareaBean queryTjsj(String city, String nf) {
		String[] args = new String[] { city, nf };
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_SFNF, args);
		
		DbTjsjareaBean bean = null;
		while (cursor.moveToNext()) {
			bean = new DbTjsjareaBean();
			bean.setYear(cursor.getString(cursor.getColumnIndex("year")));
			bean.setCity(cursor.getString(cursor.getColumnIndex("city")));
			bean.setCzkzpsr(cursor.getDouble(cursor.getColumnIndex("czkzpsr")));
			bean.setCzxfzc(cursor.getDouble(cursor.getColumnIndex("czxfzc")));
			bean.setNccsr(cursor.getDouble(cursor.getColumnIndex("nccsr")));
			bean.setNcshzc(cursor.getDouble(cursor.getColumnIndex("ncshzc")));
			bean.setNsr(cursor.getDouble(cursor.getColumnIndex("nsr")));
		}

		cursor.close();

		return bean;
	}


	/**
	 * count and sum come back in a single row, so the loop below runs once.
	 */
	private static final String SQL_QUERY_VERSUM = "select count(*) ts,sum(ver) ver from "
			+ TABLE_NAME;

	/**
	 * For example, three rows with ver 1, 2 and 2 give "3,5". Because the ver total is read with
	 * getInt, a fractional sum is truncated. Compared as a whole string, the result changes
	 * whenever the row count or the ver total changes.
	 */
	public String getVerSum() {
		String versum = "";
		Cursor cursor = database.rawQuery(SQL_QUERY_VERSUM, null);

		while (cursor.moveToNext()) {
			versum = cursor.getInt(cursor.getColumnIndex("ts")) + ",";
			versum += cursor.getInt(cursor.getColumnIndex("ver"));
		}

		cursor.close();

		return versum;
	}

	public void close() {

	}
}
