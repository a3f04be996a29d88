/*
 * Stores and reads rows of the SQLite table tb_gspc through one writable database handle opened in
 * the constructor, normally shared through the getInstance singleton. Writes take ContentValues
 * and where clauses from callers and pass them straight to SQLiteDatabase. Reads run raw SQL and
 * copy each cursor row, column by column, into DbGspcBean objects, or into Gspc objects for rows
 * with upload=0. The list queries resolve every column index once and then walk the cursor with a
 * do/while, entered only after getCount() shows at least one row. Every read method closes its
 * cursor before returning.
 */
package com.welravia.android.lawfee.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welravia.android.lawfee.entity.Gspc;

import java.util.ArrayList;
import java.util.List;

public class DbGspcService {
	/**
	 * Created lazily by getInstance. The constructor is public, so code that calls it directly
	 * gets a separate instance with its own helper and database handle.
	 */
	private static DbGspcService mDbGspcService;
	/**
	 * Taken once in the constructor and used by every method afterwards; all calls on an instance
	 * go through this one handle.
	 */
	private SQLiteDatabase database;
	private final static String TABLE_NAME = "tb_gspc";
	/**
	 * The _id value is bound as a string parameter through rawQuery. There is no delflag
	 * condition, so rows whose delflag is not '0' are found too.
	 */
	private final static String SQL_QUERY_BY_ID = "select * from "
			+ TABLE_NAME + " where _id = ? ";
	private final static String SQL_QUERY_ALL = "select * from " + TABLE_NAME;
	/**
	 * max() yields NULL on an empty table, and ifnull turns that into 0. The alias _id lets
	 * queryMaxId read the column by that name. An aggregate without GROUP BY returns exactly one
	 * row in both cases.
	 */
	private final static String SQL_QUERY_MAX = "select ifnull(max(_id),0) _id from "+TABLE_NAME;
	/**
	 * Matches on shr only among rows whose delflag is '0'; the % wrapping of the search text is
	 * added in queryByXm.
	 */
	private final static String SQL_QUERY_BY_XM = "select * from "
			+ TABLE_NAME + " where shr like ? and delflag='0'";
	private final static String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;
	private final static String SQL_QUERY_BY_UPLOAD = "select * from "
			+ TABLE_NAME + " where upload=0 and delflag='0'";

	public DbGspcService(Context ctx) {
		DatabaseHelper helper = new DatabaseHelper(ctx);
		database = helper.getWritableDatabase();
	}

	/**
	 * synchronized so that two threads calling at once cannot both see null and build two
	 * instances. The Context from the first call is the one used to open the database; Contexts
	 * passed later are ignored.
	 */
	public static synchronized DbGspcService getInstance(Context context) {
		if (mDbGspcService == null) {
			mDbGspcService = new DbGspcService(context);
		}
		return mDbGspcService;
	}

	public void close() {
	}

	public void dropTable() {
		// "if exists" lets this run without error on a table that is already gone. Afterwards
		// every other method here fails with a SQLite error until tb_gspc exists again.
		database.execSQL(SQL_DROP_TABLE);
	}

	/**
	 * 插入数据到表中
	 *
	 * @param c
	 *            数据封装类
	 * @return
	 */
	public boolean insert(ContentValues c) {
		// The row id returned by SQLiteDatabase.insert is not used, and true is returned on every
		// path. The column names come only from c, so its keys must match tb_gspc's columns.
		database.insert(TABLE_NAME, null, c);
		return true;
	}

	/**
	 * 更新数据
	 *
	 * @param c
	 *            数据封装类
	 * @param whereClause
	 *            查询表达式
	 * @param whereArgs
	 *            参数
	 * @return
	 */
	public boolean update(ContentValues c, String whereClause,
			String[] whereArgs) {
		// whereArgs replace the ? marks in whereClause in order, and a null whereClause updates
		// every row. The affected-row count is not used, and true is returned on every path.
		database.update(TABLE_NAME, c, whereClause, whereArgs);
		return true;
	}

	/**
	 * 删除数据
	 *
	 * @param whereClause
	 *            查询表达式
	 * @param whereArgs
	 *            参数
	 * @return
	 */
	public boolean delete(String whereClause, String[] whereArgs) {
		// As with update, a null whereClause removes every row. Rows are removed outright, unlike
		// the delflag marker that queryByXm and queryUpload filter on.
		database.delete(TABLE_NAME, whereClause, whereArgs);
		return true;
	}



