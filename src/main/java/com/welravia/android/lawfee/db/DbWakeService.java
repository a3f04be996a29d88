/*
 * Reads and writes reminder rows in tb_wake through one writable SQLiteDatabase and maps each row
 * to a DbWakeBean. getInstance shares one instance, and all methods use its database field.
 * queryByRqSj finds the reminders that are due for one channel (ring, SMS or mail): rows not
 * flagged deleted, with that channel switched on and not yet handled, and dated at or before the
 * given day and time. queryByTxrq splits the rows that are not deleted at a date. Write methods
 * pass raw ContentValues, positional arrays or where clauses straight to SQLiteDatabase and return
 * true.
 */
package com.welravia.android.lawfee.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbWakeService {
	
	private static final String TAG = DbWakeService.class.getName();
	
    /**
     * Created lazily by getInstance and reused afterwards.
     */
    private static DbWakeService mDbWakeService;
	
	private SQLiteDatabase database;
	/*-------------------------------------------------------
	 * 数据库表名
	 *-------------------------------------------------------
	 */
	private static final String TABLE_NAME = "tb_wake";
	
	/*-------------------------------------------------------
	 * SQL语句
	 *-------------------------------------------------------
	 */
	private static final String SQL_DROP_TABLE = "drop table if exists " + TABLE_NAME;
	private static final String SQL_QUERY_ALL = "select * from " + TABLE_NAME;
	/**
	 * ifnull turns the NULL that max gives on an empty table into 0, so the query always yields
	 * one row.
	 */
	private static final String SQL_QUERY_BY_MAX = "select ifnull(max(_id),0) _id from " + TABLE_NAME;
	
	/**
	 * With the arguments (d, d, t), a row dated before d matches at any time, and a row dated d
	 * matches only when its txsj <= t; results are ordered by date, then time.
	 */
	private static final String SQL_QUERY_BY_RQSJ_LS = "select * from " + TABLE_NAME + " where  delflag='0' and "
			+"(( txrq < ? )"
			+" or ( txrq = ? and txsj <= ? )) and lstx='1' and lstxzt='0' order by txrq,txsj";
			
	/**
	 * Same rule as SQL_QUERY_BY_RQSJ_LS, but it checks the SMS flag and its status.
	 */
	private static final String SQL_QUERY_BY_RQSJ_DX = "select * from " + TABLE_NAME + " where  delflag='0' and "
			+"(( txrq < ? )"
			+" or ( txrq = ? and txsj <= ? )) and dxtx='1' and dxtxzt='0' order by txrq,txsj";
	
	/**
	 * Same rule again, for the mail flag and its status.
	 */
	private static final String SQL_QUERY_BY_RQSJ_YJ = "select * from " + TABLE_NAME + " where  delflag='0' and "
			+"(( txrq < ? )"
			+" or ( txrq = ? and txsj <= ? )) and yjtx='1' and yjtxzt='0' order by txrq,txsj";
	
	/**
	 * This has no delflag filter, so rows flagged deleted are also found.
	 */
	private static final String SQL_QUERY_BY_ID = "select * from " + TABLE_NAME + " where _id = ? ";
	
	/**
	 * On or after the given date; together with SQL_QUERY_BY_TXRQ2 it splits the rows that are not
	 * deleted at that date with no overlap.
	 */
	private static final String SQL_QUERY_BY_TXRQ1 = "select * from " + TABLE_NAME + " where delflag='0' and txrq >= ? order by txrq";
	
	private static final String SQL_QUERY_BY_TXRQ2 = "select * from " + TABLE_NAME + " where delflag='0' and  txrq < ? order by txrq";
	
	/**
	 * Fifteen placeholders after NULL, bound by position in the table's column order, so the array
	 * passed to insert(Object[]) must hold fifteen values in that order.
	 */
	private static final String SQL_INSERT = "insert into " + TABLE_NAME 
			+ " values (NULL, ?,?,?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?,?)";
	
	/*-------------------------------------------------------
	 * 构造方法
	 *-------------------------------------------------------
	 */
	public DbWakeService(Context context)	{
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		// The database is opened once at construction and shared by every method.
		this.database = databaseHelper.getWritableDatabase();
	}
	/*-------------------------------------------------------
	 * 获取该类的唯一实例
	 *-------------------------------------------------------
	 */
	public synchronized static DbWakeService getInstance(Context context)	{
		// Synchronized, so concurrent first calls get one instance; the Context from later calls
		// is ignored.
		if ( mDbWakeService == null ) {
			mDbWakeService = new DbWakeService(context);
		}
		
		return mDbWakeService;
	}
	
	/**
	 * 关闭（空实现，不做任何操作）
	 */
	public void close() {
	
	}
	
	public void dropTable() {
		database.execSQL(SQL_DROP_TABLE);
	}
	
	public boolean insert(Object[] initialValues) {
		// The values are bound to SQL_INSERT's placeholders in order; the result is always true.
		database.execSQL(SQL_INSERT,initialValues);
		return true;
	}
	
	public boolean insert(ContentValues initialValues) {
		// The row id that SQLiteDatabase.insert returns is not passed on; the keys must be column
		// names.
		database.insert(TABLE_NAME, null, initialValues);
		return true;
	}
	
	 /*-------------------------------------------------------
	 * 修改数据
	 *-------------------------------------------------------
	 */

	public boolean update(ContentValues initialValues, String whereClause, String[] whereArgs)	{
		// whereArgs fill the ? marks in whereClause; a null whereClause updates every row.
		database.update(TABLE_NAME, initialValues, whereClause, whereArgs);
		return true;
	}
	
	/*-------------------------------------------------------
	 * 删除数据
	 *-------------------------------------------------------
	 */

	public boolean delete(String whereClause, String[] whereArgs)	{
		// Rows are removed outright, unlike the delflag marking that the queries check; a null
		// whereClause deletes all rows.
		database.delete(TABLE_NAME, whereClause, whereArgs);
		return true;
	}
	
	/**
	 * Returns null when no row has that id; delflag is not read, so it stays null in the bean.
	 */
	public DbWakeBean queryById(String id) {
		DbWakeBean wakeBean=null;
		Cursor csr = database.rawQuery(SQL_QUERY_BY_ID, new String[]{id});
		while(csr.moveToNext()){
			wakeBean=new DbWakeBean();
			wakeBean.setId(csr.getInt(csr.getColumnIndex("_id")));
			wakeBean.setSjmc(csr.getString(csr.getColumnIndex("sjmc")));
			wakeBean.setSjbz(csr.getString(csr.getColumnIndex("sjbz")));
			wakeBean.setTxrq(csr.getString(csr.getColumnIndex("txrq")));
			wakeBean.setTxsj(csr.getString(csr.getColumnIndex("txsj")));
			wakeBean.setTxlb(csr.getString(csr.getColumnIndex("txlb")));
			wakeBean.setLstx(csr.getString(csr.getColumnIndex("lstx")));
			wakeBean.setLstxzt(csr.getString(csr.getColumnIndex("lstxzt")));
			wakeBean.setLstxcs(csr.getString(csr.getColumnIndex("lstxcs")));
			wakeBean.setDxtx(csr.getString(csr.getColumnIndex("dxtx")));
			wakeBean.setDxtxzt(csr.getString(csr.getColumnIndex("dxtxzt")));
			wakeBean.setYjtx(csr.getString(csr.getColumnIndex("yjtx")));
			wakeBean.setYjtxzt(csr.getString(csr.getColumnIndex("yjtxzt")));
			wakeBean.setAjid(csr.getInt(csr.getColumnIndex("ajid")));
			wakeBean.setQtbz(csr.getString(csr.getColumnIndex("qtbz")));
		}
		csr.close();
		return wakeBean;
	}
	public List<DbWakeBean> queryByTxrq(int type,String txrq) {
		List<DbWakeBean> wakeBeans = new ArrayList<DbWakeBean>();
		String sql = "";
		// 0 selects dates on or after txrq, 1 selects dates before it; any other value leaves sql
		// as the empty string.
		switch(type){
		case 0:
			sql = SQL_QUERY_BY_TXRQ1;
			break;
		case 1:
			sql = SQL_QUERY_BY_TXRQ2;
			break;
		}
		
		Cursor csr = database.rawQuery(sql, new String[]{txrq});
		
		// Column indexes are looked up once, outside the loop, and only when there is at least one
		// row.
		if ( csr.getCount() > 0) {
			int _idIndex       = csr.getColumnIndex("_id");
			int _sjmcIndex     = csr.getColumnIndex("sjmc");
			int _sjbzIndex     = csr.getColumnIndex("sjbz");
			int _txrqIndex     = csr.getColumnIndex("txrq");
			int _txsjIndex     = csr.getColumnIndex("txsj");
			int _txlbIndex     = csr.getColumnIndex("txlb");
			int _lstxIndex     = csr.getColumnIndex("lstx");
			int _lstxztIndex   = csr.getColumnIndex("lstxzt");
			int _lstxcsIndex   = csr.getColumnIndex("lstxcs");
			int _dxtxIndex     = csr.getColumnIndex("dxtx");
			int _dxtxztIndex   = csr.getColumnIndex("dxtxzt");
			int _yjtxIndex     = csr.getColumnIndex("yjtx");
			int _yjtxztIndex   = csr.getColumnIndex("yjtxzt");
			int _ajidIndex     = csr.getColumnIndex("ajid");
			int _qtbzIndex     = csr.getColumnIndex("qtbz");

			
			// moveToFirst resets the position, and the loop stops once the cursor passes the last
			// row.
			for( csr.moveToFirst(); !csr.isAfterLast(); csr.moveToNext() ) {
				int _id        = csr.getInt( _idIndex );
				String _sjmc    = csr.getString( _sjmcIndex );
				String _sjbz      = csr.getString( _sjbzIndex );
				String _txrq      = csr.getString( _txrqIndex );
				String _txsj      = csr.getString( _txsjIndex );
				String _txlb  = csr.getString( _txlbIndex );
				String _lstx = csr.getString( _lstxIndex );
				String _lstxzt = csr.getString( _lstxztIndex );
				String _lstxcs = csr.getString( _lstxcsIndex );
				String _dxtx = csr.getString( _dxtxIndex );
				String _dxtxzt = csr.getString( _dxtxztIndex );
				String _yjtx = csr.getString( _yjtxIndex );
				String _yjtxzt = csr.getString( _yjtxztIndex );
				int _ajid = csr.getInt( _ajidIndex );
				String _qtbz       = csr.getString( _qtbzIndex );

				// delflag is not copied because the query already limits rows to delflag '0'.
				DbWakeBean wakeBean = new DbWakeBean();
				wakeBean.setId(_id);
				wakeBean.setSjmc(_sjmc);
				wakeBean.setSjbz(_sjbz);
				wakeBean.setTxrq(_txrq);
				wakeBean.setTxsj(_txsj);
				wakeBean.setTxlb(_txlb);
				wakeBean.setLstx(_lstx);
				wakeBean.setLstxzt(_lstxzt);
				wakeBean.setLstxcs(_lstxcs);
				wakeBean.setDxtx(_dxtx);
				wakeBean.setDxtxzt(_dxtxzt);
				wakeBean.setYjtx(_yjtx);
				wakeBean.setYjtxzt(_yjtxzt);
				wakeBean.setAjid(_ajid);
				wakeBean.setQtbz(_qtbz);
				
				// The list keeps the cursor order, which is by txrq.
				wakeBeans.add(wakeBean);
			}	
		}
		csr.close();
		
		return wakeBeans;
	}
	/**
	 * type 0 picks the ring query, 1 the SMS query and 2 the mail query; txrq and txsj are used as
	 * in the SQL_QUERY_BY_RQSJ_* rules.
	 */
	public List<DbWakeBean> queryByRqSj(int type,String txrq,String txsj) {
		List<DbWakeBean> wakeBeans = new ArrayList<DbWakeBean>();
		String sql = "";
		switch(type){
		case 0:
			sql = SQL_QUERY_BY_RQSJ_LS;
			break;
		case 1:
			sql = SQL_QUERY_BY_RQSJ_DX;
			break;
		case 2:
			sql = SQL_QUERY_BY_RQSJ_YJ;
			break;
		}
		
		// txrq is passed twice because each query has two date placeholders, one for the
		// earlier-day test and one for the same-day test.
		Cursor csr = database.rawQuery(sql, new String[]{txrq,txrq,txsj});
		
		if ( csr.getCount() > 0) {
			int _idIndex       = csr.getColumnIndex("_id");
			int _sjmcIndex     = csr.getColumnIndex("sjmc");
			int _sjbzIndex     = csr.getColumnIndex("sjbz");
			int _txrqIndex     = csr.getColumnIndex("txrq");
			int _txsjIndex     = csr.getColumnIndex("txsj");
			int _txlbIndex     = csr.getColumnIndex("txlb");
			int _lstxIndex     = csr.getColumnIndex("lstx");
			int _lstxztIndex   = csr.getColumnIndex("lstxzt");
			int _lstxcsIndex   = csr.getColumnIndex("lstxcs");
			int _dxtxIndex     = csr.getColumnIndex("dxtx");
			int _dxtxztIndex   = csr.getColumnIndex("dxtxzt");
			int _yjtxIndex     = csr.getColumnIndex("yjtx");
			int _yjtxztIndex   = csr.getColumnIndex("yjtxzt");
			int _ajidIndex     = csr.getColumnIndex("ajid");
			int _qtbzIndex     = csr.getColumnIndex("qtbz");

			
			// Each row becomes a new bean, so a reminder that is due shows up once per call for as
			// long as its status stays '0'.
			for( csr.moveToFirst(); !csr.isAfterLast(); csr.moveToNext() ) {
				int _id        = csr.getInt( _idIndex );
				String _sjmc    = csr.getString( _sjmcIndex );
				String _sjbz      = csr.getString( _sjbzIndex );
				String _txrq      = csr.getString( _txrqIndex );
				String _txsj      = csr.getString( _txsjIndex );
				String _txlb  = csr.getString( _txlbIndex );
				String _lstx = csr.getString( _lstxIndex );
				String _lstxzt = csr.getString( _lstxztIndex );
				String _lstxcs = csr.getString( _lstxcsIndex );
				String _dxtx = csr.getString( _dxtxIndex );
				String _dxtxzt = csr.getString( _dxtxztIndex );
				String _yjtx = csr.getString( _yjtxIndex );
				String _yjtxzt = csr.getString( _yjtxztIndex );
				int _ajid = csr.getInt( _ajidIndex );
				String _qtbz       = csr.getString( _qtbzIndex );

				DbWakeBean wakeBean = new DbWakeBean();
				wakeBean.setId(_id);
				wakeBean.setSjmc(_sjmc);
				wakeBean.setSjbz(_sjbz);
				wakeBean.setTxrq(_txrq);
				wakeBean.setTxsj(_txsj);
				wakeBean.setTxlb(_txlb);
				wakeBean.setLstx(_lstx);
				wakeBean.setLstxzt(_lstxzt);
				wakeBean.setLstxcs(_lstxcs);
				wakeBean.setDxtx(_dxtx);
				wakeBean.setDxtxzt(_dxtxzt);
				wakeBean.setYjtx(_yjtx);
				wakeBean.setYjtxzt(_yjtxzt);
				wakeBean.setAjid(_ajid);
				wakeBean.setQtbz(_qtbz);
				wakeBeans.add(wakeBean);
			}	
		}
		csr.close();
		
		return wakeBeans;
	}
	
	/**
	 * The ifnull query gives one row, so this returns a bean with id 0 when the table is empty;
	 * only the id is set.
	 */
	public DbWakeBean queryMaxId() {
		DbWakeBean wakeBean = null;
		Cursor csr = database.rawQuery(SQL_QUERY_BY_MAX, null);
		while(csr.moveToNext()){
			wakeBean=new DbWakeBean();
			wakeBean.setId(csr.getInt(csr.getColumnIndex("_id")));
		}
		csr.close();
		return wakeBean;	
	}
	
	/*-------------------------------------------------------
	 * 查询全部数据
	 *-------------------------------------------------------
	 */

	public List<DbWakeBean> queryAll() {
		List<DbWakeBean> wakeBeans = new ArrayList<DbWakeBean>();
		Cursor csr = database.rawQuery(SQL_QUERY_ALL, null);
		
		if ( csr.getCount() > 0) {
			int _idIndex       = csr.getColumnIndex("_id");
			int _sjmcIndex     = csr.getColumnIndex("sjmc");
			int _sjbzIndex     = csr.getColumnIndex("sjbz");
			int _txrqIndex     = csr.getColumnIndex("txrq");
			int _txsjIndex     = csr.getColumnIndex("txsj");
			int _txlbIndex     = csr.getColumnIndex("txlb");
			int _lstxIndex     = csr.getColumnIndex("lstx");
			int _lstxztIndex   = csr.getColumnIndex("lstxzt");
			int _lstxcsIndex   = csr.getColumnIndex("lstxcs");
			int _dxtxIndex     = csr.getColumnIndex("dxtx");
			int _dxtxztIndex   = csr.getColumnIndex("dxtxzt");
			int _yjtxIndex     = csr.getColumnIndex("yjtx");
			int _yjtxztIndex   = csr.getColumnIndex("yjtxzt");
			int _ajidIndex     = csr.getColumnIndex("ajid");
			int _qtbzIndex     = csr.getColumnIndex("qtbz");
			// Only queryAll reads delflag, since its query does not filter on it.
			int _delflagIndex  = csr.getColumnIndex("delflag");

			
			for( csr.moveToFirst(); !csr.isAfterLast(); csr.moveToNext() ) {
				int _id        = csr.getInt( _idIndex );
				String _sjmc    = csr.getString( _sjmcIndex );
				String _sjbz      = csr.getString( _sjbzIndex );
				String _txrq      = csr.getString( _txrqIndex );
				String _txsj      = csr.getString( _txsjIndex );
				String _txlb  = csr.getString( _txlbIndex );
				String _lstx = csr.getString( _lstxIndex );
				String _lstxzt = csr.getString( _lstxztIndex );
				String _lstxcs = csr.getString( _lstxcsIndex );
				String _dxtx = csr.getString( _dxtxIndex );
				String _dxtxzt = csr.getString( _dxtxztIndex );
				String _yjtx = csr.getString( _yjtxIndex );
				String _yjtxzt = csr.getString( _yjtxztIndex );
				int _ajid = csr.getInt( _ajidIndex );
				String _qtbz       = csr.getString( _qtbzIndex );
				String _delflag       = csr.getString( _delflagIndex );

				DbWakeBean wakeBean = new DbWakeBean();
				
				wakeBean.setId(_id);
				wakeBean.setSjmc(_sjmc);
				wakeBean.setSjbz(_sjbz);
				wakeBean.setTxrq(_txrq);
				wakeBean.setTxsj(_txsj);
				wakeBean.setTxlb(_txlb);
				wakeBean.setLstx(_lstx);
				wakeBean.setLstxzt(_lstxzt);
				wakeBean.setLstxcs(_lstxcs);
				wakeBean.setDxtx(_dxtx);
				wakeBean.setDxtxzt(_dxtxzt);
				wakeBean.setYjtx(_yjtx);
				wakeBean.setYjtxzt(_yjtxzt);
				wakeBean.setAjid(_ajid);
				wakeBean.setQtbz(_qtbz);
				wakeBean.setDelflag(_delflag);
				
				wakeBeans.add(wakeBean);
			}	
		}
		csr.close();
		
		return wakeBeans;
	}
	


}
