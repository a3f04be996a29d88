/*
 * Reads and writes tb_server_search through a shared SQLiteDatabase. query returns up to ten
 * records that contain the typed text, most used first, as an open Cursor. getRq returns the
 * largest rq stored, or the literal '1900.01.01' when the table is empty, so callers always get a
 * date string back.
 */
package com.welravia.android.lawfee.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbServerSearchService {
	private static DbServerSearchService mDbServerSearchService = null;
	private SQLiteDatabase database;
	private static final String TABLE_NAME = "tb_server_search";


	public DbServerSearchService(Context context) {
		DatabaseHelper helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}


	/**
	 * Singleton mode.
	 * @param context 
	 */
	public static synchronized DbServerSearchService getInstance(Context context) {
		// Lazily created once; later Context arguments are ignored.
		if (mDbServerSearchService == null) {
			mDbServerSearchService = new DbServerSearchService(context);
		}
		return mDbServerSearchService;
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
	
	
	private static final String SQL_QUERY = "select record,_id from "
			+ TABLE_NAME + " where record like ? order by times desc limit 10";
	/**
	 * The caller owns the returned Cursor and must close it. The input is wrapped in %, so "ab"
	 * becomes "%ab%" and matches anywhere in the record, and any % or _ in the input act as
	 * wildcards.
	 */
	public Cursor query(String query) {
		String[] args = new String[] { "%"+query+"%" };
		return database.rawQuery(SQL_QUERY,args);
	}	
	
	
	/**
	 * max(rq) compares text, so the result is the latest date only when every rq uses fixed-width
	 * fields, as in the 'yyyy.MM.dd' default.
	 */
	private static final String SQL_QUERY_MAX_UPDTIME = "select ifnull(max(rq),'1900.01.01') rq from "
			+ TABLE_NAME;
	public String getRq() {
		String rq = "";
		Cursor cursor = database.rawQuery(SQL_QUERY_MAX_UPDTIME, null);
		
		while(cursor.moveToNext()) {
			rq = cursor.getString(cursor.getColumnIndex("rq"));
		}
		
		cursor.close();
		
		return rq;
	}

	public void close() {

	}
}
