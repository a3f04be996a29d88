/*
 * Reads and maintains the tb_city table in an encrypted SQLite database, reached through a lazily
 * created singleton. Each row pairs a six-character id with a name, and the id layout drives the
 * lookups: ids ending in "0000" are listed as provinces, and ids that share a province's first two
 * characters and end in "00" are listed as its cities. queryCity relies on getCode to turn a
 * province name into that two-character prefix. Both list queries put a placeholder entry first,
 * so a picker starts on an unselected choice.
 */
package com.welravia.android.lawfee.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welravia.android.lawfee.busi.LawFeeConst2;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbCityService {
	private static final String TABLE_NAME = "tb_city";

	private static final String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;
	private static final String SQL_QUERY_VERSUM = "select count(*) ts,sum(ver) ver from tb_city";
	/**
	 * Matches ids whose text from the third character on is "0000", so "110000" is included and
	 * "110100" is not.
	 */
	private static final String SQL_QUERY_PROVINCE = "select * from tb_city where substr(id,3)='0000' order by id";
	/**
	 * With the prefix "11", "110100" matches. "110000" is excluded because it ends in "0000", and
	 * "110101" is excluded because it does not end in "00".
	 */
	private static final String SQL_QUERY_CITY = "select * from tb_city where substr(id,1,2)=? AND substr(id,3)!='0000' AND substr(id,5)='00' order by id";
	private static final String SQL_QUERY_PROVINCE_CODE = "select * from tb_city where name=? order by id";
	private static final String SQL_QUERY_COUNT = "select count(*) ts from tb_city";

	private SQLiteDatabase database;

	private static DbCityService mDbCityService = null;

	/**
	 * Opens the database that MyDatabaseHelper3.getDb() identifies, creating it if absent, with a
	 * 1024-byte page size and cipher format version 3. Every service in this package opens it with
	 * the same settings.
	 */
	public DbCityService(Context context) {
		SQLiteCipherSpec cipherSpec = new SQLiteCipherSpec()
				.setPageSize(1024).setSQLCipherVersion(3);

		MyDatabaseHelper3 databaseHelper = new MyDatabaseHelper3(context);
		database = SQLiteDatabase
				.openOrCreateDatabase(
						databaseHelper.getDb(),
						"DB_PASSWORD".getBytes(),
						cipherSpec, null, null);
	}

	/**
	 * Synchronized so that two threads making the first call still create only one instance. The
	 * context from that first call is the one kept, and contexts passed later are ignored.
	 */
	public static synchronized DbCityService getInstance(Context ctx) {
		if (mDbCityService == null) {
			mDbCityService = new DbCityService(ctx);
		}
		return mDbCityService;
	}

	public void dropTable() {
		database.execSQL(SQL_DROP_TABLE);
	}

	public boolean insert(ContentValues values) {
		database.insert(DbCityService.TABLE_NAME, null, values);
		return true;
	}

	public boolean update(ContentValues values, String whereClause,
			String[] whereArgs) {
		database.update(DbCityService.TABLE_NAME, values, whereClause,
				whereArgs);
		return true;
	}

	public boolean delete(String whereClause, String[] whereArgs) {
		database.delete(DbCityService.TABLE_NAME, whereClause, whereArgs);
		return true;
	}

	public List<DbCityBean> queryProvince() {
		List<DbCityBean> list = new ArrayList<DbCityBean>();
		Cursor cursor = database.rawQuery(SQL_QUERY_PROVINCE, null);
		// The placeholder has id "000000" and the select-first label, and it always sits at index
		// 0, ahead of the database rows.
		DbCityBean dt1 = new DbCityBean();
		dt1.setId("000000");
		dt1.setName(LawFeeConst2._select_first);
		list.add(dt1);
		while (cursor.moveToNext()) {
			DbCityBean dt = new DbCityBean();
			dt.setId(cursor.getString(cursor.getColumnIndex("id")));
			dt.setName(cursor.getString(cursor.getColumnIndex("name")));
			list.add(dt);
		}
		cursor.close();
		return list;
	}

	public List<DbCityBean> queryCity(String provinceName) {
		List<DbCityBean> list = new ArrayList<DbCityBean>();
		// Only the first two characters of the province's id are used. The select-first label maps
		// to "000000", which gives the prefix "00".
		String provinceCode = getCode(provinceName).substring(0, 2);
		Cursor cursor = database.rawQuery(SQL_QUERY_CITY, new String[] { provinceCode });
		DbCityBean dt1 = new DbCityBean();
		dt1.setId("000000");
		dt1.setName(LawFeeConst2._select_first);
		list.add(dt1);
		while (cursor.moveToNext()) {
			DbCityBean dt = new DbCityBean();
			dt.setId(cursor.getString(cursor.getColumnIndex("id")));
			dt.setName(cursor.getString(cursor.getColumnIndex("name")));
			list.add(dt);
		}
		cursor.close();
		return list;
	}
	
	/**
	 * Returns "000000" for the select-first label. Otherwise it returns the id of the last row
	 * whose name matches; rows are ordered by id, so the largest id wins on duplicates. It returns
	 * "" when no row matches.
	 */
	public String getCode(String name) {
		String code = "";
		if (LawFeeConst2._select_first.equals(name)) {
			return "000000";
		}
		
		Cursor cursor = database.rawQuery(SQL_QUERY_PROVINCE_CODE, new String[]{name});
		while (cursor.moveToNext()) {
			DbCityBean dt = new DbCityBean();
			code = cursor.getString(cursor.getColumnIndex("id"));
		}
		cursor.close();
		return code;	
	}	
	
	/**
	 * Returns "rowCount,verSum", so rows with ver 1, 2 and 4 give "3,7". The aggregate query
	 * yields a single row, so the loop body runs once.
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

	
	public int getCount() {
		Cursor cursor = database.rawQuery(SQL_QUERY_COUNT, null);
		int intRet = 0;
		while (cursor.moveToNext()) {
			intRet = cursor.getInt(cursor.getColumnIndex("ts"));
		}
		cursor.close();
		return intRet;
	}
	
	public void close() {
	}
}
