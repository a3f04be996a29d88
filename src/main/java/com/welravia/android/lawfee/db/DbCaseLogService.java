/*
 * Opens a writable SQLite database through DatabaseHelper and runs reads and writes on the
 * tb_case_log table. Rows come back as DbCaseLogBean lists, or as CaseLog objects for upload.
 * getInstance keeps one shared instance and so one database handle, though the public constructor
 * can still make others. Writes pass values and where clauses straight to SQLiteDatabase and
 * return true whatever happens. Reads map each cursor row field by field, close the cursor, and
 * return an empty list when nothing matches.
 */
package com.welravia.android.lawfee.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welravia.android.lawfee.busi.StringUtil;
import com.welravia.android.lawfee.entity.CaseLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 诉讼记录增加:INSERT
 * 诉讼记录查询:SELECT
 * 诉讼记录更新:UPDATE 
 * 诉讼记录删除:DELETE
 * 
 * @Description: 诉讼日志的数据库操作类
 *
 */
public class DbCaseLogService {
	/**
	 * Created lazily under the class lock in getInstance. Only the Context from the first call is
	 * used to open the database; later contexts are ignored.
	 */
	private static DbCaseLogService mDbCaseLogService = null;
 	private SQLiteDatabase database;
	//用于调试的TAG
	private static final String TAG = "com.welravia.android.lawfee.db.DbCaseService";
	//诉讼日志表的表名
	private static final String TABLE_NAME = "tb_case_log";
	//SQL语句
	private static final String SQL_INSERT = "insert into " + TABLE_NAME + " values (NULL, ?,?, ?)";
	private static final String SQL_DROP_TABLE = "drop table if exists " + TABLE_NAME;
	private static final String SQL_QUERY_ALL= "select * from " + TABLE_NAME;
	/**
	 * Selects the rows queryUpload returns. This class never sets upload itself, so any change to
	 * it goes through update().
	 */
	private static final String SQL_QUERY_BY_UPLOAD= "select * from " + TABLE_NAME + " where upload=0";
	/**
	 * Sorts by the rq string first and then by _id. Dates therefore sort in time order only if
	 * every rq has the same fixed-width layout.
	 */
	private static final String SQL_QUERY_BY_AJID=SQL_QUERY_ALL+" where ajid = ? order by rq ,_id"; 
	/**
	 * ifnull turns the NULL that max() gives on an empty table into 0. The alias id lets
	 * queryMaxId read the value by that name.
	 */
	private static final String SQL_QUERY_BY_MAX="select ifnull(max(_id),0) id from "+TABLE_NAME;
	/**
	 * Inner join on ajid: a log row with no matching tb_case row is dropped, and only rows whose
	 * jrzt is the string '0' are kept. DB2 differs only in sorting by ajid before the date.
	 */
	private static final String SQL_QUERY_BY_DB="select a.*,b.wtrxm from "+TABLE_NAME+" a,tb_case b where a.ajid=b.ajid and a.jrzt='0' order by a.rq ,a._id";
	private static final String SQL_QUERY_BY_DB2="select a.*,b.wtrxm from "+TABLE_NAME+" a,tb_case b where a.ajid=b.ajid and a.jrzt='0' order by a.ajid,a.rq,a._id";
	
	

	public DbCaseLogService(Context context){ 
		//数据库辅助类，完成创建数据库、打开数据库、表等操作 
		DatabaseHelper mDatabaseHelper = new DatabaseHelper(context);
 		database = mDatabaseHelper.getWritableDatabase();
 
	}

	public synchronized static DbCaseLogService getInstance(Context context) {  
		if(mDbCaseLogService==null){
			mDbCaseLogService=new DbCaseLogService(context);
		}
		return mDbCaseLogService;
	}
	public void dropTable() {
		database.execSQL(SQL_DROP_TABLE);
	}
	
	/**
	 * The SQL puts NULL in the first column and binds obj to the next three in table order, so obj
	 * must hold exactly three values.
	 */
	public boolean insert(Object[] obj) {
		database.execSQL( SQL_INSERT, obj);
		return true;
	}
	
	/**
	 * Returns true in every case; the row id from SQLiteDatabase.insert is not passed back.
	 */
	public boolean insert(ContentValues values) {
 		database.insert(TABLE_NAME, null,values);
		return true;
	}

