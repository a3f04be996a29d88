/*
 * Keeps the local search history in tb_search, where each row holds a record text, a date rq, a
 * use count times and a timestamp sj. queryRecord tests whether a matching record exists. addTimes
 * marks a record as used again, stamping rq and the current time into sj. queryAll lists every
 * row, newest sj first. queryUploadData lists only the rows used at least once, and it also reads
 * valid and flag.
 */
package com.welravia.android.lawfee.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbSearchService {
	/**
	 * Shared instance created lazily under the class lock; the first Context passed is the one
	 * kept.
	 */
	private static DbSearchService mDbSearchService = null;
	private SQLiteDatabase database;
	private static final String TABLE_NAME = "tb_search";


	public DbSearchService(Context context) {
		DatabaseHelper helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}


	/**
	 * Singleton mode.
	 * @param context 
	 */
	public static synchronized DbSearchService getInstance(Context context) {
		if (mDbSearchService == null) {
			mDbSearchService = new DbSearchService(context);
		}
		return mDbSearchService;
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

	private static final String SQL_QUERY_BY_RECORD = "select * from "
			+ TABLE_NAME + " where record like ? order by rq desc,times desc";
	
	/**
	 * The argument is used as a LIKE pattern, so % and _ in it act as wildcards. With neither, it
	 * matches the whole text, ignoring ASCII case as SQLite's LIKE does. Only the row count is
	 * used, so the ORDER BY has no effect on the result.
	 */
	public boolean queryRecord(String record) {
		String[] args = new String[] { record };
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_RECORD, args);
		int count = cursor.getCount();
		cursor.close();
		
		return count > 0;
	}
	
	private static final String SQL_QUERY_ALL = "select * from "
			+ TABLE_NAME + " order by sj desc,rq desc,times desc";
	
	/**
	 * Orders by sj, then rq, then times, all descending. It leaves the bean's valid and flag
	 * unread, so they stay at their defaults.
	 */
	public List<DbSearchBean> queryAll() {
		Cursor cursor;
		
		List<DbSearchBean> list = new ArrayList<DbSearchBean>();
		cursor = database.rawQuery(SQL_QUERY_ALL, null);
		int idx_id, idx_record, idx_rq, idx_times;
		DbSearchBean bean;
  	
		// Guards the do-while, which reads a row before moving; an empty table yields an empty
		// list.
		if (cursor.getCount() > 0) {
			
			idx_id = cursor.getColumnIndex("_id");
			idx_record = cursor.getColumnIndex("record");
			idx_rq = cursor.getColumnIndex("rq");
			idx_times = cursor.getColumnIndex("times");
			cursor.moveToFirst();
		
			do {	
				bean = new DbSearchBean();
				bean.setId(cursor.getInt(idx_id));
				bean.setRecord(cursor.getString(idx_record));
				bean.setRq(cursor.getString(idx_rq));
				bean.setTimes(cursor.getInt(idx_times));

				list.add(bean);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return list;		
	}
	
	private static final String SQL_SEARCH = "select * from "
			+ TABLE_NAME + " where times>=1 order by rq desc,times desc";
	
	
	/**
	 * 查询有使用过的数据
	 * @return
	 */
	public List<DbSearchBean> queryUploadData() {
		Cursor cursor;
		
		List<DbSearchBean> list = new ArrayList<DbSearchBean>();
		cursor = database.rawQuery(SQL_SEARCH, null);
		int idx_id, idx_record, idx_rq, idx_times, idx_valid,idx_flag;
		DbSearchBean bean;
  	
		if (cursor.getCount() > 0) {
			
			idx_id = cursor.getColumnIndex("_id");
			idx_record = cursor.getColumnIndex("record");
			idx_rq = cursor.getColumnIndex("rq");
			idx_times = cursor.getColumnIndex("times");
			idx_valid = cursor.getColumnIndex("valid");
			idx_flag = cursor.getColumnIndex("flag");
					
			cursor.moveToFirst();
		
			do {	
				bean = new DbSearchBean();
				bean.setId(cursor.getInt(idx_id));
				bean.setRecord(cursor.getString(idx_record));
				bean.setRq(cursor.getString(idx_rq));
				bean.setTimes(cursor.getInt(idx_times));
				bean.setValid(cursor.getInt(idx_valid));
				bean.setFlag(cursor.getString(idx_flag));
				
				list.add(bean);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return list;		
	}
	
	/**
	 * Matches record by exact equality, unlike the LIKE in queryRecord. For example,
	 * queryRecord("abc%") is true when "abcd" is stored, but addTimes(rq, "abc%") updates no row.
	 */
	private static final String SQL_UPDATE_TIMES = "update " + TABLE_NAME
			+ " set times = times +1,rq =?,sj=? where record = ?";
	
	public void addTimes(String rq,String record) {
		// The bind order is rq, then the current epoch milliseconds as a String for sj, then
		// record, matching the three placeholders.
		database.execSQL(SQL_UPDATE_TIMES,new String[]{rq,String.valueOf(System.currentTimeMillis()),record});

	}

	public void close() {

	}
}