	/**
	 * 通过ID查询数据
	 *
	 * @param gspcId
	 *            ID
	 * @return
	 */
	public DbGspcBean queryById(String gspcId) {
		// Returns null when no row has this _id. If more than one row matched, each pass would
		// replace the bean and the last one would be returned. delflag, provinceCode, cityCode and
		// gsid are not filled, so they stay null or 0.
		Cursor c = database.rawQuery(SQL_QUERY_BY_ID,new String[] { gspcId });
		DbGspcBean mDbGspcBean = null;
		while (c.moveToNext()) {
			mDbGspcBean = new DbGspcBean();
			// Here column indexes are looked up by name on every row, whereas the list queries
			// resolve them once before looping.
			mDbGspcBean.setId(c.getInt(c.getColumnIndex("_id")));
			mDbGspcBean.setShr(c.getString(c.getColumnIndex("shr")));
			mDbGspcBean.setShrq(c.getString(c.getColumnIndex("shrq")));
			mDbGspcBean.setProvince(c.getInt(c.getColumnIndex("province")));
			mDbGspcBean.setCity(c.getInt(c.getColumnIndex("city")));
			mDbGspcBean.setXb(c.getInt(c.getColumnIndex("xb")));
			mDbGspcBean.setNgzbz(c.getString(c.getColumnIndex("ngzbz")));
			mDbGspcBean.setShrgz(c.getDouble(c.getColumnIndex("shrgz")));
			mDbGspcBean.setCsrq(c.getString(c.getColumnIndex("csrq")));
			mDbGspcBean.setTglxts(c.getInt(c.getColumnIndex("tglxts")));
			mDbGspcBean.setHldj(c.getInt(c.getColumnIndex("hldj")));
			mDbGspcBean.setScdj(c.getInt(c.getColumnIndex("scdj")));
			mDbGspcBean.setZyb(c.getInt(c.getColumnIndex("zyb")));
			mDbGspcBean.setHsbzf(c.getDouble(c.getColumnIndex("hsbzf")));
			mDbGspcBean.setYlf(c.getDouble(c.getColumnIndex("ylf")));
			mDbGspcBean.setJtf(c.getDouble(c.getColumnIndex("jtf")));
			mDbGspcBean.setSsf(c.getDouble(c.getColumnIndex("ssf")));
			mDbGspcBean.setKfzlf(c.getDouble(c.getColumnIndex("kfzlf")));
			mDbGspcBean.setHlf(c.getDouble(c.getColumnIndex("hlf")));
			mDbGspcBean.setFzqjf(c.getDouble(c.getColumnIndex("fzqjf")));
			mDbGspcBean.setJdf(c.getDouble(c.getColumnIndex("jdf")));
			mDbGspcBean.setSjnf(c.getInt(c.getColumnIndex("sjnf")));
			mDbGspcBean.setKzpsr(c.getDouble(c.getColumnIndex("kzpsr")));
			mDbGspcBean.setPjsm(c.getDouble(c.getColumnIndex("pjsm")));
			mDbGspcBean.setDdpjgz(c.getDouble(c.getColumnIndex("ddpjgz")));
			mDbGspcBean.setZe(c.getDouble(c.getColumnIndex("ze")));
		}
		c.close();
		return mDbGspcBean;
	}

