/*
 * Wraps the encrypted tb_laws_other table in one shared instance: getInstance builds the service
 * once, and the constructor opens the database at MyDatabaseHelper3.getDb() through WCDB with a
 * SQLCipher cipher spec. Write methods pass ContentValues and where clauses straight to the
 * database, and replace picks insert or update by first counting rows with the given _id. Read
 * methods run fixed SQL, map cursor rows to DbLawsOtherBean objects or summary strings, and close
 * each cursor before returning.
 */
package com.welravia.android.lawfee.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 法律法规管理类，管理tb_laws_other表
 */
public class DbLawsOtherService {
	private static final String TABLE_NAME = "tb_laws_other";
	private static final String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;

	private static final String SQL_QUERY_BY_LB = "select * from " + TABLE_NAME
			+ " where lb1 = ? and lb2 = ?";

	/**
	 * ifnull makes an empty table yield the fixed '1900.01.01 00:00:00' instead of null.
	 */
	private static final String SQL_QUERY_MAX_UPDTIME = "select ifnull(max(updtime),'1900.01.01 00:00:00') updtime from "
			+ TABLE_NAME;
	private static final String SQL_QUERY_VERSUM = "select count(*) ts,sum(ver) ver from "
			+ TABLE_NAME;
	/**
	 * Inner join on a.lb2 = tb_city.id keeps only lb1=3 rows that have a matching city, and
	 * exposes the city name under the alias desc so the row mapping can read it as the
	 * description.
	 */
	private static final String SQL_QUERY_BY_LSF = "select a._id,a.lb1,a.lb2,b.name desc,a.ext1,a.ver from "
			+ TABLE_NAME + " a,tb_city b where a.lb1=3 and a.lb2=b.id ORDER BY a.lb2 ";

	private static DbLawsOtherService mDbLawsOtherService;

	private SQLiteDatabase database;

	/**
	 * The page size and SQLCipher version set here must match those used when the file was
	 * encrypted, or the file cannot be read.
	 */
	public DbLawsOtherService(Context context) {
		SQLiteCipherSpec cipher = new SQLiteCipherSpec().setPageSize(1024)
				.setSQLCipherVersion(3);
		MyDatabaseHelper3 myDatabaseHelper = new MyDatabaseHelper3(context);
		database = SQLiteDatabase.openOrCreateDatabase(
				myDatabaseHelper.getDb(), "DB_KEY_PLACEHOLDER".getBytes(), cipher,
				null, null);
	}

	/**
	 * Synchronized so that two first calls cannot build two connections; once the instance exists,
	 * later calls ignore their context.
	 */
	public static synchronized DbLawsOtherService getInstance(Context context) {
		if (mDbLawsOtherService == null) {
			mDbLawsOtherService = new DbLawsOtherService(context);
		}
		return mDbLawsOtherService;
	}

	/**
	 * 删除表
	 */
	public void dropTable() {
		database.execSQL(SQL_DROP_TABLE);
	}

	public boolean insert(ContentValues values) {
		database.insert(TABLE_NAME, null, values);
		return true;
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
	 * The count query has one placeholder and takes whereArgs as its bind arguments, so whereArgs
	 * must hold just the _id. Example: whereArgs {"12"} with no row 12 gives ts 0, so
	 * database.replace inserts values; if row 12 exists, update runs with the caller's
	 * whereClause.
	 */
	public boolean replace(ContentValues values, String whereClause,
			String[] whereArgs) {
		String _SQL_QUERY_TS = "select count(*) ts from " + TABLE_NAME
				+ " where _id = ? ";
		Cursor cursor = database.rawQuery(_SQL_QUERY_TS, whereArgs);
		// count(*) always returns exactly one row, so a single moveToNext lands on it.
		cursor.moveToNext();
		int ts = cursor.getInt(cursor.getColumnIndex("ts"));
		cursor.close();
		if (ts <= 0) {
			database.replace(TABLE_NAME, null, values);
		} else {
			update(values, whereClause, whereArgs);
		}
		return true;
	}

	/**
	 * Returns null when nothing matches; when several rows match, each pass overwrites the bean,
	 * so the last row wins. ext1 is not read here.
	 */
	public DbLawsOtherBean queryByLb(String lb1, String lb2) {
		DbLawsOtherBean dbLawsOtherBean = null;
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_LB, new String[] { lb1,
				lb2 });
		while (cursor.moveToNext()) {
			dbLawsOtherBean = new DbLawsOtherBean();
			dbLawsOtherBean.setId(cursor.getInt(cursor
					.getColumnIndex("_id")));
			dbLawsOtherBean
					.setLb1(cursor.getString(cursor
					.getColumnIndex("lb1")));
			dbLawsOtherBean.setLb2(cursor.getString(cursor
					.getColumnIndex("lb2")));
			dbLawsOtherBean.setDesc(cursor.getString(cursor
					.getColumnIndex("desc")));
			dbLawsOtherBean.setVer(cursor.getInt(cursor
					.getColumnIndex("ver")));
		}
		cursor.close();
		return dbLawsOtherBean;
	}
	
	/**
	 * Returns an empty list, not null, when no row matches; order follows lb2.
	 */
	public List<DbLawsOtherBean> queryProvince() {
		List<DbLawsOtherBean> dbLawsOtherList = new ArrayList<DbLawsOtherBean>();
		DbLawsOtherBean dbLawsOtherBean = null;
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_LSF, null);
		while (cursor.moveToNext()) {
			dbLawsOtherBean = new DbLawsOtherBean();
			dbLawsOtherBean.setId(cursor.getInt(cursor
					.getColumnIndex("_id")));
			dbLawsOtherBean
					.setLb1(cursor.getString(cursor
					.getColumnIndex("lb1")));
			dbLawsOtherBean.setLb2(cursor.getString(cursor
					.getColumnIndex("lb2")));
			dbLawsOtherBean.setDesc(cursor.getString(cursor
					.getColumnIndex("desc")));
			dbLawsOtherBean.setExt1(cursor.getString(cursor
					.getColumnIndex("ext1")));
			dbLawsOtherBean.setVer(cursor.getInt(cursor
					.getColumnIndex("ver")));
			dbLawsOtherList.add(dbLawsOtherBean);
		}
		cursor.close();
		return dbLawsOtherList;
	}

	/**
	 * Formats as "count,sum". Example: three rows with ver 1, 2 and 2 give "3,5".
	 */
	public String getVerSum() {
		String verSum = "";
		Cursor cursor = database.rawQuery(SQL_QUERY_VERSUM, null);
		while (cursor.moveToNext()) {
			int ts = 0;
			int verv = 0;
			ts = cursor.getInt(cursor.getColumnIndex("ts"));
			verv = cursor.getInt(cursor.getColumnIndex("ver"));
			verSum = ts + "," + verv;
		}
		cursor.close();
		return verSum;
	}

	/**
	 * max compares the stored updtime values; for text that is lexical order, which matches time
	 * order only for fixed-width, zero-padded values like the default.
	 */
	public String getLaswOtherUpdtime() {
		String updtime = "";
		Cursor cursorUpdtime = database.rawQuery(SQL_QUERY_MAX_UPDTIME, null);
		while (cursorUpdtime.moveToNext()) {
			updtime = cursorUpdtime.getString(cursorUpdtime
					.getColumnIndex("updtime"));
		}
		cursorUpdtime.close();
		return updtime;
	}

	/**
	 * Does nothing, so the shared connection stays open for every later getInstance caller.
	 */
	public void close() {

	}
}
