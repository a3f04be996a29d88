/*
 * Reads and writes the tb_szparam table in the encrypted database file that MyDatabaseHelper3
 * resolves. One shared instance, built on the first getInstance call, keeps a single open
 * SQLiteDatabase handle that every method uses. Queries turn cursor rows into DbSzparamBean
 * objects and close the cursor before returning. Write methods pass their arguments straight to
 * the database and return true whatever the driver reports.
 */
package com.welravia.android.lawfee.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DbSzparamService {
	private SQLiteDatabase db;

	private static DbSzparamService mDbSzparamService;

	private static final String TABLE_NAME = "tb_szparam";

	public DbSzparamService(Context context) {
		// Page size 1024 and SQLCipher version 3 have to match the settings the file was encrypted
		// with, or the open cannot read it.
		SQLiteCipherSpec cipher = new SQLiteCipherSpec().setPageSize(1024).setSQLCipherVersion(3);
		MyDatabaseHelper3 myDatabaseHelper3 = new MyDatabaseHelper3(context);
		File file = myDatabaseHelper3.getDb();

		db = SQLiteDatabase.openOrCreateDatabase(file, "DB_PASSWORD_PLACEHOLDER".getBytes(), cipher, null, null);
	}

	/**
	 * Synchronized so that racing first calls build only one instance; later calls ignore their
	 * context and return the instance built from the first one.
	 */
	public static synchronized DbSzparamService getInstance(Context context) {
		if (mDbSzparamService == null) {
			mDbSzparamService = new DbSzparamService(context);
		}
		return mDbSzparamService;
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
	 * Gives one bean per distinct year, with only year set, highest first by text order; an empty
	 * table gives an empty list.
	 */
	public List<DbSzparamBean> queryNf() {
		List<DbSzparamBean> DbSzparamBeanList = new ArrayList<DbSzparamBean>();

		String sql = SQL_QUERY_NF;
		Cursor dbCursor = this.db.rawQuery(sql, null);
		while (dbCursor.moveToNext()) {
			DbSzparamBean b = new DbSzparamBean();
			b.setYear(dbCursor.getString(dbCursor.getColumnIndex("year")));
			DbSzparamBeanList.add(b);
		}
		dbCursor.close();

		return DbSzparamBeanList;
	}

	/**
	 * nf is bound to year and shengfen to province; returns null when no row matches, and if
	 * several match, the last row read overwrites the bean.
	 */
	public DbSzparamBean queryBySfnf(String nf, String shengfen) {
		DbSzparamBean b = null;

		String sql = SQL_QUERY_BY_SFNF;
		Cursor dbCursor = this.db.rawQuery(sql, new String[] { nf, shengfen });
		while (dbCursor.moveToNext()) {
			b = new DbSzparamBean();
			b.setYear(dbCursor.getString(dbCursor.getColumnIndex("year")));
			b.setProvince(dbCursor.getString(dbCursor.getColumnIndex("province")));
			b.setCzkzpsr(dbCursor.getInt(dbCursor.getColumnIndex("czkzpsr")));
			b.setCzxfzc(dbCursor.getInt(dbCursor.getColumnIndex("czxfzc")));
			b.setNccsr(dbCursor.getInt(dbCursor.getColumnIndex("nccsr")));
			b.setNcshzc(dbCursor.getInt(dbCursor.getColumnIndex("ncshzc")));
			b.setNsr(dbCursor.getInt(dbCursor.getColumnIndex("nsr")));
		}
		dbCursor.close();

		return b;
	}

	/**
	 * Builds "row count,sum of ver" from the single aggregate row, for example three rows with ver
	 * 1, 2 and 2 give "3,5".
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

	public void close() {
	}

	private static final String SQL_QUERY_NF = "select distinct year from " + TABLE_NAME + " order by year desc";

	private static final String SQL_QUERY_VERSUM = "select count(*) ts,sum(ver) ver from " + TABLE_NAME;

	private static final String SQL_QUERY_BY_SFNF = "select * from " + TABLE_NAME + " where year = ? and province = ?";

	private static final String SQL_DROP_TABLE = "drop table if exists " + TABLE_NAME;
}
