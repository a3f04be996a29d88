/*
 * Reads and writes the tb_tjsj_country table in the encrypted file from MyDatabaseHelper3, using
 * one SQLiteDatabase handle kept by the shared instance from getInstance. Lookups go by year
 * alone. replace inserts or updates by _id, and getVerSum and getMaxUpdtime summarize the whole
 * table. Each write method returns true without checking the driver's result.
 */
package com.welravia.android.lawfee.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.io.File;

public class DbTjsjcountryService {
	private SQLiteDatabase db;

	private static DbTjsjcountryService mDbTjsjcountryService;

	private static final String TABLE_NAME = "tb_tjsj_country";

	public DbTjsjcountryService(Context context) {
		// Page size 1024 and SQLCipher version 3 have to match the file's encryption settings for
		// the open to read it.
		SQLiteCipherSpec cipher = new SQLiteCipherSpec().setPageSize(1024).setSQLCipherVersion(3);
		MyDatabaseHelper3 myDatabaseHelper3 = new MyDatabaseHelper3(context);
		File file = myDatabaseHelper3.getDb();

		db = SQLiteDatabase.openOrCreateDatabase(file, "DB_PASSWORD_PLACEHOLDER".getBytes(), cipher, null, null);
	}

	/**
	 * Builds the instance once, under the class lock; the first caller's context is the one kept.
	 */
	public static synchronized DbTjsjcountryService getInstance(Context context) {
		if (mDbTjsjcountryService == null) {
			mDbTjsjcountryService = new DbTjsjcountryService(context);
		}
		return mDbTjsjcountryService;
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
	 * whereArgs is bound to the "_id = ?" count, so it must carry exactly one value, the _id. A
	 * count of 0 sends values to the driver's replace; 1 or more sends them to update with the
	 * caller's whereClause and the same arguments.
	 */
	public boolean replace(ContentValues values, String whereClause, String[] whereArgs) {
		String sql = _SQL_QUERY_TS;
		Cursor dbCursor = this.db.rawQuery(sql, whereArgs);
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
	 * Returns null if no row has year nf; when several share that year, the bean holds the last
	 * one read.
	 */
	public DbTjsjcountryBean queryTjsj(String nf) {
		DbTjsjcountryBean b = null;

		String sql = SQL_QUERY_BY_NF;
		Cursor dbCursor = this.db.rawQuery(sql, new String[] { nf });
		while (dbCursor.moveToNext()) {
			b = new DbTjsjcountryBean();
			b.setYear(dbCursor.getString(dbCursor.getColumnIndex("year")));
			b.setRjsr(dbCursor.getDouble(dbCursor.getColumnIndex("rjsr")));
			b.setPjsm(dbCursor.getDouble(dbCursor.getColumnIndex("pjsm")));
		}
		dbCursor.close();

		return b;
	}

	/**
	 * Gives "count,sum of ver", for example two rows with ver 3 and 4 return "2,7".
	 */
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
	 * An empty table yields the ifnull default "1900.01.01 00:00:00"; max compares text, so stored
	 * values must share one zero-padded layout to order by time.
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

	private static final String SQL_QUERY_VERSUM = "select count(*) ts,sum(ver) ver from " + TABLE_NAME;

	private static final String SQL_QUERY_BY_NF = "select * from " + TABLE_NAME + " where year = ?";

	private static final String _SQL_QUERY_TS = "select count(*) ts from " + TABLE_NAME + " where _id = ? ";

	private static final String SQL_QUERY_MAX_UPDTIME = "select ifnull(max(updtime),'1900.01.01 00:00:00') updtime from " + TABLE_NAME;

	private static final String SQL_DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
