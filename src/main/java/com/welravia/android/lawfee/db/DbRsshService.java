/*
 * Reads and writes rows of the SQLite table tb_rssh2 through one SQLiteDatabase that the
 * constructor opens and every method then shares. Inserts, updates and deletes pass the caller's
 * ContentValues and where clauses straight to the database. The query methods run fixed SQL
 * strings and copy each cursor row, column by column, into DbRsshBean objects, or into Rssh2
 * objects for rows not yet uploaded. Soft deletion uses the text column delflag: queryByXm and
 * queryUpload keep only rows where it equals '0', while queryById and queryAll return every row.
 */
package com.welravia.android.lawfee.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welravia.android.lawfee.entity.Rssh2;

import java.util.ArrayList;
import java.util.List;

/**
 * The query methods look columns up by name, and getColumnIndex returns -1 for a name the result
 * set lacks, so every name used below has to match the table's columns exactly.
 */
public class DbRsshService {
	private static final String TAG = DbRsshService.class.getName();

	/**
	 * Used by every SQL string below and by the insert, update and delete calls, so renaming the
	 * table means changing only this value.
	 */
	private static final String TABLE_NAME = "tb_rssh2";

	/**
	 * The "if exists" clause makes dropping an already missing table a no-op instead of an SQL
	 * error.
	 */
	private static final String SQL_DROP_TABLE = "drop table if exists "
			+ TABLE_NAME;

	/**
	 * Takes one bound argument, which queryByXm wraps in % wildcards. Because delflag is compared
	 * with the text '0', rows with any other delflag value are left out.
	 */
	private static final String SQL_QUERY_BY_XM = "select * from "
			+ TABLE_NAME + " where xm like ? and delflag='0'";

	/**
	 * There is no delflag condition here, so a soft-deleted row is still found by its _id.
	 */
	private static final String SQL_QUERY_BY_ID = "select * from "
			+ TABLE_NAME + " where _id = ? ";

	/**
	 * Returns all rows, soft-deleted and already uploaded ones included.
	 */
	private static final String SQL_QUERY_ALL = "select * from " + TABLE_NAME;
	
	/**
	 * Both conditions must hold: upload is compared with the number 0 and delflag with the text
	 * '0'. A row that is uploaded or soft-deleted is left out.
	 */
	private static final String SQL_QUERY_BY_UPLOAD = "select * from " + TABLE_NAME+ " where upload=0 and delflag='0'";
	
	/**
	 * The aggregate max always yields exactly one row, even on an empty table. ifnull turns that
	 * table's NULL maximum into 0, and the alias keeps the column named _id so queryMaxId can look
	 * it up by that name.
	 */
	private static final String SQL_QUERY_MAX = "select ifnull(max(_id),0) _id from " + TABLE_NAME;
	
	/**
	 * The single writable connection opened in the constructor. Every method of an instance runs
	 * its SQL on it.
	 */
	private SQLiteDatabase database;

	/**
	 * Holds the instance that getInstance creates on its first call. Only that synchronized method
	 * reads or writes it.
	 */
	private static DbRsshService mDbRsshService = null;

	/**
	 * Because the method is synchronized, two threads calling it at once cannot both see null and
	 * build two instances. Only the first call's context is used to open the database; later calls
	 * return the stored instance and ignore their argument.
	 */
	public static synchronized DbRsshService getInstance(Context context) {
		if (mDbRsshService == null) {
			mDbRsshService = new DbRsshService(context);
		}

		return mDbRsshService;
	}
	
	public void close(){
		
	}

	/**
	 * The constructor is public, so an instance built directly opens its own connection through a
	 * new DatabaseHelper. Such an instance does not share state with the one from getInstance.
	 */
	public DbRsshService(Context context) {
		database = new DatabaseHelper(context).getWritableDatabase();
	}

	/**
	 * After this runs, every query here fails until the table exists again, and nothing in this
	 * class recreates it.
	 */
	public void dropTable() {
		database.execSQL(SQL_DROP_TABLE);
	}

	/**
	 * SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, so false here
	 * means no row was written.
	 */
	public boolean insert(ContentValues values) {
		return database.insert(TABLE_NAME, null, values) != -1;
	}

	/**
	 * Returns true whatever happens, because the count of changed rows from database.update is
	 * discarded. A where clause that matches nothing therefore looks the same as a successful
	 * change. A null whereClause updates every row, as SQLiteDatabase.update defines.
	 */
	public boolean update(ContentValues values, String whereClause,
			String[] whereArgs) {
		database.update(TABLE_NAME, values, whereClause, whereArgs);
		return true;
	}

	/**
	 * Like update, this discards the affected-row count and reports true even when no row matched.
	 * A null whereClause deletes every row in the table, so callers must pass a condition to
	 * remove single records.
	 */
	public boolean delete(String whereClause, String[] whereArgs) {
		database.delete(TABLE_NAME, whereClause, whereArgs);
		return true;
	}