	/**姓名模糊查询 
	 * @param xm
	 * @return
	 */
	public List<DbGspcBean> queryByXm(String xm) {
		// xm is wrapped as %xm%, so for example xm "abc" matches shr "xabcy". A % or _ inside xm
		// acts as a LIKE wildcard, and a null xm becomes the pattern %null%.
		Cursor c = database.rawQuery(SQL_QUERY_BY_XM, new String[] {"%"+ xm + "%" });
		List<DbGspcBean> items = new ArrayList<DbGspcBean>();
		DbGspcBean mDbGspcBean = null;
		// The do/while reads a row before it checks moveToNext, so this guard keeps an empty
		// result from being read at all. With no rows, the empty list is returned.
		if (c.getCount() > 0) {
			// Indexes are resolved once for the whole cursor. delflag is not read because the SQL
			// already limits results to '0', so beans from this query keep delflag null.
			int idIndex = c.getColumnIndex("_id");
			int shrIndex = c.getColumnIndex("shr");
			int shrqIndex = c.getColumnIndex("shrq");
			int provinceIndex = c.getColumnIndex("province");
			int cityIndex = c.getColumnIndex("city");
			int xbIndex = c.getColumnIndex("xb");
			int ngzbzIndex = c.getColumnIndex("ngzbz");
			int shrgzIndex = c.getColumnIndex("shrgz");
			int csrqIndex = c.getColumnIndex("csrq");
			int tglxtsIndex = c.getColumnIndex("tglxts");
			int hldjIndex = c.getColumnIndex("hldj");
			int scdjIndex = c.getColumnIndex("scdj");
			int zybIndex = c.getColumnIndex("zyb");
			int ylfIndex = c.getColumnIndex("ylf");
			int jtfIndex = c.getColumnIndex("jtf");
			int ssfIndex = c.getColumnIndex("ssf");
			int kfzlfIndex = c.getColumnIndex("kfzlf");
			int hlfIndex = c.getColumnIndex("hlf");
			int fzqjfIndex = c.getColumnIndex("fzqjf");
			int jdfIndex = c.getColumnIndex("jdf");
			int sjnfIndex = c.getColumnIndex("sjnf");
			int kzpsrIndex = c.getColumnIndex("kzpsr");
			int pjsmIndex = c.getColumnIndex("pjsm");
			int ddpjgzIndex = c.getColumnIndex("ddpjgz");
			int zeIndex = c.getColumnIndex("ze");
			int hsbzfIndex = c.getColumnIndex("hsbzf");
			// Positions the cursor on the first match so the first pass reads it; moveToNext at
			// the end of each pass stops the loop after the last row.
			c.moveToFirst();
			do {
				mDbGspcBean = new DbGspcBean();
				mDbGspcBean.setId(c.getInt(idIndex));
				mDbGspcBean.setShr(c.getString(shrIndex));
				mDbGspcBean.setShrq(c.getString(shrqIndex));
				mDbGspcBean.setProvince(c.getInt(provinceIndex));
				mDbGspcBean.setCity(c.getInt(cityIndex));
				mDbGspcBean.setXb(c.getInt(xbIndex));
				mDbGspcBean.setNgzbz(c.getString(ngzbzIndex));
				mDbGspcBean.setShrgz(c.getDouble(shrgzIndex));
				mDbGspcBean.setCsrq(c.getString(csrqIndex));
				mDbGspcBean.setTglxts(c.getInt(tglxtsIndex));
				mDbGspcBean.setHldj(c.getInt(hldjIndex));
				mDbGspcBean.setScdj(c.getInt(scdjIndex));
				mDbGspcBean.setZyb(c.getInt(zybIndex));
				mDbGspcBean.setYlf(c.getDouble(ylfIndex));
				mDbGspcBean.setJtf(c.getDouble(jtfIndex));
				mDbGspcBean.setSsf(c.getDouble(ssfIndex));
				mDbGspcBean.setKfzlf(c.getDouble(kfzlfIndex));
				mDbGspcBean.setHlf(c.getDouble(hlfIndex));
				mDbGspcBean.setFzqjf(c.getDouble(fzqjfIndex));
				mDbGspcBean.setJdf(c.getDouble(jdfIndex));
				mDbGspcBean.setSjnf(c.getInt(sjnfIndex));
				mDbGspcBean.setKzpsr(c.getDouble(kzpsrIndex));
				mDbGspcBean.setPjsm(c.getDouble(pjsmIndex));
				mDbGspcBean.setDdpjgz(c.getDouble(ddpjgzIndex));
				mDbGspcBean.setZe(c.getDouble(zeIndex));
				mDbGspcBean.setHsbzf(c.getDouble(hsbzfIndex));
				items.add(mDbGspcBean);
			} while (c.moveToNext());
		}
		c.close();
		return items;
	}

	/**返回当前数据库中最大的_id
	 * @return
	 */
	public DbGspcBean queryMaxId() {
		Cursor c = database.rawQuery(SQL_QUERY_MAX, null);
		DbGspcBean mDbGspcBean = null;
		// Because of ifnull the cursor always has one row. The result is a bean with only id set:
		// 0 for an empty table, or 7 when the ids present are 3 and 7.
		while (c.moveToNext()) {
			mDbGspcBean = new DbGspcBean();
			mDbGspcBean.setId(c.getInt(c.getColumnIndex("_id")));
		}
		c.close();
		return mDbGspcBean;
	}

