/*
 * Records, for each fgid in tb_read_record, how many times it was read and the last position,
 * using a SQLiteDatabase opened in the constructor. getInstance lazily builds one shared instance.
 * replace is the write path: it inserts a fgid's first row or bumps its count. queryUploadData
 * returns the rows with a count above zero, and resetTimes zeroes every count. Any replace that
 * runs between those two calls is zeroed without ever being returned. queryPos reads the stored
 * position back.
 */
package com.welravia.android.lawfee.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：   阅读记录
 *
 */
public class DbReadRecordService {
	/**
	 * Shared instance created on the first getInstance call; later calls ignore the Context they
	 * pass and reuse the first one.
	 */
	private static DbReadRecordService mDbReadRecordService = null;
	private SQLiteDatabase database;
	private final static String TABLE_NAME = "tb_read_record";

	/**
	 * Each direct construction opens its own DatabaseHelper and writable handle, separate from the
	 * singleton's.
	 */
	public DbReadRecordService(Context context) {
		DatabaseHelper helper = new DatabaseHelper(context);
		database = helper.getWritableDatabase();
	}

	public static synchronized DbReadRecordService getInstance(Context context) {
		if (mDbReadRecordService == null) {
			mDbReadRecordService = new DbReadRecordService(context);
		}
		return mDbReadRecordService;
	}

	private static final String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;

	public void dropTable() {
		database.execSQL(SQL_DROP_TABLE);
	}

	/**
	 * Always reports true; the row id that SQLiteDatabase.insert returns is not passed on.
	 */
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

	private static final String SQL_QUERY_BY_FGID = "select * from "
			+ TABLE_NAME + " where fgid = ?";

	private static final String _SQL_QUERY_TS = "select count(*) ts from "
			+ TABLE_NAME + " where fgid = ? ";

	/**
	 * Counts the rows with this fgid, then either inserts times=1 with pos or adds one to times
	 * and overwrites pos. Example: fgid 7 absent gives row (7, 1, pos); a second call makes times
	 * 2 and stores the new pos.
	 */
	public boolean replace(int fgid,int pos) {
		String[] whereArg = new String[] { String.valueOf(fgid) };

	    Cursor cursor = database.rawQuery(_SQL_QUERY_TS,whereArg);
	    // count(*) always yields exactly one row, so the cursor is read without checking the move
	    // result.
	    cursor.moveToNext();
	    int ts = cursor.getInt(cursor.getColumnIndex("ts"));
	    cursor.close();
	    if(ts <= 0) {
	    	ContentValues values = new ContentValues();
			values.put("fgid", fgid);
			values.put("times", 1);
			values.put("pos", pos);
			insert(values);
	    }else {
	    	// The bind order must match SQL_UPDATE_TIMES: pos fills the first placeholder and fgid
	    	// the second.
	    	database.execSQL(SQL_UPDATE_TIMES, new String[]{String.valueOf(pos),String.valueOf(fgid)});
	    }

		return true;
	}
	
	

	/**
	 * Matches on fgid alone, so if duplicate rows exist for a fgid, every one of them is
	 * incremented.
	 */
	private static final String SQL_UPDATE_TIMES = "update " + TABLE_NAME
			+ " set times = times +1,pos = ? where fgid = ?";

	private static final String SQL_RESET_TIMES = "update " + TABLE_NAME
			+ " set times = 0";

	private static final String SQL_UPLOAD_DATA = "select * from "
			+ TABLE_NAME + " where times>0 order by fgid";

	// 查询需要上传的数据
	public List<DbReadRecordBean> queryUploadData() {
		List<DbReadRecordBean> list = new ArrayList<DbReadRecordBean>();
		Cursor cursor;
		cursor = database.rawQuery(SQL_UPLOAD_DATA, null);

		DbReadRecordBean bean;
		// The do-while reads before it moves, so an empty cursor must be skipped here or the first
		// read would fail; the empty case returns an empty list.
		if (cursor.getCount() > 0) {
			int idx_fgid = cursor.getColumnIndex("fgid");
			int idx_times = cursor.getColumnIndex("times");
			
			cursor.moveToFirst();
			do {
				bean = new DbReadRecordBean();
				bean.setFgid(cursor.getInt(idx_fgid));
				bean.setTimes(cursor.getInt(idx_times));
				list.add(bean);
			}while(cursor.moveToNext());
		}

		cursor.close();
		
		return list;
	}

	public void resetTimes() {
		database.execSQL(SQL_RESET_TIMES);
	}
	
	/**
	 * Returns 0 when no row matches; if several rows share the fgid, the last one the cursor
	 * yields wins.
	 */
	public int queryPos(int fgid) {
		String[] args = new String[] { String.valueOf(fgid) };
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_FGID, args);
		int pos = 0;
		while (cursor.moveToNext()) {
			pos = cursor.getInt(cursor.getColumnIndex("pos"));
		}
		cursor.close();
		return pos;
	}

	public void close() {

	}
}