	/**
	 * Returns null when no row has the given _id. The id is bound as a string argument, so a value
	 * such as "12" selects the row whose _id is 12.
	 */
	public DbRsshBean queryById(String id) {

		Cursor mCursor = database.rawQuery(SQL_QUERY_BY_ID, new String[] { id });

		DbRsshBean dbRsshBean = null;

		// The loop rebuilds the bean for each row, so if several rows matched, the last one read
		// would be returned. Column indexes are looked up again on every pass instead of once
		// before the loop.
		while (mCursor.moveToNext()) {
			dbRsshBean = new DbRsshBean();

			dbRsshBean.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
			dbRsshBean.setXm(mCursor.getString(mCursor.getColumnIndex("xm")));
			dbRsshBean.setHjlx(mCursor.getInt(mCursor.getColumnIndex("hjlx")));
			dbRsshBean.setYlfyze(mCursor.getDouble(mCursor
					.getColumnIndex("ylfyze")));
			dbRsshBean.setSzygz(mCursor.getDouble(mCursor
					.getColumnIndex("szygz")));
			dbRsshBean
					.setWgzts(mCursor.getInt(mCursor.getColumnIndex("wgzts")));
			dbRsshBean
					.setHgrgz(mCursor.getDouble(mCursor.getColumnIndex("hgrgz")));
			dbRsshBean
					.setHgrgz2(mCursor.getDouble(mCursor.getColumnIndex("hgrgz2")));
			dbRsshBean.setMthsf(mCursor.getDouble(mCursor
					.getColumnIndex("mthsf")));
			dbRsshBean.setMtyyf(mCursor.getDouble(mCursor
					.getColumnIndex("mtyyf")));
			dbRsshBean.setJtf(mCursor.getDouble(mCursor.getColumnIndex("jtf")));
			dbRsshBean.setZsf(mCursor.getDouble(mCursor.getColumnIndex("zsf")));
			dbRsshBean
					.setScdj(mCursor.getInt(mCursor.getColumnIndex("scdj")));
			dbRsshBean
					.setScdjxz(mCursor.getInt(mCursor.getColumnIndex("scdjxz")));
			dbRsshBean
					.setScxs(mCursor.getDouble(mCursor.getColumnIndex("scxs")));
			dbRsshBean
					.setSzln(mCursor.getInt(mCursor.getColumnIndex("szln")));
			dbRsshBean.setCzkzpsr(mCursor.getDouble(mCursor
					.getColumnIndex("czkzpsr")));
			dbRsshBean.setCzxfzc(mCursor.getDouble(mCursor
					.getColumnIndex("czxfzc")));
			dbRsshBean.setNccsr(mCursor.getDouble(mCursor
					.getColumnIndex("nccsr")));
			dbRsshBean.setNcshzc(mCursor.getDouble(mCursor
					.getColumnIndex("ncshzc")));
			dbRsshBean.setMjjspc(mCursor.getDouble(mCursor
					.getColumnIndex("mjjspc")));
			dbRsshBean.setBfyrnl1(mCursor.getString(mCursor
					.getColumnIndex("bfyrnl1")));
			dbRsshBean.setBfyrrs1(mCursor.getInt(mCursor
					.getColumnIndex("bfyrrs1")));
			
			dbRsshBean.setBfyrnl2(mCursor.getString(mCursor
					.getColumnIndex("bfyrnl2")));
			dbRsshBean.setBfyrrs2(mCursor.getInt(mCursor
					.getColumnIndex("bfyrrs2")));
			
			dbRsshBean.setBfyrnl3(mCursor.getString(mCursor
					.getColumnIndex("bfyrnl3")));
			dbRsshBean.setBfyrrs3(mCursor.getInt(mCursor
					.getColumnIndex("bfyrrs3")));
			
			dbRsshBean.setBfyrnl4(mCursor.getString(mCursor
					.getColumnIndex("bfyrnl4")));
			dbRsshBean.setBfyrrs4(mCursor.getInt(mCursor
					.getColumnIndex("bfyrrs4")));
			
			dbRsshBean.setBfyrnl5(mCursor.getString(mCursor
					.getColumnIndex("bfyrnl5")));
			dbRsshBean.setBfyrrs5(mCursor.getInt(mCursor
					.getColumnIndex("bfyrrs5")));
					
			dbRsshBean.setCjfzyjf(mCursor.getDouble(mCursor
					.getColumnIndex("cjfzyjf")));
			dbRsshBean.setCcssf(mCursor.getDouble(mCursor
					.getColumnIndex("ccssf")));
			dbRsshBean.setQtfy(mCursor.getDouble(mCursor
					.getColumnIndex("qtfy")));
			dbRsshBean
					.setHxzlf(mCursor.getDouble(mCursor.getColumnIndex("hxzlf")));
			dbRsshBean.setZrf(mCursor.getDouble(mCursor.getColumnIndex("zrf")));
			dbRsshBean.setKff(mCursor.getDouble(mCursor.getColumnIndex("kff")));
			dbRsshBean.setSzf(mCursor.getDouble(mCursor.getColumnIndex("szf")));
			
			dbRsshBean.setZe(mCursor.getDouble(mCursor.getColumnIndex("ze")));
			dbRsshBean.setGzxz(mCursor.getInt(mCursor.getColumnIndex("gzxz")));
			dbRsshBean.setSzngz(mCursor.getDouble(mCursor.getColumnIndex("szngz")));
			dbRsshBean.setProvince(mCursor.getInt(mCursor.getColumnIndex("province")));
			dbRsshBean.setCity(mCursor.getInt(mCursor.getColumnIndex("city")));
			// The delflag and upload columns are not read, so the returned bean leaves those
			// fields unset even for a soft-deleted row.
			dbRsshBean.setSjnf(mCursor.getInt(mCursor.getColumnIndex("sjnf")));
			
		}
		
		// The cursor is closed before returning. The bean holds copied values, so it stays usable
		// after the cursor is gone.
		mCursor.close();
		return dbRsshBean;
	}