	/**
	 * Returns every row, including those whose delflag is not '0'. It is the only read that copies
	 * delflag into the bean, so callers can tell those rows apart. An empty table gives an empty
	 * list, not null.
	 */
	public List<DbGspcBean> queryAll() {
		Cursor c = database.rawQuery(SQL_QUERY_ALL, null);
		List<DbGspcBean> items = new ArrayList<DbGspcBean>();
		DbGspcBean mDbGspcBean = null;
		if (c.getCount() > 0) {
			int idIndex = c.getColumnIndex("_id");
			int shrIndex = c.getColumnIndex("shr");
			int shrqIndex = c.getColumnIndex("shrq");
			int provinceIndex = c.getColumnIndex("province");
			int cityIndex = c.getColumnIndex("city");
			int xbIndex = c.getColumnIndex("xb");
			int ngzbzIndex = c.getColumnIndex("ngzbz");
			int shrgzIndex = c.getColumnIndex("shrgz");
			int csrqIndex = c.getColumnIndex("csrq");
			int tglxtsIndex = c.getColumnIndex("tglxts");
			int hldjIndex = c.getColumnIndex("hldj");
			int scdjIndex = c.getColumnIndex("scdj");
			int zybIndex = c.getColumnIndex("zyb");
			int ylfIndex = c.getColumnIndex("ylf");
			int jtfIndex = c.getColumnIndex("jtf");
			int ssfIndex = c.getColumnIndex("ssf");
			int kfzlfIndex = c.getColumnIndex("kfzlf");
			int hlfIndex = c.getColumnIndex("hlf");
			int fzqjfIndex = c.getColumnIndex("fzqjf");
			int jdfIndex = c.getColumnIndex("jdf");
			int sjnfIndex = c.getColumnIndex("sjnf");
			int kzpsrIndex = c.getColumnIndex("kzpsr");
			int pjsmIndex = c.getColumnIndex("pjsm");
			int ddpjgzIndex = c.getColumnIndex("ddpjgz");
			int zeIndex = c.getColumnIndex("ze");
			int delflagIndex = c.getColumnIndex("delflag");
			int hsbzfIndex = c.getColumnIndex("hsbzf");
			c.moveToFirst();
			do {
				mDbGspcBean = new DbGspcBean();
				mDbGspcBean.setId(c.getInt(idIndex));
				mDbGspcBean.setShr(c.getString(shrIndex));
				mDbGspcBean.setShrq(c.getString(shrqIndex));
				mDbGspcBean.setProvince(c.getInt(provinceIndex));
				mDbGspcBean.setCity(c.getInt(cityIndex));
				mDbGspcBean.setXb(c.getInt(xbIndex));
				mDbGspcBean.setNgzbz(c.getString(ngzbzIndex));
				mDbGspcBean.setShrgz(c.getDouble(shrgzIndex));
				mDbGspcBean.setCsrq(c.getString(csrqIndex));
				mDbGspcBean.setTglxts(c.getInt(tglxtsIndex));
				mDbGspcBean.setHldj(c.getInt(hldjIndex));
				mDbGspcBean.setScdj(c.getInt(scdjIndex));
				mDbGspcBean.setZyb(c.getInt(zybIndex));
				mDbGspcBean.setYlf(c.getDouble(ylfIndex));
				mDbGspcBean.setJtf(c.getDouble(jtfIndex));
				mDbGspcBean.setSsf(c.getDouble(ssfIndex));
				mDbGspcBean.setKfzlf(c.getDouble(kfzlfIndex));
				mDbGspcBean.setHlf(c.getDouble(hlfIndex));
				mDbGspcBean.setFzqjf(c.getDouble(fzqjfIndex));
				mDbGspcBean.setJdf(c.getDouble(jdfIndex));
				mDbGspcBean.setSjnf(c.getInt(sjnfIndex));
				mDbGspcBean.setKzpsr(c.getDouble(kzpsrIndex));
				mDbGspcBean.setPjsm(c.getDouble(pjsmIndex));
				mDbGspcBean.setDdpjgz(c.getDouble(ddpjgzIndex));
				mDbGspcBean.setZe(c.getDouble(zeIndex));
				mDbGspcBean.setHsbzf(c.getDouble(hsbzfIndex));
				mDbGspcBean.setDelflag(c.getString(delflagIndex));
				items.add(mDbGspcBean);
			} while (c.moveToNext());
		}
		c.close();
		return items;
	}
	
