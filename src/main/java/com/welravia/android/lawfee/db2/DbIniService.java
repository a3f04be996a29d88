/*
 * Stores tb_ini rows in the shared encrypted database, reached through a lazily created singleton.
 * Each row is read into a DbIniBean carrying csid, ver, path and csbz, either as a full list
 * ordered by csid or as a single lookup by csid. Writes go through insert, update, delete or
 * replace, and replace checks for an existing _id before choosing between the table's replace and
 * update. The version summary and the newest updtime let a caller see what the table holds without
 * reading every row.
 */
package com.welravia.android.lawfee.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class DbIniService {
	private static final String TABLE_NAME = "tb_ini";

	private static final String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;
	private static final String SQL_QUERY = "select * from tb_ini order by csid";
	private static final String SQL_QUERY_BY_CSID = "select * from tb_ini where csid = ?";	
	private static final String SQL_QUERY_VERSUM = "select count(*) ts,sum(ver) ver from tb_ini";
	/**
	 * The comparison is textual, so it finds the latest time only when every updtime shares the
	 * fallback's zero-padded, year-first layout. An empty table gives the fallback.
	 */
	private static final String SQL_QUERY_MAX_UPDTIME = "select ifnull(max(updtime),'1900.01.01 00:00:00') updtime from tb_ini";	
	private static final String _SQL_QUERY_TS = "select count(*) ts from "
			+ TABLE_NAME + " where _id = ?";

	private SQLiteDatabase database;

	private static DbIniService mDbIniService = null;

	public DbIniService(Context context) {
		SQLiteCipherSpec cipherSpec = new SQLiteCipherSpec()
				.setPageSize(1024).setSQLCipherVersion(3);

		MyDatabaseHelper3 databaseHelper = new MyDatabaseHelper3(context);
		database = SQLiteDatabase
				.openOrCreateDatabase(
						databaseHelper.getDb(),
						"DB_PASSWORD".getBytes(), cipherSpec, null, null);
	}

	/**
	 * Synchronized so concurrent first calls still produce one instance, which is built with the
	 * first caller's context.
	 */
	public static synchronized DbIniService getInstance(Context ctx) {
		if (mDbIniService == null) {
			mDbIniService = new DbIniService(ctx);
		}
		return mDbIniService;
	}

	public void dropTable() {
		database.execSQL(SQL_DROP_TABLE);
	}

	public boolean insert(ContentValues values) {
		database.insert(DbIniService.TABLE_NAME, null, values);
		return true;
	}

	public boolean update(ContentValues values, String whereClause,
			String[] whereArgs) {
		database.update(DbIniService.TABLE_NAME, values, whereClause,
				whereArgs);
		return true;
	}

	public boolean delete(String whereClause, String[] whereArgs) {
		database.delete(DbIniService.TABLE_NAME, whereClause, whereArgs);
		return true;
	}

	/**
	 * whereArgs serve both the _id count and the update, so they must be the single _id and
	 * whereClause must bind it. A count of zero sends the values through the table's replace;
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
			database.replace(DbIniService.TABLE_NAME, null, values);
		} else {
			update(values, whereClause, whereArgs);
		}
		return true;
	}
	
	/**
	 * Returns an empty list, not null, when the table has no rows. Rows arrive sorted by csid.
	 */
	public ArrayList<DbIniBean> queryAll() {
		ArrayList<DbIniBean> inis = new ArrayList<DbIniBean>();
		Cursor cursor = database.rawQuery(SQL_QUERY, null);
		while (cursor.moveToNext()) {
			DbIniBean dt = new DbIniBean();
			dt.setCsid(cursor.getString(cursor.getColumnIndex("csid")));
			dt.setVer(cursor.getInt(cursor.getColumnIndex("ver")));
			dt.setPath(cursor.getString(cursor.getColumnIndex("path")));
			dt.setCsbz(cursor.getString(cursor.getColumnIndex("csbz")));
			inis.add(dt);
		}
		cursor.close();

		return inis;
	}
	
	/**
	 * Returns null when no row has this csid. If several rows share it, the last one read is
	 * returned.
	 */
	public DbIniBean queryByCsid(String csid) {
		DbIniBean ini = null;
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_CSID, new String[]{csid});
		while (cursor.moveToNext()) {
			ini = new DbIniBean();
			ini.setCsid(cursor.getString(cursor.getColumnIndex("csid")));
			ini.setVer(cursor.getInt(cursor.getColumnIndex("ver")));
			ini.setPath(cursor.getString(cursor.getColumnIndex("path")));
			ini.setCsbz(cursor.getString(cursor.getColumnIndex("csbz")));
		}
		cursor.close();

		return ini;
	}	
	
	/**
	 * Returns "rowCount,verSum", so rows with ver 2 and 5 give "2,7". The aggregate query yields
	 * one row.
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