	/**
	 * Returns an empty list, never null, when nothing matches. Each bean's delflag is left unset,
	 * since the query already keeps only rows where delflag is '0'.
	 */
	public List<DbRsshBean> queryByXm(String xm) {
		List<DbRsshBean> objs = new ArrayList<DbRsshBean>();

		// The argument is wrapped as a substring pattern, so xm "Li" becomes "%Li%" and matches
		// any name containing Li. An empty xm gives "%%", which matches every non-null name. A
		// null xm becomes the literal pattern "%null%" through string concatenation.
		Cursor mCursor = database.rawQuery(SQL_QUERY_BY_XM,
				new String[] { "%" + xm + "%" });
		// The count check guards the do-while below, which reads the first row before testing for
		// another. On an empty result, moveToFirst would leave the cursor on no row.
		if (mCursor.getCount() > 0) {
			// Column indexes are resolved once here and reused for every row in the loop, instead
			// of being looked up by name on each pass.
			int idcolumIndex = mCursor.getColumnIndex("_id");
			int xm_Id = mCursor.getColumnIndex("xm");
			int hjlx_Id = mCursor.getColumnIndex("hjlx");
			int ylfyze_Id = mCursor.getColumnIndex("ylfyze");
			int szygz_Id = mCursor.getColumnIndex("szygz");
			int wgzts_Id = mCursor.getColumnIndex("wgzts");
			int hgrgz_Id = mCursor.getColumnIndex("hgrgz");
			mCursor.getColumnIndex("zyts");
			int mthsf_Id = mCursor.getColumnIndex("mthsf");
			int mtyyf_Id = mCursor.getColumnIndex("mtyyf");
			int jtf_Id = mCursor.getColumnIndex("jtf");
			int zsf_Id = mCursor.getColumnIndex("zsf");
			int scdj_Id = mCursor.getColumnIndex("scdj");
			
			
			int szln_Id = mCursor.getColumnIndex("szln");
			int czkzpsr_Id = mCursor.getColumnIndex("czkzpsr");
			int czxfzc_Id = mCursor.getColumnIndex("czxfzc");
			int nccsr_Id = mCursor.getColumnIndex("nccsr");
			int ncshzc_Id = mCursor.getColumnIndex("ncshzc");
			int mjjspc_Id = mCursor.getColumnIndex("mjjspc");
			
			int bfyrnl1_Id = mCursor.getColumnIndex("bfyrnl1");
			int bfyrrs1_Id = mCursor.getColumnIndex("bfyrrs1");
			
			int bfyrnl2_Id = mCursor.getColumnIndex("bfyrnl2");
			int bfyrrs2_Id = mCursor.getColumnIndex("bfyrrs2");
			
			int bfyrnl3_Id = mCursor.getColumnIndex("bfyrnl3");
			int bfyrrs3_Id = mCursor.getColumnIndex("bfyrrs3");
			
			int bfyrnl4_Id = mCursor.getColumnIndex("bfyrnl4");
			int bfyrrs4_Id = mCursor.getColumnIndex("bfyrrs4");
			
			int bfyrnl5_Id = mCursor.getColumnIndex("bfyrnl5");
			int bfyrrs5_Id = mCursor.getColumnIndex("bfyrrs5");
			int cjfzyjf_Id = mCursor.getColumnIndex("cjfzyjf");
			int ccssf_Id = mCursor.getColumnIndex("ccssf");
			
			
			int qtfy_Id = mCursor.getColumnIndex("qtfy");
			int hxzlf_Id = mCursor.getColumnIndex("hxzlf");
			int zrf_Id = mCursor.getColumnIndex("zrf");
			int kff_Id = mCursor.getColumnIndex("kff");
			
			
			int ze_Id = mCursor.getColumnIndex("ze");
			int szf_Id = mCursor.getColumnIndex("szf");
			int hgrgz2_Id = mCursor.getColumnIndex("hgrgz2");
			mCursor.getColumnIndex("zyts2");
			int scdjxz_Id = mCursor.getColumnIndex("scdjxz");
			int scxs_Id = mCursor.getColumnIndex("scxs");
			int gzxz_Id = mCursor.getColumnIndex("gzxz");
			int szngz_Id = mCursor.getColumnIndex("szngz");
			
			int provinceIndex = mCursor.getColumnIndex("province");
			int cityIndex = mCursor.getColumnIndex("city");
			int sjnfIndex = mCursor.getColumnIndex("sjnf");
			

			// This positions the cursor on the first row, so the do-while reads that row before
			// moveToNext advances. The getCount check above guarantees the row exists.
			mCursor.moveToFirst();

			do {
				int id = mCursor.getInt(idcolumIndex);
				String xm1 = mCursor.getString(xm_Id);
				int hjlx = mCursor.getInt(hjlx_Id);
				double ylfyze = mCursor.getDouble(ylfyze_Id);
				double szygz = mCursor.getDouble(szygz_Id);
				int wgzts = mCursor.getInt(wgzts_Id);
				double hgrgz = mCursor.getDouble(hgrgz_Id);
				double mthsf = mCursor.getDouble(mthsf_Id);
				double mtyyf = mCursor.getDouble(mtyyf_Id);
				double jtf = mCursor.getDouble(jtf_Id);
				double zsf = mCursor.getDouble(zsf_Id);
				int scdj = mCursor.getInt(scdj_Id);
				
				
				int szln = mCursor.getInt(szln_Id);
				double czkzpsr = mCursor.getDouble(czkzpsr_Id);
				double czxfzc = mCursor.getDouble(czxfzc_Id);
				double nccsr = mCursor.getDouble(nccsr_Id);
				double ncshzc = mCursor.getDouble(ncshzc_Id);
				double mjjspc = mCursor.getDouble(mjjspc_Id);
				String bfyrnl1 = mCursor.getString(bfyrnl1_Id);
				int bfyrrs1 = mCursor.getInt(bfyrrs1_Id);
				
				String bfyrnl2 = mCursor.getString(bfyrnl2_Id);
				int bfyrrs2 = mCursor.getInt(bfyrrs2_Id);
				
				String bfyrnl3 = mCursor.getString(bfyrnl3_Id);
				int bfyrrs3 = mCursor.getInt(bfyrrs3_Id);
				
				String bfyrnl4 = mCursor.getString(bfyrnl4_Id);
				int bfyrrs4 = mCursor.getInt(bfyrrs4_Id);
				
				String bfyrnl5 = mCursor.getString(bfyrnl5_Id);
				int bfyrrs5 = mCursor.getInt(bfyrrs5_Id);
				double cjfzyjf = mCursor.getDouble(cjfzyjf_Id);
				double ccssf = mCursor.getDouble(ccssf_Id);				
				double qtfy = mCursor.getDouble(qtfy_Id);
				double hxzlf = mCursor.getDouble(hxzlf_Id);
				double zrf = mCursor.getDouble(zrf_Id);
				double kff = mCursor.getDouble(kff_Id);
				double szf = mCursor.getDouble(szf_Id);
				double ze = mCursor.getDouble(ze_Id);
				double hgrgz2 = mCursor.getDouble(hgrgz2_Id);
				int scdjxz = mCursor.getInt(scdjxz_Id);
				double scxs = mCursor.getDouble(scxs_Id);
				int gzxz = mCursor.getInt(gzxz_Id);
				double szngz = mCursor.getDouble(szngz_Id);
				int province = mCursor.getInt(provinceIndex);
				int sjnf = mCursor.getInt(sjnfIndex);
				int city = mCursor.getInt(cityIndex);

				// A fresh bean is created on each pass, so every list entry is a separate object.
				// Reusing one bean would fill the list with references to the last row's values.
				DbRsshBean dbRsshBean = new DbRsshBean();

				dbRsshBean.setId(id);
				dbRsshBean.setXm(xm1);
				dbRsshBean.setHjlx(hjlx);
				dbRsshBean.setYlfyze(ylfyze);
				dbRsshBean.setSzygz(szygz);
				dbRsshBean.setWgzts(wgzts);
				dbRsshBean.setHgrgz(hgrgz);
				dbRsshBean.setMthsf(mthsf);
				dbRsshBean.setMtyyf(mtyyf);
				dbRsshBean.setJtf(jtf);
				dbRsshBean.setZsf(zsf);
				dbRsshBean.setScdj(scdj);
				
				
				dbRsshBean.setSzln(szln);
				dbRsshBean.setCzkzpsr(czkzpsr);
				dbRsshBean.setCzxfzc(czxfzc);
				dbRsshBean.setNccsr(nccsr);
				dbRsshBean.setNcshzc(ncshzc);
				dbRsshBean.setMjjspc(mjjspc);
				
				dbRsshBean.setBfyrnl1(bfyrnl1);
				dbRsshBean.setBfyrrs1(bfyrrs1);
				
				dbRsshBean.setBfyrnl2(bfyrnl2);
				dbRsshBean.setBfyrrs2(bfyrrs2);
				
				dbRsshBean.setBfyrnl3(bfyrnl3);
				dbRsshBean.setBfyrrs3(bfyrrs3);
				
				dbRsshBean.setBfyrnl4(bfyrnl4);
				dbRsshBean.setBfyrrs4(bfyrrs4);
				
				dbRsshBean.setBfyrnl5(bfyrnl5);
				dbRsshBean.setBfyrrs5(bfyrrs5);
				
				dbRsshBean.setCjfzyjf(cjfzyjf);
				dbRsshBean.setCcssf(ccssf);
				
				dbRsshBean.setQtfy(qtfy);
				dbRsshBean.setHxzlf(hxzlf);
				dbRsshBean.setZrf(zrf);
				dbRsshBean.setKff(kff);
				
				dbRsshBean.setSzf(szf);
				dbRsshBean.setZe(ze);
				dbRsshBean.setHgrgz2(hgrgz2);
				dbRsshBean.setScdjxz(scdjxz);
				dbRsshBean.setScxs(scxs);
				dbRsshBean.setGzxz(gzxz);
				dbRsshBean.setSzngz(szngz);
				dbRsshBean.setProvince(province);
				dbRsshBean.setCity(city);
				dbRsshBean.setSjnf(sjnf);

				objs.add(dbRsshBean);

			} while (mCursor.moveToNext());
		}
		mCursor.close();
		return objs;
	}
	