	/**
	 * Builds Gspc entities rather than DbGspcBean for rows with upload=0 and delflag='0'. It uses
	 * the same count guard and do/while walk as queryAll, and an empty result yields an empty
	 * list.
	 */
	public List<Gspc> queryUpload() {
		Cursor c = database.rawQuery(SQL_QUERY_BY_UPLOAD, null);
		List<Gspc> items = new ArrayList<Gspc>();
		Gspc mGspc = null;
		if (c.getCount() > 0) {
			int idIndex = c.getColumnIndex("_id");
			int shrIndex = c.getColumnIndex("shr");
			int shrqIndex = c.getColumnIndex("shrq");
			int provinceIndex = c.getColumnIndex("province");
			int cityIndex = c.getColumnIndex("city");
			int xbIndex = c.getColumnIndex("xb");
			int ngzbzIndex = c.getColumnIndex("ngzbz");
			int shrgzIndex = c.getColumnIndex("shrgz");
			int csrqIndex = c.getColumnIndex("csrq");
			int tglxtsIndex = c.getColumnIndex("tglxts");
			int hldjIndex = c.getColumnIndex("hldj");
			int scdjIndex = c.getColumnIndex("scdj");
			int zybIndex = c.getColumnIndex("zyb");
			int ylfIndex = c.getColumnIndex("ylf");
			int jtfIndex = c.getColumnIndex("jtf");
			int ssfIndex = c.getColumnIndex("ssf");
			int kfzlfIndex = c.getColumnIndex("kfzlf");
			int hlfIndex = c.getColumnIndex("hlf");
			int fzqjfIndex = c.getColumnIndex("fzqjf");
			int jdfIndex = c.getColumnIndex("jdf");
			int sjnfIndex = c.getColumnIndex("sjnf");
			int kzpsrIndex = c.getColumnIndex("kzpsr");
			int pjsmIndex = c.getColumnIndex("pjsm");
			int ddpjgzIndex = c.getColumnIndex("ddpjgz");
			int zeIndex = c.getColumnIndex("ze");
			int delflagIndex = c.getColumnIndex("delflag");
			int hsbzfIndex = c.getColumnIndex("hsbzf");
			c.moveToFirst();
			do {
				mGspc = new Gspc();
				mGspc.setShr(c.getString(shrIndex));
				mGspc.setShrq(c.getString(shrqIndex));
				// province and city are stored as ints but Gspc takes strings, so each is boxed
				// and concatenated with "" to get its decimal text; 110 becomes "110".
				mGspc.setProvince((Integer.valueOf(c.getInt(provinceIndex))+""));
				mGspc.setCity((Integer.valueOf(c.getInt(cityIndex))+""));
				mGspc.setXb(c.getInt(xbIndex));
				mGspc.setNgzbz(c.getString(ngzbzIndex));
				mGspc.setShrgz(c.getDouble(shrgzIndex));
				mGspc.setCsrq(c.getString(csrqIndex));
				mGspc.setTglxts(c.getInt(tglxtsIndex));
				mGspc.setHldj(c.getInt(hldjIndex));
				mGspc.setScdj(c.getInt(scdjIndex));
				mGspc.setZyb(c.getInt(zybIndex));
				mGspc.setYlf(c.getDouble(ylfIndex));
				mGspc.setJtf(c.getDouble(jtfIndex));
				mGspc.setSsf(c.getDouble(ssfIndex));
				mGspc.setKfzlf(c.getDouble(kfzlfIndex));
				mGspc.setHlf(c.getDouble(hlfIndex));
				mGspc.setFzqjf(c.getDouble(fzqjfIndex));
				mGspc.setJdf(c.getDouble(jdfIndex));
				mGspc.setSjnf(c.getInt(sjnfIndex));
				mGspc.setKzpsr(c.getDouble(kzpsrIndex));
				mGspc.setPjsm(c.getDouble(pjsmIndex));
				mGspc.setDdpjgz(c.getDouble(ddpjgzIndex));
				mGspc.setZe(c.getDouble(zeIndex));
				mGspc.setHsbzf(c.getDouble(hsbzfIndex));
				items.add(mGspc);
			} while (c.moveToNext());
		}
		c.close();
		return items;
	}
}
