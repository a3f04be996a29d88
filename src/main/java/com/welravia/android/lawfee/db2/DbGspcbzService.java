/*
 * Looks up and maintains tb_gspc_bz rows in the shared encrypted database, reached through a
 * lazily created singleton. A lookup matches a row by city, pclx and scdj. The four-argument
 * queryGspcbz tries a specific city id first and falls back to a city name. replace decides
 * between inserting and updating by first counting the rows with a matching _id. getVerSum and
 * getMaxUpdtime summarize the table as a row count with a ver total, and as the newest updtime.
 */
package com.welravia.android.lawfee.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welravia.android.lawfee.busi.StringUtil;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

public class DbGspcbzService {
	private static final String TABLE_NAME = "tb_gspc_bz";

	private static final String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;
	private static final String SQL_QUERY_VERSUM = "select count(*) ts,sum(ver) ver from tb_gspc_bz";
	private static final String SQL_QUERY_BY_SFNF = "select * from tb_gspc_bz where city = ? and pclx= ? and scdj = ?";
	/**
	 * max() compares updtime as text, so it finds the latest time only while every value uses one
	 * zero-padded, year-first layout like the fallback. On an empty table it yields the fallback
	 * instead of NULL.
	 */
	private static final String SQL_QUERY_MAX_UPDTIME = "select ifnull(max(updtime),'1900.01.01 00:00:00') updtime from tb_gspc_bz";
	private static final String _SQL_QUERY_TS = "select count(*) ts from "
			+ TABLE_NAME + " where _id = ? ";

	private SQLiteDatabase database;

	private static DbGspcbzService mDbGspcbzService = null;

	public DbGspcbzService(Context context) {
		SQLiteCipherSpec cipherSpec = new SQLiteCipherSpec()
				.setPageSize(1024).setSQLCipherVersion(3);

		MyDatabaseHelper3 databaseHelper = new MyDatabaseHelper3(context);
		database = SQLiteDatabase
				.openOrCreateDatabase(
						databaseHelper.getDb(),
						"DB_PASSWORD".getBytes(), cipherSpec, null,
						null);
	}

	/**
	 * Synchronized lazy creation, so the first caller's context is the one used.
	 */
	public static synchronized DbGspcbzService getInstance(Context ctx) {
		if (mDbGspcbzService == null) {
			mDbGspcbzService = new DbGspcbzService(ctx);
		}
		return mDbGspcbzService;
	}

	public void dropTable() {
		database.execSQL(SQL_DROP_TABLE);
	}

	public boolean insert(ContentValues values) {
		database.insert(DbGspcbzService.TABLE_NAME, null, values);
		return true;
	}

	public boolean update(ContentValues values, String whereClause,
			String[] whereArgs) {
		database.update(DbGspcbzService.TABLE_NAME, values, whereClause,
				whereArgs);
		return true;
	}

	public boolean delete(String whereClause, String[] whereArgs) {
		database.delete(DbGspcbzService.TABLE_NAME, whereClause, whereArgs);
		return true;
	}

	/**
	 * whereArgs feed both the _id count query and the update, so they must be the single _id
	 * value, and whereClause must bind that same argument. When no row matches, the values go
	 * through the table's replace; otherwise only update runs.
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
			database.replace(DbGspcbzService.TABLE_NAME, null, values);
		} else {
			update(values, whereClause, whereArgs);
		}
		return true;
	}
	
	/**
	 * A non-empty szdid is tried first, and szd is queried only when that finds nothing. An empty
	 * szdid goes straight to szd.
	 */
	public DbGspcbzBean queryGspcbz(String szd,String szdid,int pclx,int scdj) {
		DbGspcbzBean ret = null;
		if (StringUtil.isEmpty(szdid)) {
			ret = queryGspcbz(szd, pclx, scdj);
		} else {
			ret = queryGspcbz(szdid, pclx, scdj);
			if (ret==null) {
				ret = queryGspcbz(szd, pclx, scdj);
			}
		}
		return ret;
	}	

	public DbGspcbzBean queryGspcbz(String szd, int pclx, int scdj) {
		DbGspcbzBean ret = null;
		// The ints are bound as decimal strings, so pclx 2 becomes "2".
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_SFNF, new String[] {
				szd, Integer.valueOf(pclx).toString(), Integer.valueOf(scdj).toString() });
		// Each matching row overwrites ret, so with several matches the last one wins. A null
		// result means no row matched.
		while (cursor.moveToNext()) {
			ret = new DbGspcbzBean();
			ret.setCity(cursor.getString(cursor.getColumnIndex("city")));
			ret.setPclx(cursor.getInt(cursor.getColumnIndex("pclx")));
			ret.setScdj(cursor.getInt(cursor.getColumnIndex("scdj")));
			ret.setXs(cursor.getDouble(cursor.getColumnIndex("xs")));
		}
		cursor.close();

		return ret;
	}
	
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