	/**
	 * Because the aggregate query always returns one row, the result is never null in practice. On
	 * an empty table the bean's id is 0, and with rows whose _id values are 3 and 7 it is 7.
	 */
	public DbRsshBean queryMaxId(){
		Cursor mCursor = database.rawQuery(SQL_QUERY_MAX, null);
		DbRsshBean dbRsshBean = null;
		// The loop runs once for the single aggregate row and sets only the id. Every other bean
		// field keeps its default.
		while(mCursor.moveToNext()){
			dbRsshBean = new DbRsshBean();
			dbRsshBean.setId(mCursor.getInt(mCursor.getColumnIndex("_id")));
		}
		
		mCursor.close();
		return dbRsshBean;
	}

	/**
	 * Returns an empty list when the table has no rows. Unlike queryByXm, soft-deleted rows are
	 * included, and their delflag value is copied into each bean so callers can tell them apart.
	 */
	public List<DbRsshBean> queryAll() {
		List<DbRsshBean> objs = new ArrayList<DbRsshBean>();

		Cursor mCursor = database.rawQuery(SQL_QUERY_ALL, null);
		// Same guard as in queryByXm: the do-while after moveToFirst assumes at least one row
		// exists.
		if (mCursor.getCount() > 0) {
			int idcolumIndex = mCursor.getColumnIndex("_id");
			int xm_Id = mCursor.getColumnIndex("xm");
			int hjlx_Id = mCursor.getColumnIndex("hjlx");
			int ylfyze_Id = mCursor.getColumnIndex("ylfyze");
			int szygz_Id = mCursor.getColumnIndex("szygz");
			int wgzts_Id = mCursor.getColumnIndex("wgzts");
			int hgrgz_Id = mCursor.getColumnIndex("hgrgz");
			mCursor.getColumnIndex("zyts");
			int mthsf_Id = mCursor.getColumnIndex("mthsf");
			int mtyyf_Id = mCursor.getColumnIndex("mtyyf");
			int jtf_Id = mCursor.getColumnIndex("jtf");
			int zsf_Id = mCursor.getColumnIndex("zsf");
			int scdj_Id = mCursor.getColumnIndex("scdj");
			
			
			int szln_Id = mCursor.getColumnIndex("szln");
			int czkzpsr_Id = mCursor.getColumnIndex("czkzpsr");
			int czxfzc_Id = mCursor.getColumnIndex("czxfzc");
			int nccsr_Id = mCursor.getColumnIndex("nccsr");
			int ncshzc_Id = mCursor.getColumnIndex("ncshzc");
			int mjjspc_Id = mCursor.getColumnIndex("mjjspc");
			
			int bfyrnl1_Id = mCursor.getColumnIndex("bfyrnl1");
			int bfyrrs1_Id = mCursor.getColumnIndex("bfyrrs1");
			
			int bfyrnl2_Id = mCursor.getColumnIndex("bfyrnl2");
			int bfyrrs2_Id = mCursor.getColumnIndex("bfyrrs2");
			
			int bfyrnl3_Id = mCursor.getColumnIndex("bfyrnl3");
			int bfyrrs3_Id = mCursor.getColumnIndex("bfyrrs3");
			
			int bfyrnl4_Id = mCursor.getColumnIndex("bfyrnl4");
			int bfyrrs4_Id = mCursor.getColumnIndex("bfyrrs4");
			
			int bfyrnl5_Id = mCursor.getColumnIndex("bfyrnl5");
			int bfyrrs5_Id = mCursor.getColumnIndex("bfyrrs5");
			int cjfzyjf_Id = mCursor.getColumnIndex("cjfzyjf");
			int ccssf_Id = mCursor.getColumnIndex("ccssf");
			
			
			int qtfy_Id = mCursor.getColumnIndex("qtfy");
			int hxzlf_Id = mCursor.getColumnIndex("hxzlf");
			int zrf_Id = mCursor.getColumnIndex("zrf");
			int kff_Id = mCursor.getColumnIndex("kff");
			
			
			int ze_Id = mCursor.getColumnIndex("ze");
			int szf_Id = mCursor.getColumnIndex("szf");
			int hgrgz2_Id = mCursor.getColumnIndex("hgrgz2");
			mCursor.getColumnIndex("zyts2");
			int scdjxz_Id = mCursor.getColumnIndex("scdjxz");
			int scxs_Id = mCursor.getColumnIndex("scxs");
			int gzxz_Id = mCursor.getColumnIndex("gzxz");
			int szngz_Id = mCursor.getColumnIndex("szngz");
			
			int provinceIndex = mCursor.getColumnIndex("province");
			int cityIndex = mCursor.getColumnIndex("city");
			int sjnfIndex = mCursor.getColumnIndex("sjnf");
			// Only this method and queryUpload look up delflag, because their queries do not
			// filter the rows down to a single delflag value.
			int delflagIndex = mCursor.getColumnIndex("delflag");
			

			mCursor.moveToFirst();

			do {
				int id = mCursor.getInt(idcolumIndex);
				String xm1 = mCursor.getString(xm_Id);
				int hjlx = mCursor.getInt(hjlx_Id);
				double ylfyze = mCursor.getDouble(ylfyze_Id);
				double szygz = mCursor.getDouble(szygz_Id);
				int wgzts = mCursor.getInt(wgzts_Id);
				double hgrgz = mCursor.getDouble(hgrgz_Id);
				double mthsf = mCursor.getDouble(mthsf_Id);
				double mtyyf = mCursor.getDouble(mtyyf_Id);
				double jtf = mCursor.getDouble(jtf_Id);
				double zsf = mCursor.getDouble(zsf_Id);
				int scdj = mCursor.getInt(scdj_Id);
				
				
				int szln = mCursor.getInt(szln_Id);
				double czkzpsr = mCursor.getDouble(czkzpsr_Id);
				double czxfzc = mCursor.getDouble(czxfzc_Id);
				double nccsr = mCursor.getDouble(nccsr_Id);
				double ncshzc = mCursor.getDouble(ncshzc_Id);
				double mjjspc = mCursor.getDouble(mjjspc_Id);
				String bfyrnl1 = mCursor.getString(bfyrnl1_Id);
				int bfyrrs1 = mCursor.getInt(bfyrrs1_Id);
				
				String bfyrnl2 = mCursor.getString(bfyrnl2_Id);
				int bfyrrs2 = mCursor.getInt(bfyrrs2_Id);
				
				String bfyrnl3 = mCursor.getString(bfyrnl3_Id);
				int bfyrrs3 = mCursor.getInt(bfyrrs3_Id);
				
				String bfyrnl4 = mCursor.getString(bfyrnl4_Id);
				int bfyrrs4 = mCursor.getInt(bfyrrs4_Id);
				
				String bfyrnl5 = mCursor.getString(bfyrnl5_Id);
				int bfyrrs5 = mCursor.getInt(bfyrrs5_Id);
				double cjfzyjf = mCursor.getDouble(cjfzyjf_Id);
				double ccssf = mCursor.getDouble(ccssf_Id);				
				double qtfy = mCursor.getDouble(qtfy_Id);
				double hxzlf = mCursor.getDouble(hxzlf_Id);
				double zrf = mCursor.getDouble(zrf_Id);
				double kff = mCursor.getDouble(kff_Id);
				double szf = mCursor.getDouble(szf_Id);
				double ze = mCursor.getDouble(ze_Id);
				double hgrgz2 = mCursor.getDouble(hgrgz2_Id);
				int scdjxz = mCursor.getInt(scdjxz_Id);
				double scxs = mCursor.getDouble(scxs_Id);
				int gzxz = mCursor.getInt(gzxz_Id);
				double szngz = mCursor.getDouble(szngz_Id);
				int province = mCursor.getInt(provinceIndex);
				int sjnf = mCursor.getInt(sjnfIndex);
				int city = mCursor.getInt(cityIndex);
				// delflag is read as a string, matching the text comparison with '0' in the other
				// queries.
				String delflag = mCursor.getString(delflagIndex);

				DbRsshBean dbRsshBean = new DbRsshBean();

				dbRsshBean.setId(id);
				dbRsshBean.setXm(xm1);
				dbRsshBean.setHjlx(hjlx);
				dbRsshBean.setYlfyze(ylfyze);
				dbRsshBean.setSzygz(szygz);
				dbRsshBean.setWgzts(wgzts);
				dbRsshBean.setHgrgz(hgrgz);
				dbRsshBean.setMthsf(mthsf);
				dbRsshBean.setMtyyf(mtyyf);
				dbRsshBean.setJtf(jtf);
				dbRsshBean.setZsf(zsf);
				dbRsshBean.setScdj(scdj);
				
				
				dbRsshBean.setSzln(szln);
				dbRsshBean.setCzkzpsr(czkzpsr);
				dbRsshBean.setCzxfzc(czxfzc);
				dbRsshBean.setNccsr(nccsr);
				dbRsshBean.setNcshzc(ncshzc);
				dbRsshBean.setMjjspc(mjjspc);
				
				dbRsshBean.setBfyrnl1(bfyrnl1);
				dbRsshBean.setBfyrrs1(bfyrrs1);
				
				dbRsshBean.setBfyrnl2(bfyrnl2);
				dbRsshBean.setBfyrrs2(bfyrrs2);
				
				dbRsshBean.setBfyrnl3(bfyrnl3);
				dbRsshBean.setBfyrrs3(bfyrrs3);
				
				dbRsshBean.setBfyrnl4(bfyrnl4);
				dbRsshBean.setBfyrrs4(bfyrrs4);
				
				dbRsshBean.setBfyrnl5(bfyrnl5);
				dbRsshBean.setBfyrrs5(bfyrrs5);
				
				dbRsshBean.setCjfzyjf(cjfzyjf);
				dbRsshBean.setCcssf(ccssf);
				
				dbRsshBean.setQtfy(qtfy);
				dbRsshBean.setHxzlf(hxzlf);
				dbRsshBean.setZrf(zrf);
				dbRsshBean.setKff(kff);
				
				dbRsshBean.setSzf(szf);
				dbRsshBean.setZe(ze);
				dbRsshBean.setHgrgz2(hgrgz2);
				dbRsshBean.setScdjxz(scdjxz);
				dbRsshBean.setScxs(scxs);
				dbRsshBean.setGzxz(gzxz);
				dbRsshBean.setSzngz(szngz);
				dbRsshBean.setProvince(province);
				dbRsshBean.setCity(city);
				dbRsshBean.setSjnf(sjnf);
				// Set only here. The other query methods leave the bean's delflag unset.
				dbRsshBean.setDelflag(delflag);

				objs.add(dbRsshBean);

			} while (mCursor.moveToNext());
		}
		// The cursor is closed only after the last row has been copied. The returned list holds no
		// reference to it.
		mCursor.close();

		return objs;
	}
	
