/*
 * Reads and writes yearly statistics rows in the table tb_tjsj_country through one writable
 * SQLiteDatabase, opened when the object is built. getInstance hands out one shared instance, and
 * every method reuses its database field. queryTjsj maps the row for one year into a
 * DbTjsjcountryBean. getVerSum returns the row count and the sum of the ver column as a single
 * comma-joined string.
 */
package com.welravia.android.lawfee.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welravia.android.lawfee.db2.DbTjsjcountryBean;

/**
 * title:统计数据本地服务管理
 *
 */
public class DbTjsjcountryLocalService{
	private static final String TAG = DbTjsjcountryLocalService.class.getName();
	 
	/*-------------------------------------------------------
	 * 数据库表名
	 *-------------------------------------------------------
	 */
	private static final String TABLE_NAME = "tb_tjsj_country";
	
	/*-------------------------------------------------------
	 * 删除表SQL
	 *-------------------------------------------------------
	 */
	private static final String SQL_DROP_TABLE = "drop table if exists "	+ TABLE_NAME;
	
	/**
	 * The single placeholder is bound to the year string passed to queryTjsj, so the value is
	 * matched as given, with no format check here.
	 */
	private static final String SQL_QUERY_BY_NF = "select * from tb_tjsj_country where year = ?";
	
	/**
	 * An aggregate query with no GROUP BY yields exactly one row, even when the table is empty; ts
	 * is the row count and ver is the sum of the ver column.
	 */
	private static final String SQL_QUERY_VERSUM = "select count(*) ts,sum(ver) ver from tb_tjsj_country";
	
	/**
	 * Created lazily by getInstance and then kept for the life of the process.
	 */
	private static DbTjsjcountryLocalService mDbTjsjcountryLocalService;
	//设置私有数据库
	private SQLiteDatabase database;
	
	/*-------------------------------------------------------
	 * 构造方法
	 *-------------------------------------------------------
	 */
	public DbTjsjcountryLocalService(Context context) {
		// The database is opened once here, and all later calls share this handle.
		database = new DatabaseHelper(context).getWritableDatabase();
	}
	
	/*-------------------------------------------------------
	 * 获取该类的唯一实例
	 *-------------------------------------------------------
	 */
	public synchronized static DbTjsjcountryLocalService getInstance(Context context)	{
		// The method is synchronized, so two threads making the first call at once still end up
		// with one instance; the Context passed to any later call is ignored.
		if ( mDbTjsjcountryLocalService == null ) {
			mDbTjsjcountryLocalService = new DbTjsjcountryLocalService(context);
		}
		
		return mDbTjsjcountryLocalService;
	}
	
	/**
	 * 关闭（空实现，不做任何操作）
	 */
	public void close() {
	
	}
	
	/*-------------------------------------------------------
	 * 删除表
	 *-------------------------------------------------------
	 */
	public void dropTable() {
		// Because of "if exists", this does not fail when the table is already gone, but the other
		// methods need the table back before they can run.
		database.execSQL(SQL_DROP_TABLE);
	}
	
	/*-------------------------------------------------------
	 * 插入数据
	 *-------------------------------------------------------
	 */
	public boolean insert(ContentValues initialValues)	{
		// The row id returned by SQLiteDatabase.insert is dropped, so this returns true whatever
		// it reports; the keys of initialValues must be column names.
		database.insert(TABLE_NAME, null, initialValues);
		return true;
	}
	
	/*-------------------------------------------------------
	 * 更新数据
	 *-------------------------------------------------------
	 */
	public boolean update(ContentValues initialValues, String whereClause, String[] whereArgs)	{
		// whereArgs fill the ? marks in whereClause in order; under SQLiteDatabase's rules, a null
		// whereClause updates every row.
		database.update(TABLE_NAME, initialValues, whereClause, whereArgs);
		return true;
	}
	
	/*-------------------------------------------------------
	 * 删除数据
	 *-------------------------------------------------------
	 */
	public boolean delete(String whereClause, String[] whereArgs)	{
		database.delete(TABLE_NAME, whereClause, whereArgs);
		return true;
	}
	
	
	/*-------------------------------------------------------
	 * 按年份查询统计数据
	 *-------------------------------------------------------
	 */
	public DbTjsjcountryBean queryTjsj(String nf)	{
		// The cursor is closed at the end on every normal path; the year, rjsr and pjsm columns
		// are read by name.
		Cursor csr = database.rawQuery(SQL_QUERY_BY_NF,	new String[] {nf});
		DbTjsjcountryBean dbTjsjcountryBean=null;
		// If several rows share the year, each pass overwrites the bean, so the last row wins;
		// with no match the loop never runs and null is returned.
		while(csr.moveToNext()){
			dbTjsjcountryBean=new DbTjsjcountryBean();
			dbTjsjcountryBean.setYear(csr.getString(csr.getColumnIndex("year")));
			dbTjsjcountryBean.setRjsr(csr.getDouble(csr.getColumnIndex("rjsr")));
			dbTjsjcountryBean.setPjsm(csr.getDouble(csr.getColumnIndex("pjsm")));
		}    
		csr.close();
		return dbTjsjcountryBean;
	}
	
	/**
	 * Returns "count,sum", for example "3,7" for three rows whose ver values are 1, 2 and 4.
	 */
	public String getVerSum(){
		String verSum = "";
		Cursor csr = database.rawQuery(SQL_QUERY_VERSUM, null);
		// The aggregate query gives one row, so this body runs once, and the initial empty string
		// is replaced.
		while(csr.moveToNext()){
			verSum = csr.getInt(csr.getColumnIndex("ts")) + ",";
			verSum = verSum + csr.getInt(csr.getColumnIndex("ver"));		
		}
		csr.close();
		return verSum;
		
	}

}
