/*
 * Reads and writes the tb_tjsj_area table in the encrypted file from MyDatabaseHelper3, through
 * one SQLiteDatabase handle held by the shared instance that getInstance creates on its first
 * call. replace inserts or updates by _id, queryTjsj looks up a city and year with an optional
 * fallback city, and getVerSum and getMaxUpdtime summarize the whole table. Write methods return
 * true regardless of the driver's result.
 */
package com.welravia.android.lawfee.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.welravia.android.lawfee.busi.StringUtil;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DbTjsjareaService {
	private SQLiteDatabase db;

	private static DbTjsjareaService mDbTjsjareaService;

	private static final String TABLE_NAME = "tb_tjsj_area";

	public DbTjsjareaService(Context context) {
		SQLiteCipherSpec cipher = new SQLiteCipherSpec().setPageSize(1024).setSQLCipherVersion(3);
		MyDatabaseHelper3 myDatabaseHelper3 = new MyDatabaseHelper3(context);
		File file = myDatabaseHelper3.getDb();

		db = SQLiteDatabase.openOrCreateDatabase(file, "DB_PASSWORD_PLACEHOLDER".getBytes(), cipher, null, null);
	}

	public static synchronized DbTjsjareaService getInstance(Context context) {
		if (mDbTjsjareaService == null) {
			mDbTjsjareaService = new DbTjsjareaService(context);
		}
		return mDbTjsjareaService;
	}

	public void dropTable() {
		String sql = SQL_DROP_TABLE;
		this.db.execSQL(sql);
	}

	public boolean insert(ContentValues values) {
		this.db.insert(TABLE_NAME, null, values);
		return true;
	}

	public boolean update(ContentValues values, String whereClause, String[] whereArgs) {
		this.db.update(TABLE_NAME, values, whereClause, whereArgs);
		return true;
	}

	public boolean delete(String whereClause, String[] whereArgs) {
		this.db.delete(TABLE_NAME, whereClause, whereArgs);
		return true;
	}

	/**
	 * whereArgs is bound to the "_id = ?" count and then passed on to update, so it must hold
	 * exactly one value, the _id, and whereClause should select that same _id. A count of 0 sends
	 * values to the driver's replace; a count of 1 or more rewrites the matching rows through
	 * update.
	 */
	public boolean replace(ContentValues values, String whereClause, String[] whereArgs) {
		String sql = _SQL_QUERY_TS;
		Cursor dbCursor = this.db.rawQuery(sql, whereArgs);
		// count(*) always yields one row, so the result of moveToNext is not checked before
		// reading.
		dbCursor.moveToNext();
		int ts = dbCursor.getInt(dbCursor.getColumnIndex("ts"));
		dbCursor.close();

		if (ts <= 0) {
			this.db.replace(TABLE_NAME, null, values);
		} else {
			update(values, whereClause, whereArgs);
		}

		return true;
	}

	/**
	 * The first entry is a bean whose year is LawFeeConst2._select_first, followed by the distinct
	 * years in ascending text order; an empty table still returns that single entry.
	 */
	public List<DbTjsjareaBean> queryNf() {
		List<DbTjsjareaBean> DbTjsjareaBeanList = new ArrayList<DbTjsjareaBean>();

		DbTjsjareaBean b1 = new DbTjsjareaBean();
		b1.setYear(LawFeeConst2._select_first);
		DbTjsjareaBeanList.add(b1);

		String sql = SQL_QUERY_NF;
		Cursor dbCursor = this.db.rawQuery(sql, null);
		while (dbCursor.moveToNext()) {
			DbTjsjareaBean b = new DbTjsjareaBean();
			b.setYear(dbCursor.getString(dbCursor.getColumnIndex("year")));
			DbTjsjareaBeanList.add(b);
		}
		dbCursor.close();

		return DbTjsjareaBeanList;
	}

	/**
	 * Tries city1 first when StringUtil.isEmpty says it is not empty, and falls back to city when
	 * city1 has no row for the year. Example: a city1 with no match costs two queries and returns
	 * city's row, or null if that is missing too.
	 */
	public DbTjsjareaBean queryTjsj(String city, String city1, String year) {
		DbTjsjareaBean t = null;
		
		if (StringUtil.isEmpty(city1)) {
			t = queryTjsj(city, year);
		} else {
			t = queryTjsj(city1, year);
			if (t == null) {
				t = queryTjsj(city, year);
			}
		}
		
		return t;
	}

	/**
	 * Returns null when no row has this city and year; if several match, the last row read wins.
	 */
	public DbTjsjareaBean queryTjsj(String city, String year) {
		DbTjsjareaBean b = null;

		String sql = SQL_QUERY_BY_SFNF;
		Cursor dbCursor = this.db.rawQuery(sql, new String[] { city, year });
		while (dbCursor.moveToNext()) {
			b = new DbTjsjareaBean();
			b.setYear(dbCursor.getString(dbCursor.getColumnIndex("year")));
			b.setCity(dbCursor.getString(dbCursor.getColumnIndex("city")));
			b.setCzkzpsr(dbCursor.getDouble(dbCursor.getColumnIndex("czkzpsr")));
			b.setCzxfzc(dbCursor.getDouble(dbCursor.getColumnIndex("czxfzc")));
			b.setNccsr(dbCursor.getDouble(dbCursor.getColumnIndex("nccsr")));
			b.setNcshzc(dbCursor.getDouble(dbCursor.getColumnIndex("ncshzc")));
			b.setNsr(dbCursor.getDouble(dbCursor.getColumnIndex("nsr")));
		}
		dbCursor.close();

		return b;
	}

	public String getVerSum() {
		String verSum = "";

		String sql = SQL_QUERY_VERSUM;
		Cursor dbCursor = this.db.rawQuery(sql, null);
		while (dbCursor.moveToNext()) {
			verSum = dbCursor.getInt(dbCursor.getColumnIndex("ts")) + "," + dbCursor.getInt(dbCursor.getColumnIndex("ver"));
		}
		dbCursor.close();

		return verSum;
	}

	/**
	 * An empty table returns the ifnull default "1900.01.01 00:00:00" instead of null. max
	 * compares text, so the result is the latest time only while every stored updtime keeps this
	 * zero-padded year.month.day hour:minute:second layout.
	 */
	public String getMaxUpdtime() {
		String updtime = "";

		String sql = SQL_QUERY_MAX_UPDTIME;
		Cursor dbCursor = this.db.rawQuery(sql, null);
		while (dbCursor.moveToNext()) {
			updtime = dbCursor.getString(dbCursor.getColumnIndex("updtime"));
		}
		dbCursor.close();

		return updtime;
	}

	public void close() {
	}

	private static final String SQL_QUERY_NF = "select distinct year from " + TABLE_NAME + " order by year";

	private static final String SQL_QUERY_VERSUM = "select count(*) ts,sum(ver) ver from " + TABLE_NAME;

	private static final String SQL_QUERY_BY_SFNF = "select * from " + TABLE_NAME + " where city = ? and year = ?";

	private static final String _SQL_QUERY_TS = "select count(*) ts from " + TABLE_NAME + " where _id = ? ";

	private static final String SQL_QUERY_MAX_UPDTIME = "select ifnull(max(updtime),'1900.01.01 00:00:00') updtime from " + TABLE_NAME;

	private static final String SQL_DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