	/**
	 * Collects rows still waiting to be uploaded, converted to Rssh2 objects instead of
	 * DbRsshBean. The upload column is not changed here, so the same rows come back on every call
	 * until update sets upload for them.
	 */
	public List<Rssh2> queryUpload() {
		List<Rssh2> objs = new ArrayList<Rssh2>();

		// No arguments are bound, because both conditions are fixed in SQL_QUERY_BY_UPLOAD.
		Cursor mCursor = database.rawQuery(SQL_QUERY_BY_UPLOAD, null);
		// Same guard as in the other list queries: with no pending rows the method returns an
		// empty list.
		if (mCursor.getCount() > 0) {
			int idcolumIndex = mCursor.getColumnIndex("_id");
			int xm_Id = mCursor.getColumnIndex("xm");
			int hjlx_Id = mCursor.getColumnIndex("hjlx");
			int ylfyze_Id = mCursor.getColumnIndex("ylfyze");
			int szygz_Id = mCursor.getColumnIndex("szygz");
			int wgzts_Id = mCursor.getColumnIndex("wgzts");
			int hgrgz_Id = mCursor.getColumnIndex("hgrgz");
			mCursor.getColumnIndex("zyts");
			int mthsf_Id = mCursor.getColumnIndex("mthsf");
			int mtyyf_Id = mCursor.getColumnIndex("mtyyf");
			int jtf_Id = mCursor.getColumnIndex("jtf");
			int zsf_Id = mCursor.getColumnIndex("zsf");
			int scdj_Id = mCursor.getColumnIndex("scdj");
			
			
			int szln_Id = mCursor.getColumnIndex("szln");
			int czkzpsr_Id = mCursor.getColumnIndex("czkzpsr");
			int czxfzc_Id = mCursor.getColumnIndex("czxfzc");
			int nccsr_Id = mCursor.getColumnIndex("nccsr");
			int ncshzc_Id = mCursor.getColumnIndex("ncshzc");
			int mjjspc_Id = mCursor.getColumnIndex("mjjspc");
			
			int bfyrnl1_Id = mCursor.getColumnIndex("bfyrnl1");
			int bfyrrs1_Id = mCursor.getColumnIndex("bfyrrs1");
			
			int bfyrnl2_Id = mCursor.getColumnIndex("bfyrnl2");
			int bfyrrs2_Id = mCursor.getColumnIndex("bfyrrs2");
			
			int bfyrnl3_Id = mCursor.getColumnIndex("bfyrnl3");
			int bfyrrs3_Id = mCursor.getColumnIndex("bfyrrs3");
			
			int bfyrnl4_Id = mCursor.getColumnIndex("bfyrnl4");
			int bfyrrs4_Id = mCursor.getColumnIndex("bfyrrs4");
			
			int bfyrnl5_Id = mCursor.getColumnIndex("bfyrnl5");
			int bfyrrs5_Id = mCursor.getColumnIndex("bfyrrs5");
			int cjfzyjf_Id = mCursor.getColumnIndex("cjfzyjf");
			int ccssf_Id = mCursor.getColumnIndex("ccssf");
			
			
			int qtfy_Id = mCursor.getColumnIndex("qtfy");
			int hxzlf_Id = mCursor.getColumnIndex("hxzlf");
			int zrf_Id = mCursor.getColumnIndex("zrf");
			int kff_Id = mCursor.getColumnIndex("kff");
			
			
			int ze_Id = mCursor.getColumnIndex("ze");
			int szf_Id = mCursor.getColumnIndex("szf");
			int hgrgz2_Id = mCursor.getColumnIndex("hgrgz2");
			mCursor.getColumnIndex("zyts2");
			int scdjxz_Id = mCursor.getColumnIndex("scdjxz");
			int scxs_Id = mCursor.getColumnIndex("scxs");
			int gzxz_Id = mCursor.getColumnIndex("gzxz");
			int szngz_Id = mCursor.getColumnIndex("szngz");
			
			int provinceIndex = mCursor.getColumnIndex("province");
			int cityIndex = mCursor.getColumnIndex("city");
			int sjnfIndex = mCursor.getColumnIndex("sjnf");
			// Both conditions of the query are met by every row read here, so each row's delflag
			// is '0'. The value read from it is not copied into the Rssh2 object.
			int delflagIndex = mCursor.getColumnIndex("delflag");
			

			mCursor.moveToFirst();

			do {
				int id = mCursor.getInt(idcolumIndex);
				String xm1 = mCursor.getString(xm_Id);
				int hjlx = mCursor.getInt(hjlx_Id);
				double ylfyze = mCursor.getDouble(ylfyze_Id);
				double szygz = mCursor.getDouble(szygz_Id);
				int wgzts = mCursor.getInt(wgzts_Id);
				double hgrgz = mCursor.getDouble(hgrgz_Id);
				double mthsf = mCursor.getDouble(mthsf_Id);
				double mtyyf = mCursor.getDouble(mtyyf_Id);
				double jtf = mCursor.getDouble(jtf_Id);
				double zsf = mCursor.getDouble(zsf_Id);
				int scdj = mCursor.getInt(scdj_Id);
				
				
				int szln = mCursor.getInt(szln_Id);
				double czkzpsr = mCursor.getDouble(czkzpsr_Id);
				double czxfzc = mCursor.getDouble(czxfzc_Id);
				double nccsr = mCursor.getDouble(nccsr_Id);
				double ncshzc = mCursor.getDouble(ncshzc_Id);
				double mjjspc = mCursor.getDouble(mjjspc_Id);
				String bfyrnl1 = mCursor.getString(bfyrnl1_Id);
				int bfyrrs1 = mCursor.getInt(bfyrrs1_Id);
				
				String bfyrnl2 = mCursor.getString(bfyrnl2_Id);
				int bfyrrs2 = mCursor.getInt(bfyrrs2_Id);
				
				String bfyrnl3 = mCursor.getString(bfyrnl3_Id);
				int bfyrrs3 = mCursor.getInt(bfyrrs3_Id);
				
				String bfyrnl4 = mCursor.getString(bfyrnl4_Id);
				int bfyrrs4 = mCursor.getInt(bfyrrs4_Id);
				
				String bfyrnl5 = mCursor.getString(bfyrnl5_Id);
				int bfyrrs5 = mCursor.getInt(bfyrrs5_Id);
				double cjfzyjf = mCursor.getDouble(cjfzyjf_Id);
				double ccssf = mCursor.getDouble(ccssf_Id);				
				double qtfy = mCursor.getDouble(qtfy_Id);
				double hxzlf = mCursor.getDouble(hxzlf_Id);
				double zrf = mCursor.getDouble(zrf_Id);
				double kff = mCursor.getDouble(kff_Id);
				double szf = mCursor.getDouble(szf_Id);
				double ze = mCursor.getDouble(ze_Id);
				double hgrgz2 = mCursor.getDouble(hgrgz2_Id);
				int scdjxz = mCursor.getInt(scdjxz_Id);
				double scxs = mCursor.getDouble(scxs_Id);
				int gzxz = mCursor.getInt(gzxz_Id);
				double szngz = mCursor.getDouble(szngz_Id);
				int province = mCursor.getInt(provinceIndex);
				int sjnf = mCursor.getInt(sjnfIndex);
				int city = mCursor.getInt(cityIndex);
				String delflag = mCursor.getString(delflagIndex);

				// the local id is not uploaded
				Rssh2 dbRsshBean = new Rssh2();

				// Fields are copied one by one from the cursor values. _id is skipped, as the
				// comment above notes, so the Rssh2 object carries no local row id.
				dbRsshBean.setXm(xm1);
				dbRsshBean.setHjlx(hjlx);
				dbRsshBean.setYlfyze(ylfyze);
				dbRsshBean.setSzygz(szygz);
				dbRsshBean.setWgzts(wgzts);
				dbRsshBean.setHgrgz(hgrgz);
				dbRsshBean.setMthsf(mthsf);
				dbRsshBean.setMtyyf(mtyyf);
				dbRsshBean.setJtf(jtf);
				dbRsshBean.setZsf(zsf);
				dbRsshBean.setScdj(scdj);
				
				
				dbRsshBean.setSzln(szln);
				dbRsshBean.setCzkzpsr(czkzpsr);
				dbRsshBean.setCzxfzc(czxfzc);
				dbRsshBean.setNccsr(nccsr);
				dbRsshBean.setNcshzc(ncshzc);
				dbRsshBean.setMjjspc(mjjspc);
				
				dbRsshBean.setBfyrnl1(bfyrnl1);
				dbRsshBean.setBfyrrs1(bfyrrs1);
				
				dbRsshBean.setBfyrnl2(bfyrnl2);
				dbRsshBean.setBfyrrs2(bfyrrs2);
				
				dbRsshBean.setBfyrnl3(bfyrnl3);
				dbRsshBean.setBfyrrs3(bfyrrs3);
				
				dbRsshBean.setBfyrnl4(bfyrnl4);
				dbRsshBean.setBfyrrs4(bfyrrs4);
				
				dbRsshBean.setBfyrnl5(bfyrnl5);
				dbRsshBean.setBfyrrs5(bfyrrs5);
				
				dbRsshBean.setCjfzyjf(cjfzyjf);
				dbRsshBean.setCcssf(ccssf);
				
				dbRsshBean.setQtfy(qtfy);
				dbRsshBean.setHxzlf(hxzlf);
				dbRsshBean.setZrf(zrf);
				dbRsshBean.setKff(kff);
				
				dbRsshBean.setSzf(szf);
				dbRsshBean.setZe(ze);
				dbRsshBean.setHgrgz2(hgrgz2);
				dbRsshBean.setScdjxz(scdjxz);
				dbRsshBean.setScxs(scxs);
				dbRsshBean.setGzxz(gzxz);
				dbRsshBean.setSzngz(szngz);
				// Rssh2 takes province and city as strings, so the stored integers are converted
				// with String.valueOf. For example, 11 becomes "11" and 0 becomes "0". sjnf, by
				// contrast, stays an int.
				dbRsshBean.setProvince(String.valueOf(province));
				dbRsshBean.setCity(String.valueOf(city));
				dbRsshBean.setSjnf(sjnf);

				objs.add(dbRsshBean);

			} while (mCursor.moveToNext());
		}
		// The cursor is closed once all pending rows are copied. The returned Rssh2 objects keep
		// their values after it closes.
		mCursor.close();
		return objs;
	}

}
