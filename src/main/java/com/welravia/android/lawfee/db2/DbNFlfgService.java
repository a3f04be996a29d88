/*
 * Holds one WCDB SQLiteDatabase handle, opened encrypted in the constructor, and runs fixed SQL
 * over four tables: tb_flfg_title for entry rows (weight sortval, status yxbz, read counters,
 * timestamps), tb_flfg for body text keyed by fgid, tb_flfg_lb for categories with an optional
 * parentid, and tb_flfg_lbmx for links from fgid to lbid. Every list query follows one pattern:
 * run the SQL, copy each cursor row into a new bean, close the cursor and return the list. Title
 * queries left-join the top-level link (parentid null), so an unlinked entry reports lbid -1.
 * Opening an entry through updateFlfgTitle(String) bumps its read counters and every eleventh
 * counted read raises sortval, which the weight-ordered queries sort on first.
 */
package com.welravia.android.lawfee.db2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welravia.android.lawfee.busi.DateUtil;
import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DbNFlfgService {
	
	/**
	 * Shared by every method; assigned once in the constructor and never replaced, so all calls on
	 * one instance go to the same file.
	 */
	private SQLiteDatabase database;
	
	private  int fgUpgradeTimes = 10;	// 阅读次数超过该值时提升权重
	private  double fgUpgradeVal = 0.01;// 每次提升增加的权重值

	private static final String TABLE_NAME = "tb_flfg_title";
	/**
	 * Status 2 rows are left out. The left join keeps titles with no top-level link, and ifnull
	 * turns their missing lbid into -1. A title with several links whose parentid is null comes
	 * back once per link. Equal weights fall back to the newest instime.
	 */
	private static final String SQL_QUERY_ALL = "select t.fgid,t.fgtitle,t.fbbm,t.yxrq,t.yxbz,t.sortval,ifnull(m.lbid,"
			+ "-1"
			+ ") lbid from tb_flfg_title t left join tb_flfg_lbmx m on t.fgid=m.fgid and m.parentid is null where t.yxbz!=2 ORDER BY t.sortval desc,t.instime desc";
	/**
	 * Same rows and order as SQL_QUERY_ALL, but SQLite's "limit a,b" form makes the first bound
	 * value the number of rows skipped and the second the number returned.
	 */
	private static final String SQL_QUERY_ALL2 = "select t.fgid,t.fgtitle,t.fbbm,t.yxrq,t.yxbz,t.sortval,ifnull(m.lbid,"
			+ "-1"
			+ ") lbid from tb_flfg_title t left join tb_flfg_lbmx m on t.fgid=m.fgid and m.parentid is null where t.yxbz!=2 ORDER BY t.sortval desc,t.instime desc limit ?,?";
	/**
	 * Top-level categories, skipping lbid 1, whose children SQL_QUERY_SFKS_LB lists instead.
	 */
	private static final String SQL_QUERY_SC_LB = "select t.lbid,t.lbmc from tb_flfg_lb t where t.parentid is null and t.lbid <>1 ORDER BY t.lbid";
	/**
	 * Inner join, so only titles linked to the given lbid come back; unlike SQL_QUERY_ALL there is
	 * no yxbz filter, and lbid is the requested category rather than the top-level link.
	 */
	private static final String SQL_QUERY_SC_LBMX = "select t.fgid,t.fgtitle,t.fbbm,t.yxrq,t.yxbz,t.sortval,a.lbid from tb_flfg_lbmx a,tb_flfg_title t where a.fgid=t.fgid and a.lbid = ? ORDER BY  t.sortval desc";
	/**
	 * A title counts as read when readdate has nonzero length; a null readdate also fails this
	 * test. Because readdate is written as yyyy.MM.dd HH:mm:ss, text order equals time order, and
	 * equal readdate strings fall back to the total read count.
	 */
	private static final String SQL_QUERY_READ = "select t.fgid,t.fgtitle,t.fbbm,t.yxrq,t.yxbz,t.sortval,ifnull(m.lbid,"
			+ "-1"
			+ ") lbid from tb_flfg_title t left join tb_flfg_lbmx m on t.fgid=m.fgid and m.parentid is null where length(t.readdate)<>0 ORDER BY t.readdate desc,t.readtotaltimes desc";
	private static final String SQL_QUERY_READ2 = "select t.fgid,t.fgtitle,t.fbbm,t.yxrq,t.yxbz,t.sortval,ifnull(m.lbid,"
			+ "-1"
			+ ") lbid from tb_flfg_title t left join tb_flfg_lbmx m on t.fgid=m.fgid and m.parentid is null where length(t.readdate)<>0 ORDER BY t.readdate desc,t.readtotaltimes desc  limit ?,?";
	/**
	 * date('now','start of month','-3 month') is day 1 of the month three months before the
	 * current one, so in month M every instime from day 1 of M-3 onward qualifies.
	 */
	private static final String SQL_QUERY_NEW = "select t.fgid,t.fgtitle,t.fbbm,t.yxrq,t.yxbz,t.sortval,ifnull(m.lbid,"
			+ "-1"
			+ ") lbid from tb_flfg_title t left join tb_flfg_lbmx m on t.fgid=m.fgid and m.parentid is null where t.instime >= date('now','start of month','-3 month') ORDER BY t.instime desc,t.sortval desc";
	private static final String SQL_QUERY_NEW2 = "select t.fgid,t.fgtitle,t.fbbm,t.yxrq,t.yxbz,t.sortval,ifnull(m.lbid,"
			+ "-1"
			+ ") lbid from tb_flfg_title t left join tb_flfg_lbmx m on t.fgid=m.fgid and m.parentid is null where t.instime >= date('now','start of month','-3 month') ORDER BY t.instime desc,t.sortval desc limit ?,?";
	/**
	 * Direct children of category 1 only; deeper levels are not returned.
	 */
	private static final String SQL_QUERY_SFKS_LB = "select t.lbid,t.lbmc from tb_flfg_lb t where t.parentid = 1 ORDER BY t.lbid";
	/**
	 * With no top-level categories, max yields a single row whose value is null.
	 */
	private static final String SQL_QUERY_MAX_LB = "select max(t.lbid) lbid from tb_flfg_lb t where t.parentid is null";

	/**
	 * The caller's text is a bound value, so quotes in it need no escaping, but % and _ inside it
	 * still act as LIKE wildcards.
	 */
	private static final String SQL_QUERY_SEARCH = "select t.fgid,t.fgtitle,t.fbbm,t.yxrq,t.yxbz,t.sortval,ifnull(m.lbid,"
			+ "-1"
			+ ") lbid from tb_flfg_title t left join tb_flfg_lbmx m on t.fgid=m.fgid and m.parentid is null where t.fgtitle like ? ORDER BY t.yxrq desc";
	private static final String SQL_QUERY_FLFG_TITLE = "select * from tb_flfg_title t where t.fgid = ?";
	private static final String SQL_QUERY_FGNR = "select t.fgid,t.fgnr from tb_flfg t where t.fgid = ?";
	private static final String SQL_QUERY_COUNT = "select count(*) ts from tb_flfg";
	private static final String SQL_QUERY_COUNT2 = "select count(*) ts from tb_flfg_title where yxbz!=2";

	/**
	 * Joins the body table to filter on fgnr and returns it as an extra column; titles with no
	 * body row never match.
	 */
	private static final String SQL_QUERY_DESC = "select t.fgid,t.fgtitle,t.fbbm,t.yxrq,t.yxbz,t.sortval,ifnull(m.lbid,"
			+ "-1"
			+ ") lbid,fgnr from tb_flfg_title t left join tb_flfg_lbmx m on t.fgid=m.fgid and m.parentid is null,tb_flfg a where a.fgid=t.fgid and a.fgnr like ? ORDER BY t.sortval desc";

	/**
	 * The ifnull fallback makes an empty table still return one non-null value, so callers always
	 * get a timestamp string to compare.
	 */
	private static final String SQL_QUERY_NFlfgVER = "select ifnull(max(updtime),'1900.01.01 00:00:00') updtime from tb_flfg";
	/**
	 * Both maxima fall back independently, so an empty table yields the fallback in each column.
	 */
	private static final String SQL_QUERY_NFlfgTitleVER = "select ifnull(max(instime),'1900.01.01 00:00:00') instime,ifnull(max(updtime),'1900.01.01 00:00:00') updtime from tb_flfg_title";

	/**
	 * Moves status 5 rows to status 1 once yxrq is at or before the bound value; the comparison is
	 * on text, so both sides must use the same date format for the order to hold.
	 */
	private static final String SQL_UPDATE_DSX = "update tb_flfg_title set yxbz=1 where yxbz=5 and yxrq<=?";
	/**
	 * Existence check used by replaceFlfgTitle; returns one row with 0 or the number of matching
	 * rows.
	 */
	private static final String SQL_QUERY_NFlfgTitle = "select count(*) ts from tb_flfg_title where fgid=?";
	private static final String SQL_QUERY_NFlfg = "select count(*) ts from tb_flfg where fgid=?";
	/**
	 * Matches only when the title has been read, so an unread fgid gives no row.
	 */
	private static final String SQL_QUERY_BY_FGID = "select t.fgid,t.fgtitle,t.fbbm,t.yxrq,t.yxbz,t.sortval,ifnull(m.lbid,-1) lbid from tb_flfg_title t left join tb_flfg_lbmx m on t.fgid=m.fgid and m.parentid is null where length(t.readdate)<>0 and t.fgid=?";
	
	private static final String SQL_DROP_TABLE = "drop table if exists " + TABLE_NAME;

	/**
	 * Filled on the first getInstance call and kept for the rest of the process.
	 */
	private static DbNFlfgService mDbNFlfgService = null;

	/**
	 * Opens, or creates if absent, the file at the path MyDatabaseHelper2 gives, with SQLCipher
	 * version 3 settings and 1024-byte pages. The key bytes, page size and version must match
	 * those the file was written with, or its pages cannot be decrypted. getBytes uses the
	 * platform default charset.
	 */
	public DbNFlfgService(Context context) {
		SQLiteCipherSpec cipher = new SQLiteCipherSpec().setPageSize(1024)
				.setSQLCipherVersion(3);
		MyDatabaseHelper2 helper2 = new MyDatabaseHelper2(context);
		database = SQLiteDatabase.openOrCreateDatabase(helper2.getDb(),
				"DB_PASSWORD_PLACEHOLDER".getBytes(), cipher, null, null);
	}

	/**
	 * synchronized so that two threads calling first at once cannot open two handles; only the
	 * first caller's context is used to open the database.
	 */
	public static synchronized DbNFlfgService getInstance(Context contex) {
		if (mDbNFlfgService == null) {
			mDbNFlfgService = new DbNFlfgService(contex);
		}
		return mDbNFlfgService;
	}

	public void close() {
	}
	/**
	 * 删除表
	 */
	public void dropTable() {
		// Drops only tb_flfg_title; the body, category and link tables stay.
		database.execSQL(SQL_DROP_TABLE);
	}
	/**
	 * 添加一条记录
	 * 
	 * @param values
	 * @return
	 */
	public boolean insert(ContentValues values) {
		// Always returns true; the row id that insert yields is not passed back.
		database.insert(TABLE_NAME, null, values);
		return true;
	}
	
	public boolean insertSclb(ContentValues values) {
		// Writes a category row into tb_flfg_lb.
		database.insert("tb_flfg_lb", null, values);
		return true;
	}

	public boolean insertSclbmx(ContentValues values) {
		// Writes a category link row into tb_flfg_lbmx.
		database.insert("tb_flfg_lbmx", null, values);
		return true;
	}
	/**
	 * 删除一条记录
	 * 
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public boolean delete(String whereClause, String[] whereArgs) {
		// A null whereClause removes every row of tb_flfg_title.
		database.delete(TABLE_NAME, whereClause, whereArgs);
		return true;
	}

	public boolean deleteSclbmx(String whereClause, String[] whereArgs) {
		database.delete("tb_flfg_lbmx", whereClause, whereArgs);
		return true;
	}

	public boolean deleteSclb(String whereClause, String[] whereArgs) {
		database.delete("tb_flfg_lb", whereClause, whereArgs);
		return true;
	}
	/**
	 * 更新记录
	 * 
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public boolean updateSclb(ContentValues values, String whereClause,
			String[] whereArgs) {
		// Returns true whatever number of rows the update touched, including zero.
		database.update("tb_flfg_lb", values, whereClause,
				whereArgs);
		return true;
	}
	/**
	 * 更新记录
	 * 
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public boolean update(ContentValues values, String whereClause, String[] whereArgs) {
		// TABLE_NAME is tb_flfg_title, so this does the same work as
		// updateFlfgTitle(ContentValues, String, String[]).
		database.update(TABLE_NAME, values, whereClause,
				whereArgs);
		return true;
	}
	/**
	 * 更新记录
	 * 
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public boolean updateFlfgTitle(ContentValues values, String whereClause, String[] whereArgs) {
		database.update("tb_flfg_title", values, whereClause,
				whereArgs);
		return true;
	}
	/**
	 * 更新记录
	 * 
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public boolean updateFlfg(ContentValues values, String whereClause, String[] whereArgs) {
		database.update("tb_flfg", values, whereClause,
				whereArgs);
		return true;
	}
	/**
	 * 更新或插入记录
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public boolean replaceFlfgTitle(ContentValues values, String whereClause,String[] whereArgs) {
		// whereArgs does double duty: here it must hold exactly the fgid for the single
		// placeholder, and on the update path it fills whereClause, so whereClause must also take
		// one argument, e.g. "fgid=?".
		Cursor cursor = database.rawQuery(SQL_QUERY_NFlfgTitle,whereArgs);
		int count = 0;
		// The count query yields one row; the loop just reads its value.
		while (cursor.moveToNext()) {
			count = cursor.getInt(cursor.getColumnIndex("ts"));
		}
		cursor.close();
		// No row yet: replace inserts the values as a new row, so values must carry fgid itself,
		// since whereArgs is not used on this path.
		if (count <= 0) {
			database.replace("tb_flfg_title", null, values);
		}else{
			// Row exists: only the columns in values are overwritten, so read counters, readdate
			// and sortval keep their values unless values includes them.
			updateFlfgTitle(values, whereClause, whereArgs);
		}
		return true;
	}
	/**
	 * 更新或插入记录
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return
	 */
	public boolean replaceFlfg(ContentValues values, String whereClause,String[] whereArgs) {
		// Same insert-or-update flow as replaceFlfgTitle, applied to the body table with its own
		// count query.
		Cursor cursor = database.rawQuery(SQL_QUERY_NFlfg,whereArgs);
		int count = 0;
		while (cursor.moveToNext()) {
			count = cursor.getInt(cursor.getColumnIndex("ts"));
		}
		cursor.close();
		if (count <= 0) {
			database.replace("tb_flfg", null, values);
		}else{
			updateFlfg(values, whereClause, whereArgs);
		}
		return true;
	}

	/**
	 * 按权重和添加时间降序，查询所有记录
	 * 
	 * @return
	 */
	public List<DbNFlfgTitleLbmxBean> queryAll() {
		// Empty list when no row qualifies, never null.
		List<DbNFlfgTitleLbmxBean> lists = new ArrayList<DbNFlfgTitleLbmxBean>();
		Cursor cursor = database.rawQuery(SQL_QUERY_ALL, null);
		while (cursor.moveToNext()) {
			DbNFlfgTitleLbmxBean jsonBean = new DbNFlfgTitleLbmxBean();
			// Column lookups go by name, so they depend on the aliases in the SQL, such as lbid
			// from the ifnull expression.
			jsonBean.setFgid(cursor.getInt(cursor.getColumnIndex("fgid")));
			jsonBean.setFgtitle(cursor.getString(cursor.getColumnIndex("fgtitle")));
			jsonBean.setFbbm(cursor.getString(cursor.getColumnIndex("fbbm")));
			jsonBean.setYxrq(cursor.getString(cursor.getColumnIndex("yxrq")));
			jsonBean.setYxbz(cursor.getInt(cursor.getColumnIndex("yxbz")));
			jsonBean.setLbid(cursor.getInt(cursor.getColumnIndex("lbid")));
			jsonBean.setSortval(cursor.getDouble(cursor.getColumnIndex("sortval")));
			lists.add(jsonBean);
		}
		cursor.close();
		return lists;
	}

	/**
	 * startIndex is an offset and maxIndex a page size, not an end index: (20, 10) returns the
	 * 21st through 30th rows of the SQL_QUERY_ALL order.
	 */
	public List<DbNFlfgTitleLbmxBean> queryAll2(int startIndex,int maxIndex) {
		List<DbNFlfgTitleLbmxBean> lists = new ArrayList<DbNFlfgTitleLbmxBean>();
		Cursor cursor = database.rawQuery(SQL_QUERY_ALL2, new String[]{String.valueOf(startIndex),String.valueOf(maxIndex)});
		while (cursor.moveToNext()) {
			DbNFlfgTitleLbmxBean jsonBean = new DbNFlfgTitleLbmxBean();
			jsonBean.setFgid(cursor.getInt(cursor.getColumnIndex("fgid")));
			jsonBean.setFgtitle(cursor.getString(cursor.getColumnIndex("fgtitle")));
			jsonBean.setFbbm(cursor.getString(cursor.getColumnIndex("fbbm")));
			jsonBean.setYxrq(cursor.getString(cursor.getColumnIndex("yxrq")));
			jsonBean.setYxbz(cursor.getInt(cursor.getColumnIndex("yxbz")));
			jsonBean.setLbid(cursor.getInt(cursor.getColumnIndex("lbid")));
			jsonBean.setSortval(cursor.getDouble(cursor.getColumnIndex("sortval")));
			lists.add(jsonBean);
		}
		cursor.close();
		return lists;
	}

	
	/**
	 * The search term is wrapped as %term%, so every body containing it matches, and each hit
	 * carries its full body text in the bean.
	 */
	public List<DbNFlfgTitleLbmxFlfgBean> queryDesc(String fgnr) {
		List<DbNFlfgTitleLbmxFlfgBean> lists = new ArrayList<DbNFlfgTitleLbmxFlfgBean>();
		Cursor cursor = database.rawQuery(SQL_QUERY_DESC, new String[] { "%" + fgnr + "%" });
		while (cursor.moveToNext()) {
			DbNFlfgTitleLbmxFlfgBean jsonBean = new DbNFlfgTitleLbmxFlfgBean();
			jsonBean.setFgid(cursor.getInt(cursor.getColumnIndex("fgid")));
			jsonBean.setFgtitle(cursor.getString(cursor.getColumnIndex("fgtitle")));
			jsonBean.setYxbz(cursor.getInt(cursor.getColumnIndex("yxbz")));
			jsonBean.setFbbm(cursor.getString(cursor.getColumnIndex("fbbm")));
			jsonBean.setFgnr(cursor.getString(cursor.getColumnIndex("fgnr")));
			jsonBean.setYxrq(cursor.getString(cursor.getColumnIndex("yxrq")));
			jsonBean.setLbid(cursor.getInt(cursor.getColumnIndex("lbid")));
			jsonBean.setSortval(cursor.getDouble(cursor.getColumnIndex("sortval")));
			lists.add(jsonBean);
		}
		cursor.close();
		return lists;
	}
	
	/**
	 * 查询不同类型的收藏项
	 * 
	 * @param lbid
	 * @return
	 */
	public List<DbNFlfgTitleLbmxBean> queryScLbmx(String lbid) {
		List<DbNFlfgTitleLbmxBean> lists = new ArrayList<DbNFlfgTitleLbmxBean>();
		Cursor cursor = database.rawQuery(SQL_QUERY_SC_LBMX,
				new String[] { lbid });
		while (cursor.moveToNext()) {
			DbNFlfgTitleLbmxBean jsonBean = new DbNFlfgTitleLbmxBean();
			jsonBean.setFgid(cursor.getInt(cursor.getColumnIndex("fgid")));
			jsonBean.setFgtitle(cursor.getString(cursor.getColumnIndex("fgtitle")));
			jsonBean.setFbbm(cursor.getString(cursor.getColumnIndex("fbbm")));
			jsonBean.setYxrq(cursor.getString(cursor.getColumnIndex("yxrq")));
			jsonBean.setYxbz(cursor.getInt(cursor.getColumnIndex("yxbz")));
			jsonBean.setLbid(cursor.getInt(cursor.getColumnIndex("lbid")));
			jsonBean.setSortval(cursor.getDouble(cursor.getColumnIndex("sortval")));
			lists.add(jsonBean);
		}
		cursor.close();
		return lists;
	}
	/**
	 * 查询收藏的类别
	 * 
	 * @return
	 */
	public List<DbNFlfgLbBean> queryScLb() {
		// Category lists carry only lbid and lbmc.
		List<DbNFlfgLbBean> lists = new ArrayList<DbNFlfgLbBean>();
		Cursor cursor = database.rawQuery(SQL_QUERY_SC_LB, null);
		while (cursor.moveToNext()) {
			DbNFlfgLbBean jsonBean = new DbNFlfgLbBean();
			jsonBean.setLbid(cursor.getInt(cursor.getColumnIndex("lbid")));
			jsonBean.setLbmc(cursor.getString(cursor.getColumnIndex("lbmc")));
			lists.add(jsonBean);
		}
		cursor.close();
		return lists;
	}
	/**
	 * 按阅读时间降序，查询所有阅读过的记录
	 * 
	 * @return
	 */
	public List<DbNFlfgTitleLbmxBean> queryRead() {
		// Lists every read title with no limit; queryRead2 is the paged form.
		List<DbNFlfgTitleLbmxBean> lists = new ArrayList<DbNFlfgTitleLbmxBean>();
		Cursor cursor = database.rawQuery(SQL_QUERY_READ, null);
		while (cursor.moveToNext()) {
			DbNFlfgTitleLbmxBean jsonBean = new DbNFlfgTitleLbmxBean();
			jsonBean.setFgid(cursor.getInt(cursor.getColumnIndex("fgid")));
			jsonBean.setFgtitle(cursor.getString(cursor.getColumnIndex("fgtitle")));
			jsonBean.setFbbm(cursor.getString(cursor.getColumnIndex("fbbm")));
			jsonBean.setYxrq(cursor.getString(cursor.getColumnIndex("yxrq")));
			jsonBean.setYxbz(cursor.getInt(cursor.getColumnIndex("yxbz")));
			jsonBean.setLbid(cursor.getInt(cursor.getColumnIndex("lbid")));
			jsonBean.setSortval(cursor.getDouble(cursor.getColumnIndex("sortval")));
			lists.add(jsonBean);
		}
		cursor.close();
		return lists;
	}
	public List<DbNFlfgTitleLbmxBean> queryRead2(int startIndex,int maxIndex) {
		List<DbNFlfgTitleLbmxBean> lists = new ArrayList<DbNFlfgTitleLbmxBean>();
		// Same paging as queryAll2: first value skipped, second value returned.
		Cursor cursor = database.rawQuery(SQL_QUERY_READ2, new String[]{String.valueOf(startIndex),String.valueOf(maxIndex)});
		while (cursor.moveToNext()) {
			DbNFlfgTitleLbmxBean jsonBean = new DbNFlfgTitleLbmxBean();
			jsonBean.setFgid(cursor.getInt(cursor.getColumnIndex("fgid")));
			jsonBean.setFgtitle(cursor.getString(cursor.getColumnIndex("fgtitle")));
			jsonBean.setFbbm(cursor.getString(cursor.getColumnIndex("fbbm")));
			jsonBean.setYxrq(cursor.getString(cursor.getColumnIndex("yxrq")));
			jsonBean.setYxbz(cursor.getInt(cursor.getColumnIndex("yxbz")));
			jsonBean.setLbid(cursor.getInt(cursor.getColumnIndex("lbid")));
			jsonBean.setSortval(cursor.getDouble(cursor.getColumnIndex("sortval")));
			lists.add(jsonBean);
		}
		cursor.close();
		return lists;
	}
	/**
	 * 按导入时间降序，查询近三个月导入的记录
	 * 
	 * @return
	 */
	public List<DbNFlfgTitleLbmxBean> queryNew() {
		List<DbNFlfgTitleLbmxBean> lists = new ArrayList<DbNFlfgTitleLbmxBean>();
		// Newest instime first; equal instime falls back to weight.
		Cursor cursor = database.rawQuery(SQL_QUERY_NEW, null);
		while (cursor.moveToNext()) {
			DbNFlfgTitleLbmxBean jsonBean = new DbNFlfgTitleLbmxBean();
			jsonBean.setFgid(cursor.getInt(cursor.getColumnIndex("fgid")));
			jsonBean.setFgtitle(cursor.getString(cursor.getColumnIndex("fgtitle")));
			jsonBean.setFbbm(cursor.getString(cursor.getColumnIndex("fbbm")));
			jsonBean.setYxrq(cursor.getString(cursor.getColumnIndex("yxrq")));
			jsonBean.setYxbz(cursor.getInt(cursor.getColumnIndex("yxbz")));
			jsonBean.setLbid(cursor.getInt(cursor.getColumnIndex("lbid")));
			jsonBean.setSortval(cursor.getDouble(cursor.getColumnIndex("sortval")));
			lists.add(jsonBean);
		}
		cursor.close();
		return lists;
	}
	public List<DbNFlfgTitleLbmxBean> queryNew2(int startIndex,int maxIndex) {
		List<DbNFlfgTitleLbmxBean> lists = new ArrayList<DbNFlfgTitleLbmxBean>();
		// Paged form of queryNew with the same offset and count meaning.
		Cursor cursor = database.rawQuery(SQL_QUERY_NEW2, new String[]{String.valueOf(startIndex),String.valueOf(maxIndex)});
		while (cursor.moveToNext()) {
			DbNFlfgTitleLbmxBean jsonBean = new DbNFlfgTitleLbmxBean();
			jsonBean.setFgid(cursor.getInt(cursor.getColumnIndex("fgid")));
			jsonBean.setFgtitle(cursor.getString(cursor.getColumnIndex("fgtitle")));
			jsonBean.setFbbm(cursor.getString(cursor.getColumnIndex("fbbm")));
			jsonBean.setYxrq(cursor.getString(cursor.getColumnIndex("yxrq")));
			jsonBean.setYxbz(cursor.getInt(cursor.getColumnIndex("yxbz")));
			jsonBean.setLbid(cursor.getInt(cursor.getColumnIndex("lbid")));
			jsonBean.setSortval(cursor.getDouble(cursor.getColumnIndex("sortval")));
			lists.add(jsonBean);
		}
		cursor.close();
		return lists;
	}
	/**
	 * 查询法律法规库的分类
	 * 
	 * @return
	 */
	public List<DbNFlfgLbBean> querySfksLb() {
		// 数据库中,本地数据库的根目录id为1
		List<DbNFlfgLbBean> lists = new ArrayList<DbNFlfgLbBean>();
		// Only the direct children of category 1.
		Cursor cursor = database.rawQuery(SQL_QUERY_SFKS_LB, null);
		while (cursor.moveToNext()) {
			DbNFlfgLbBean jsonBean = new DbNFlfgLbBean();
			jsonBean.setLbid(cursor.getInt(cursor.getColumnIndex("lbid")));
			jsonBean.setLbmc(cursor.getString(cursor.getColumnIndex("lbmc")));
			lists.add(jsonBean);
		}
		cursor.close();
		return lists;
	}

	/**
	 * Returns null when no body row has this fgid; if several rows matched, the last one read
	 * would be returned.
	 */
	public DbNFlfgBean queryFgNr(String fgid) {
		DbNFlfgBean jsonBean = null;
		Cursor cursor = database.rawQuery(SQL_QUERY_FGNR,
				new String[] { fgid });
		while (cursor.moveToNext()) {
			jsonBean = new DbNFlfgBean();
			jsonBean.setFgid(cursor.getInt(cursor.getColumnIndex("fgid")));
			jsonBean.setFgnr(cursor.getString(cursor.getColumnIndex("fgnr")));
		}
		cursor.close();
		return jsonBean;
	}

	/**
	 * Never returns null: the bean is made before the query, so its lbid holds the largest
	 * top-level category id, or whatever the cursor gives for the null result when there are none.
	 */
	public DbNFlfgLbBean queryMaxScLb() {
		DbNFlfgLbBean jsonBean = new DbNFlfgLbBean();
		Cursor cursor = database.rawQuery(SQL_QUERY_MAX_LB, null);
		while (cursor.moveToNext()) {
			jsonBean.setLbid(cursor.getInt(cursor.getColumnIndex("lbid")));
		}
		cursor.close();
		return jsonBean;
	}
	
	/**
	 * Returns null both for an unknown fgid and for a title never read; if the title has several
	 * top-level links, the last row read wins.
	 */
	public DbNFlfgTitleLbmxBean queryByFgid(String fgid) {
		DbNFlfgTitleLbmxBean jsonBean = null;
		Cursor cursor = database.rawQuery(SQL_QUERY_BY_FGID, new String[]{fgid});
		while (cursor.moveToNext()) {
			jsonBean = new DbNFlfgTitleLbmxBean();
			jsonBean.setFgid(cursor.getInt(cursor.getColumnIndex("fgid")));
			jsonBean.setFgtitle(cursor.getString(cursor.getColumnIndex("fgtitle")));
			jsonBean.setFbbm(cursor.getString(cursor.getColumnIndex("fbbm")));
			jsonBean.setYxrq(cursor.getString(cursor.getColumnIndex("yxrq")));
			jsonBean.setYxbz(cursor.getInt(cursor.getColumnIndex("yxbz")));
			jsonBean.setLbid(cursor.getInt(cursor.getColumnIndex("lbid")));
			jsonBean.setSortval(cursor.getDouble(cursor.getColumnIndex("sortval")));
		}
		cursor.close();
		return jsonBean;
	}

	/**
	 * Ordered by yxrq descending, unlike the weight-ordered lists. A null query becomes the
	 * pattern %null% through string concatenation.
	 */
	public List<DbNFlfgTitleLbmxBean> querySearch(String query) {
		List<DbNFlfgTitleLbmxBean> lists = new ArrayList<DbNFlfgTitleLbmxBean>();
		Cursor cursor = database.rawQuery(SQL_QUERY_SEARCH,
				new String[] { "%" + query + "%" });
		while (cursor.moveToNext()) {
			DbNFlfgTitleLbmxBean jsonBean = new DbNFlfgTitleLbmxBean();
			jsonBean.setFgid(cursor.getInt(cursor.getColumnIndex("fgid")));
			jsonBean.setFgtitle(cursor.getString(cursor.getColumnIndex("fgtitle")));
			jsonBean.setFbbm(cursor.getString(cursor.getColumnIndex("fbbm")));
			jsonBean.setYxrq(cursor.getString(cursor.getColumnIndex("yxrq")));
			jsonBean.setYxbz(cursor.getInt(cursor.getColumnIndex("yxbz")));
			jsonBean.setLbid(cursor.getInt(cursor.getColumnIndex("lbid")));
			jsonBean.setSortval(cursor.getDouble(cursor.getColumnIndex("sortval")));
			lists.add(jsonBean);
		}
		
		cursor.close();
		return lists;
	}
	
	/**
	 * 更新阅读次数，累计阅读次数，最后阅读时间
	 * 
	 * @param fgId
	 */
	public void updateFlfgTitle(String fgId) {
		// select * is needed here because readtimes and readtotaltimes are not in the list
		// queries' columns.
		Cursor cursor = database.rawQuery(SQL_QUERY_FLFG_TITLE, new String[] { fgId });
		int readTimes = 0;		// 本次阅读
		int readTotalTimes = 0;	// 总共阅读
		double sortVal = 0.0;
		// For an unknown fgid the loop never runs, the zeros stay, and the update at the end
		// matches no row, so nothing changes.
		while (cursor.moveToNext()) {
			readTimes = cursor.getInt(cursor.getColumnIndex("readtimes")) + 1;
			double rate = 0;
			if (readTimes > fgUpgradeTimes) {
				readTimes = 0;
				rate = fgUpgradeVal;
			}
			// The boost is added to the stored weight, so weights only ever grow through this
			// method.
			sortVal = rate + cursor.getDouble(cursor.getColumnIndex("sortval"));
			readTotalTimes = cursor.getInt(cursor.getColumnIndex("readtotaltimes")) + 1;
		}
		cursor.close();

		// Numbers go in as strings; the new readdate makes the title appear first in queryRead.
		ContentValues values = new ContentValues();
		values.put("readtimes", String.valueOf(readTimes));
		values.put("readtotaltimes", String.valueOf(readTotalTimes));
		values.put("sortval", String.valueOf(sortVal));
		// This pattern must stay sortable as text, since SQL_QUERY_READ orders by readdate
		// directly.
		values.put("readdate", DateUtil.getCurrDate("yyyy.MM.dd HH:mm:ss"));

		// Uses the ContentValues overload, which targets tb_flfg_title by fgid.
		updateFlfgTitle(values, "fgid=?", new String[] { fgId });
	}
	
	/**
	 * 查询法规信息
	 * @param fgid
	 * @return
	 */
	public DbNFlfgTitleBean queryFlfgTitle(String fgid) {
		// Returns an empty bean, not null, for an unknown fgid; lbid is never set because this
		// query has no category join.
		Cursor cursor = database.rawQuery(SQL_QUERY_FLFG_TITLE, new String[] { fgid });
		
		DbNFlfgTitleBean jsonBean = new DbNFlfgTitleBean();
		while (cursor.moveToNext()) {
			jsonBean.setFgid(cursor.getInt(cursor.getColumnIndex("fgid")));
			jsonBean.setFgtitle(cursor.getString(cursor.getColumnIndex("fgtitle")));
			jsonBean.setFbbm(cursor.getString(cursor.getColumnIndex("fbbm")));
			jsonBean.setYxrq(cursor.getString(cursor.getColumnIndex("yxrq")));
			jsonBean.setYxbz(cursor.getInt(cursor.getColumnIndex("yxbz")));
			jsonBean.setSortval(cursor.getDouble(cursor.getColumnIndex("sortval")));
		}
		cursor.close();
		
		return jsonBean;
	}
	
	/**
	 * 查询法规主表版本,返回最大导入时间和最大更新时间,以逗号分隔
	 * @return
	 */
	public String getNFlfgTitleVer(){
		// Joins the largest instime and the largest updtime with a comma; on an empty table both
		// parts are the SQL's fallback value.
		String version = "";
		Cursor cursor = database.rawQuery(SQL_QUERY_NFlfgTitleVER,null);
		while (cursor.moveToNext()){
			version = cursor.getString(cursor.getColumnIndex("instime")) +"," + cursor.getString(cursor.getColumnIndex("updtime"));
		}
		
		cursor.close();
		return version;
	}
	
	
	/**
	 * 查询法规内容表版本
	 * @return
	 */
	public String getNFlfgVer(){
		// Largest updtime of the body table, or the SQL's fallback when the table is empty.
		String version = "";
		Cursor cursor = database.rawQuery(SQL_QUERY_NFlfgVER,null);
		while (cursor.moveToNext()){
			version = cursor.getString(cursor.getColumnIndex("updtime"));
		}
		
		cursor.close();
		return version;
	}
	
	/*
	 * 查询法规总数
	 */
	public int getCount(){
		// Counts body rows in tb_flfg, with no status filter.
		int ts = 0;
		Cursor cursor = database.rawQuery(SQL_QUERY_COUNT,null);
		while (cursor.moveToNext()){
			ts = cursor.getInt(cursor.getColumnIndex("ts"));
		}
		cursor.close();
		return ts;
	}

	/**
	 * Counts titles with the same yxbz filter as SQL_QUERY_ALL, so it matches the total that
	 * queryAll2 pages through.
	 */
	public int getCount2(){
		int ts = 0;
		Cursor cursor = database.rawQuery(SQL_QUERY_COUNT2,null);
		while (cursor.moveToNext()){
			ts = cursor.getInt(cursor.getColumnIndex("ts"));
		}
		cursor.close();
		return ts;
	}
	
	/**
	 * synchtime is bound into the yxrq comparison; rows whose yxrq is at or before it move from
	 * status 5 to status 1.
	 */
	public void updateYxbz5(String synchtime) {
		String sql = SQL_UPDATE_DSX ;
		database.execSQL(sql,new String []{synchtime});
	}
}