	/**
	 * Values in whereArgs bind to the ? placeholders in whereClause; a null whereClause updates
	 * every row, and the same holds for delete.
	 */
	public boolean update(ContentValues values, String whereClause,
			String[] whereArgs) {
		database.update(TABLE_NAME, values, whereClause, whereArgs);
		return true;
	}

	public boolean delete(String whereClause, String[] whereArgs) {
		database.delete(TABLE_NAME, whereClause, whereArgs);
		return true;
	}

 
	
	public List<DbCaseLogBean> queryByAjid(String ajid ) { 
		List<DbCaseLogBean> list = new ArrayList<DbCaseLogBean>();
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_AJID, new String[]{ajid});	 
		if(cursor.getCount() > 0) {
			int column_index_id = cursor.getColumnIndex("_id");
			int column_index_ajid = cursor.getColumnIndex("ajid");
			int column_index_rq = cursor.getColumnIndex("rq");
			int column_index_ajlog = cursor.getColumnIndex("ajlog");
			int column_index_jrzt = cursor.getColumnIndex("jrzt");
			int column_index_tx = cursor.getColumnIndex("tx");
		
			cursor.moveToFirst();
			do {
				int id = cursor.getInt(column_index_id);
				int ajid_tmp = cursor.getInt(column_index_ajid);
				String rq = cursor.getString(column_index_rq);
				String ajlog = cursor.getString(column_index_ajlog);
				String jrzt = cursor.getString(column_index_jrzt);
				String tx = cursor.getString(column_index_tx);
 				DbCaseLogBean dbCaseLogBean=new DbCaseLogBean();
				dbCaseLogBean.setId(id);
 				dbCaseLogBean.setAjid(ajid_tmp);
 				// rq is split by character position. For a yyyy-MM-dd string, characters 0–3 give
 				// the year, 5–6 the month and 8 onward the day. A non-empty rq shorter than 8
 				// characters throws StringIndexOutOfBoundsException.
 				if(!StringUtil.isEmpty(rq)){
 				dbCaseLogBean.setLogYear(rq.substring(0, 4));
 				dbCaseLogBean.setLogMonth(rq.substring(5, 7));
 				dbCaseLogBean.setLogDay(rq.substring(8));
 				}
				dbCaseLogBean.setAjlog(ajlog);
 				dbCaseLogBean.setJrzt(jrzt);
 				dbCaseLogBean.setTx(tx);
				list.add(dbCaseLogBean);
			} while(cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	
	/**
	 * An aggregate query with no GROUP BY always returns one row. So the loop runs once, the
	 * result is never null, and id is 0 for an empty table.
	 */
	public DbCaseLogBean queryMaxId() { 
		DbCaseLogBean dbCaseLogBean=null;
		 Cursor cursor =database.rawQuery(SQL_QUERY_BY_MAX, null);
		while (cursor.moveToNext()) {     	
			dbCaseLogBean=new DbCaseLogBean();
     		dbCaseLogBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
      	}	
		cursor.close();
		return dbCaseLogBean;
	}
	
	public void close() {
 	}

	/**
	 * A flag of 0 sorts across all cases by date; any other value groups rows by ajid first.
	 */
	public List<DbCaseLogBean> queryDb(int flag) { 
		List<DbCaseLogBean> list = new ArrayList<DbCaseLogBean>();
		Cursor cursor =null;
		if(flag==0){
			 cursor=database.rawQuery(SQL_QUERY_BY_DB, null);
 		}else{
			 cursor=database.rawQuery(SQL_QUERY_BY_DB2, null);
 		}
		
		if(cursor.getCount() > 0) {
			int column_index_id = cursor.getColumnIndex("_id");
			int column_index_ajid = cursor.getColumnIndex("ajid");
			int column_index_wtrxm = cursor.getColumnIndex("wtrxm");
			int column_index_rq = cursor.getColumnIndex("rq");
			int column_index_ajlog = cursor.getColumnIndex("ajlog");
			int column_index_jrzt = cursor.getColumnIndex("jrzt");
			int column_index_tx = cursor.getColumnIndex("tx");
		
			cursor.moveToFirst();
			do {
				int id = cursor.getInt(column_index_id);
				int ajid_tmp = cursor.getInt(column_index_ajid);
				String wtrxm = cursor.getString(column_index_wtrxm);
				String rq = cursor.getString(column_index_rq);
				String ajlog = cursor.getString(column_index_ajlog);
				String jrzt = cursor.getString(column_index_jrzt);
				String tx = cursor.getString(column_index_tx);
 				DbCaseLogBean dbCaseLogBean=new DbCaseLogBean();
				dbCaseLogBean.setId(id);
 				dbCaseLogBean.setAjid(ajid_tmp);
 				if(!StringUtil.isEmpty(rq)){
 				dbCaseLogBean.setLogYear(rq.substring(0, 4));
 				dbCaseLogBean.setLogMonth(rq.substring(5, 7));
 				dbCaseLogBean.setLogDay(rq.substring(8));
 				}
				dbCaseLogBean.setAjlog(ajlog);
 				dbCaseLogBean.setJrzt(jrzt);
 				dbCaseLogBean.setTx(tx);
 				dbCaseLogBean.setWtrxm(wtrxm);
				list.add(dbCaseLogBean);
			} while(cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	
	public List<DbCaseLogBean> queryAll() { 
		List<DbCaseLogBean> list = new ArrayList<DbCaseLogBean>();
		Cursor cursor =database.rawQuery(SQL_QUERY_ALL, null);
		if(cursor.getCount() > 0) {
			int column_index_id = cursor.getColumnIndex("_id");
			int column_index_ajid = cursor.getColumnIndex("ajid");
			int column_index_rq = cursor.getColumnIndex("rq");
			int column_index_ajlog = cursor.getColumnIndex("ajlog");
			int column_index_jrzt = cursor.getColumnIndex("jrzt");
			int column_index_tx = cursor.getColumnIndex("tx");
		
			cursor.moveToFirst();
			do {
				int id = cursor.getInt(column_index_id);
				int ajid_tmp = cursor.getInt(column_index_ajid);
				String rq = cursor.getString(column_index_rq);
				String ajlog = cursor.getString(column_index_ajlog);
				String jrzt = cursor.getString(column_index_jrzt);
				String tx = cursor.getString(column_index_tx);
 				DbCaseLogBean dbCaseLogBean=new DbCaseLogBean();
				dbCaseLogBean.setId(id);
 				dbCaseLogBean.setAjid(ajid_tmp);
 				// Unlike the other queries, this keeps rq whole and leaves the year, month and day
 				// fields null.
 				dbCaseLogBean.setRq(rq);
				dbCaseLogBean.setAjlog(ajlog);
 				dbCaseLogBean.setJrzt(jrzt);
 				dbCaseLogBean.setTx(tx);
				list.add(dbCaseLogBean);
			} while(cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
	
	public List<CaseLog> queryUpload() { 
		List<CaseLog> list = new ArrayList<CaseLog>();
		Cursor cursor =database.rawQuery(SQL_QUERY_BY_UPLOAD, null);
		if(cursor.getCount() > 0) {
			int column_index_id = cursor.getColumnIndex("_id");
			int column_index_ajid = cursor.getColumnIndex("ajid");
			int column_index_rq = cursor.getColumnIndex("rq");
			int column_index_ajlog = cursor.getColumnIndex("ajlog");
			int column_index_jrzt = cursor.getColumnIndex("jrzt");
			int column_index_tx = cursor.getColumnIndex("tx");
		
			cursor.moveToFirst();
			do {
				cursor.getInt(column_index_id);
				int ajid_tmp = cursor.getInt(column_index_ajid);
				String rq = cursor.getString(column_index_rq);
				String ajlog = cursor.getString(column_index_ajlog);
				String jrzt = cursor.getString(column_index_jrzt);
				String tx = cursor.getString(column_index_tx);
				CaseLog caseLog=new CaseLog();
 				// Turns the int ajid into its decimal string; for example, 12 becomes "12".
 				caseLog.setAjid(((Integer)ajid_tmp).toString());
 				caseLog.setRq(rq);
				caseLog.setAjlog(ajlog);
 				caseLog.setJrzt(jrzt);
 				caseLog.setTx(tx);
				list.add(caseLog);
			} while(cursor.moveToNext());
		}
		cursor.close();
		return list;
	}
 
}
