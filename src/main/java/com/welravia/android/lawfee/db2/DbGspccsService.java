/*
 * Looks up and maintains tb_gspc_cs rows in the shared encrypted database through a lazily created
 * singleton. A lookup matches a row by city and pclx only. The three-argument queryGspccs tries a
 * specific city id before falling back to a city name. replace counts the rows with a matching _id
 * to choose between inserting and updating. getVerSum and getMaxUpdtime summarize the table as a
 * row count with a ver total, and as its newest updtime.
 */
package com.welravia.android.lawfee.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welravia.android.lawfee.busi.StringUtil;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

public class DbGspccsService {
	private static final String TABLE_NAME = "tb_gspc_cs";

	private static final String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;
	private static final String SQL_QUERY_VERSUM = "select count(*) ts,sum(ver) ver from tb_gspc_cs";
	private static final String SQL_QUERY_BY_SFNF = "select * from tb_gspc_cs where city = ? and pclx= ?";
	/**
	 * The comparison is textual, so the result is the latest time only if all updtime values share
	 * the fallback's zero-padded, year-first layout. An empty table returns the fallback.
	 */
	private static final String SQL_QUERY_MAX_UPDTIME = "select ifnull(max(updtime),'1900.01.01 00:00:00') updtime from tb_gspc_cs";	
	private static final String _SQL_QUERY_TS = "select count(*) ts from "
			+ TABLE_NAME + " where _id = ? ";

	private SQLiteDatabase database;

	private static DbGspccsService mDbGspccsService = null;

	public DbGspccsService(Context context) {
		SQLiteCipherSpec cipherSpec = new SQLiteCipherSpec().setPageSize(1024)
				.setSQLCipherVersion(3);

		MyDatabaseHelper3 databaseHelper = new MyDatabaseHelper3(context);
		database = SQLiteDatabase.openOrCreateDatabase(
				databaseHelper.getDb(),
				"DB_PASSWORD".getBytes(), cipherSpec, null, null);
	}

	/**
	 * The first call's context creates the single instance, and later contexts are ignored.
	 */
	public static synchronized DbGspccsService getInstance(Context ctx) {
		if (mDbGspccsService == null) {
			mDbGspccsService = new DbGspccsService(ctx);
		}
		return mDbGspccsService;
	}

	public void dropTable() {
		database.execSQL(SQL_DROP_TABLE);
	}

	public boolean insert(ContentValues values) {
		database.insert(DbGspccsService.TABLE_NAME, null, values);
		return true;
	}

	public boolean update(ContentValues values, String whereClause,
			String[] whereArgs) {
		database.update(DbGspccsService.TABLE_NAME, values, whereClause,
				whereArgs);
		return true;
	}

	public boolean delete(String whereClause, String[] whereArgs) {
		database.delete(DbGspccsService.TABLE_NAME, whereClause, whereArgs);
		return true;
	}

	/**
	 * The same whereArgs drive the _id count and the update, so they must hold exactly the _id,
	 * and whereClause must use that one argument. With no existing row the table's replace runs;
	 * otherwise update runs.
	 */
	public boolean replace(ContentValues values, String whereClause,
			String[] whereArgs) {
		Cursor cursor = database.rawQuery(_SQL_QUERY_TS, whereArgs);
		int i = 0;
		while (cursor.moveToNext()) {
			i = cursor.getInt(cursor.getColumnIndex("ts"));
			break;
		}
		cursor.close();
		if (i <= 0) {
			database.replace(DbGspccsService.TABLE_NAME, null, values);
		} else {
			update(values, whereClause, whereArgs);
		}
		return true;
	}
	
	/**
	 * szdid takes priority when non-empty, and szd is the fallback when szdid finds no row or is
	 * empty.
	 */
	public DbGspccsBean queryGspccs(String szd,String szdid,int pclx) {
		DbGspccsBean ret = null;
		if (StringUtil.isEmpty(szdid)) {
			ret = queryGspccs(szd, pclx);
		} else {
			ret = queryGspccs(szdid, pclx);
			if (ret==null) {
				ret = queryGspccs(szd, pclx);
			}
		}
		return ret;
	}		
	
	public DbGspccsBean queryGspccs(String szd, int pclx) {
		DbGspccsBean ret = null;
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_SFNF, new String[] {
				szd, Integer.valueOf(pclx).toString() });
		// With several rows for the same city and pclx, the last one read is returned. null means
		// no match.
		while (cursor.moveToNext()) {
			ret = new DbGspccsBean();
			ret.setCity(cursor.getString(cursor.getColumnIndex("city")));
			ret.setPclx(cursor.getInt(cursor.getColumnIndex("pclx")));
			ret.setGzlx(cursor.getInt(cursor.getColumnIndex("gzlx")));
			ret.setZyb(cursor.getString(cursor.getColumnIndex("zyb")));
			ret.setNlxz(cursor.getString(cursor.getColumnIndex("nlxz")));
		}
		cursor.close();

		return ret;
	}
	
	/**
	 * Formats "rowCount,verSum", so two rows with ver 3 and 4 give "2,7".
	 */
	public String getVerSum() {
		String updtime = "";
		Cursor cursor = database.rawQuery(SQL_QUERY_VERSUM, null);
		while (cursor.moveToNext()) {
			updtime = cursor.getInt(cursor.getColumnIndex("ts")) + ",";
			updtime += cursor.getInt(cursor.getColumnIndex("ver"));
		}
		cursor.close();
		return updtime;
	}

	public String getMaxUpdtime() {
		String updtime = "";
		Cursor cursor = database.rawQuery(SQL_QUERY_MAX_UPDTIME, null);
		while (cursor.moveToNext()) {
			updtime = cursor.getString(cursor.getColumnIndex("updtime"));
		}
		cursor.close();
		return updtime;
	}

	public void close() {
	}
}
