/*
 * Creates and migrates the app's local SQLite database through Android's SQLiteOpenHelper. The
 * constants hold the table names and one create-table statement per table. On a fresh install,
 * onCreate runs all eleven create statements in their final form. On an older database, onUpgrade
 * runs cumulative steps gated on the stored version until the schema matches version 8. Every
 * create statement uses "if not exists", so an upgrade step can run one without failing on a table
 * that already exists.
 */
package com.welravia.android.lawfee.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welravia.android.lawfee.busi.LawFeeConst2;

/**
 * The framework decides which callback runs by comparing the version stored in the database file
 * with DATABASE_VERSION. The create strings below must always describe the newest schema, because
 * onCreate never runs the ALTER steps.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "DatabaseHelper";

	/**
	 * This is the file name passed to the superclass, so every instance of this helper opens the
	 * same database file.
	 */
	private static final String DB_NAME = LawFeeConst2._db_name; // 数据库名称
	/**
	 * Raising this value makes the next open call onUpgrade with the stored old version. Each new
	 * schema change needs its own "oldVersion < N" block in onUpgrade, as well as an edit to the
	 * matching create string.
	 */
	public static final int DATABASE_VERSION = 8;
	public static final int COMPLITABL_VERSION = 8;
	/**
	 * These names are spliced into every create, alter, update and insert statement in this class.
	 * Renaming one here would not rename the table inside an existing database.
	 */
	public static final String TABLE_NAME_CASE = "tb_case";
	public static final String TABLE_NAME_WAKE = "tb_wake";
	public static final String TABLE_NAME_CASELOG = "tb_case_log";
	public static final String TABLE_NAME_RSSH = "tb_rssh";
	public static final String TABLE_NAME_GSPC = "tb_gspc";
	public static final String TABLE_NAME_RSSH2 = "tb_rssh2";
	public static final String TABLE_NAME_TJSJ_AREA = "tb_tjsj_area";
	public static final String TABLE_NAME_TJSJ_COUNTRY = "tb_tjsj_country";
	public static final String TABLE_NAME_SEARCH = "tb_search";
	/**
	 * Unlike the other tables, this one has no _id column; fgid is its primary key, so inserting a
	 * second row with the same fgid fails instead of adding a row.
	 */
	public static final String TABLE_NAME_READ_RECORD = "tb_read_record";
	public static final String TABLE_NAME_SERVER_SEARCH = "tb_server_search";

	// 创建案件表
	private static final String SQL_CREATE_TABLE_CASE = "create table if not exists "
			+ TABLE_NAME_CASE
			+ " ("
			+ " _id integer primary key autoincrement, "
			+ "    ajid  integer," + "    ajlx char(1)," + "    wtrxm  varchar(15)," + "    wtrq varchar(10),"
			+ "    wtrdh varchar(12)," + "    wtrlxfs varchar(50)," + "    dfdsr varchar(15)," + "    dflxfs varchar(50),"
			+ "    dflsxm varchar(15)," + "    dflslxfs varchar(50)," + "    lsf real," + "    hhls varchar(15),"
			+ "    ajjsr varchar(15)," + "    lsah varchar(20)," + "    larq varchar(10)," + "    ay varchar(15),"
			+ "    fyah varchar(20)," + "    ssf real," + "    fym varchar(15)," + "    ktrq varchar(10),"
			+ "    ktrqtx char(1)," + "    ktsj varchar(5)," + "    fg varchar(15)," + "    fglxfs varchar(50),"
			+ "    sjy varchar(15)," + "    sjylxfs varchar(50)," + "    pjjy varchar(200)," + "    bz varchar(200),"
			+ "    xyr varchar(15)," + "    sxzm varchar(20)," + "    jlrq varchar(10)," + "    dbrq varchar(10),"
			+ "    jbmj varchar(15)," + "    jbmjlxfs varchar(50)," + "    yjjcyrq varchar(10)," + "    jbjcg varchar(15),"
			+ "    jcglxfs varchar(50)," + "    gwdw varchar(15)," + "    gwdwlxr varchar(15)," + "    gwdwlxrdh varchar(12),"
			+ "    gwdwlxrlxfs varchar(50)," + "    gwksrq varchar(10)," + "    gwjsrq varchar(10)," + "    gwf integer,"
			+ "    dsrxm varchar(15)," + "    dsrlxfs varchar(50)," + "    bqf real," + "    sqbqrq varchar(10)," + "    sqbqqx integer,"
			+ "    sqbqtx char(1)," + "    szbqrq varchar(10)," + "    szbqqx integer," + "    szbqtx char(1),"
			+ "    jzrq varchar(10)," + "    jzqx integer," + "    jztx char(1)," + "    ajzt char(1),"
			+ "    upload integer default 0," + "    delflag char(1) " + " )";

	// 创建提醒表
	private static final String SQL_CREATE_TABLE_WAKE = "create table if not exists " + TABLE_NAME_WAKE + " ("
			+ " _id integer primary key autoincrement, " + "    sjmc varchar(30)," + "    sjbz varchar(100)," + "    txrq varchar(10),"
			+ "    txsj varchar(5)," + "    txlb varchar(30)," + "    lstx char(1)," + "    lstxzt char(1)," + "    lstxcs integer,"
			+ "    dxtx char(1)," + "    dxtxzt char(1)," + "    yjtx char(1)," + "    yjtxzt char(1)," + "    ajid integer,"
			+ "    qtbz varchar(100)," + "    delflag char(1) " + " )";

	// 创建案件步骤记录表
	private static final String SQL_CREATE_CASELOG = "create table if not exists " + TABLE_NAME_CASELOG + " ("
			+ " _id integer primary key autoincrement, " + "    ajid integer," + "    rq varchar(10)," + "    jrzt char(1),"
			+ "    tx char(1)," + "    upload integer default 0," + "    ajlog varchar(120) " + " )";

	// 创建人身损害表
	private final static String SQL_CREATE_RSSH = "create table if not exists " + TABLE_NAME_RSSH + " ("
			+ " _id integer primary key autoincrement, " + "    xm varchar(20)," + "    hjlx integer," + "    ylfyze integer,"
			+ "    szygz integer," + "    wgzts integer," + "    hgrgz integer," + "    zyts integer," + "    hgrgz2 integer,"
			+ "    zyts2 integer," + "    mthsf integer," + "    mtyyf integer," + "    jtf integer," + "    zsf integer,"
			+ "    scdjxz integer," + "    scdj integer," + "    scxs real," + "    szln integer," + "    czkzpsr integer,"
			+ "    czxfzc integer," + "    nccsr integer," + "    ncshzc integer," + "    mjjspc integer," + "    bfyrnl1 char(3),"
			+ "    bfyrrs1 integer," + "    bfyrnl2 char(3)," + "    bfyrrs2 integer," + "    bfyrnl3 char(3),"
			+ "    bfyrrs3 integer," + "    bfyrnl4 char(3)," + "    bfyrrs4 integer," + "    bfyrnl5 char(3),"
			+ "    bfyrrs5 integer," + "    cjfzyjf integer," + "    ccssf integer," + "    qtfy integer," + "    hxzlf integer,"
			+ "    zrf integer," + "    kff integer," + "    szf integer," + "    ze integer," + "    gzxz integer default 0,"
			+ "    szngz integer," + "    dq integer," + "    sznf varchar(4)," + "    delflag char(1) " + " )";

	// 创建人身损害2
	private final static String SQL_CREATE_RSSH2 = "create table if not exists " + TABLE_NAME_RSSH2 + " ("
			+ " _id integer primary key autoincrement, " + "    xm varchar(20)," + "    province integer," + "    city integer,"
			+ "    hjlx integer," + "    ylfyze real," + "    szygz real," + "    wgzts integer," + "    hgrgz real,"
			+ "    hgrgz2 real," + "    mthsf real," + "    mtyyf real," + "    jtf real," + "    zsf real," + "    scdjxz integer,"
			+ "    scdj integer," + "    scxs real," + "    szln integer," + "    mjjspc integer," + "    bfyrnl1 char(3),"
			+ "    bfyrrs1 integer," + "    bfyrnl2 char(3)," + "    bfyrrs2 integer," + "    bfyrnl3 char(3),"
			+ "    bfyrrs3 integer," + "    bfyrnl4 char(3)," + "    bfyrrs4 integer," + "    bfyrnl5 char(3),"
			+ "    bfyrrs5 integer," + "    cjfzyjf integer," + "    ccssf integer," + "    qtfy integer," + "    hxzlf real,"
			+ "    zrf real," + "    kff real," + "    szf real," + "    ze real," + "    gzxz integer," + "    szngz real,"
			+ "    sjnf varchar(4)," + "    czkzpsr real," + "    czxfzc real," + "    nccsr real," + "    ncshzc real,"
			+ "    upload integer default 0," + "    delflag char(1) " + " )";

	// 工伤赔偿
	private final static String SQL_CREATE_GSPC = "create table if not exists " + TABLE_NAME_GSPC + " ("
			+ " _id integer primary key autoincrement, " + "    shr varchar(20)," + "    shrq varchar(10)," + "    province integer,"
			+ "    city integer," + "    xb char(1)," + "    ngzbz char(1)," + "    shrgz real," + "    csrq varchar(10),"
			+ "    tglxts integer," + "    hldj integer," + "    scdj integer," + "    zyb integer," + "    ylf real,"
			+ "    hsbzf real," + "    jtf real," + "    ssf real," + "    kfzlf real," + "    hlf real," + "    fzqjf real,"
			+ "    jdf real," + "    sjnf integer," + "    kzpsr real," + "    pjsm real," + "    ddpjgz real," + "    ze real,"
			+ "    upload integer default 0," + "    delflag char(1) " + " )";

	// 统计数据表(政区)
	private final static String SQL_CREATE_TJSJ_AREA = "create table if not exists " + TABLE_NAME_TJSJ_AREA + " ("
			+ " _id integer primary key autoincrement, " + "    year varchar(4)," + "    city varchar(20)," + "    czkzpsr REAL,"
			+ "    czxfzc REAL," + "    nccsr REAL," + "    ncshzc REAL," + "    nsr REAL," + "    ver INTEGER " + " )";

	// 统计数据表(全国)
	private final static String SQL_CREATE_TJSJ_COUNTRY = "create table if not exists " + TABLE_NAME_TJSJ_COUNTRY + " ("
			+ " _id integer primary key autoincrement, " + "    year varchar(4)," + "    rjsr REAL," + "    pjsm REAL,"
			+ "    ver INTEGER " + " )";

	// 搜索记录表
	private final static String SQL_CREATE_SEARCH = "create table if not exists " + TABLE_NAME_SEARCH + " ("
			+ " _id integer primary key autoincrement, " + "    record varchar(60)," + "    rq varchar(10)," + "    times integer,"
			+ "    valid integer," + "    flag varchar(1)," + "    sj varchar(15) " + " )";

	// 读信息记录
	private final static String SQL_CREATE_READ_RECORD = "create table if not exists " + TABLE_NAME_READ_RECORD + " ("
			+ "fgid integer NOT NULL, " + " times integer, " + " pos integer, " + " PRIMARY KEY(fgid asc) " + " )";
	
	// 服务器搜索记录表
	private final static String SQL_CREATE_SERVER_SEARCH = "create table if not exists " + TABLE_NAME_SERVER_SEARCH+ " ("
			+ " _id integer primary key autoincrement, " + "  record varchar(60), " + " times integer, " + " rq varchar(10) " + " )";

	/**
	 * The cursor factory is null, so queries return the default cursor. The database is not opened
	 * here; onCreate or onUpgrade runs only when a readable or writable database is first
	 * requested.
	 */
	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		Log.v(TAG, "DatabaseHelper Contructor.");
	}

	// db是更新的数据库 oldVersion是操作前的版本，newVersion是操作后的版本
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The blocks are independent ifs, not else-ifs, so a database at version 1 runs every
		// block from here to "< 8" in order. A database at version 3, for example, skips the first
		// two blocks and runs "< 4" through "< 8". SQLiteOpenHelper wraps this callback in a
		// transaction, so if any statement throws, the whole upgrade rolls back and the stored
		// version stays unchanged.
		if (oldVersion < 2) {
			// SQLite rejects ADD COLUMN for a column that already exists. A database created fresh
			// already has these ten columns from SQL_CREATE_TABLE_CASE, so these statements must
			// only reach databases older than version 2.
			String[] sql_prj = { "ALTER TABLE " + TABLE_NAME_CASE + " ADD column bqf real",
					"ALTER TABLE " + TABLE_NAME_CASE + " ADD column sqbqrq varchar(10)",
					"ALTER TABLE " + TABLE_NAME_CASE + " ADD column sqbqqx integer",
					"ALTER TABLE " + TABLE_NAME_CASE + " ADD column sqbqtx char(1)",
					"ALTER TABLE " + TABLE_NAME_CASE + " ADD column szbqrq varchar(10)",
					"ALTER TABLE " + TABLE_NAME_CASE + " ADD column szbqqx integer",
					"ALTER TABLE " + TABLE_NAME_CASE + " ADD column szbqtx char(1)",
					"ALTER TABLE " + TABLE_NAME_CASE + " ADD column jzrq varchar(10)",
					"ALTER TABLE " + TABLE_NAME_CASE + " ADD column jzqx integer",
					"ALTER TABLE " + TABLE_NAME_CASE + " ADD column jztx char(1)" };
			// The default of 0 also fills gzxz in the rows that already exist. szngz has no
			// default and is left null in those rows.
			String[] sql_ssrs = { "ALTER TABLE " + TABLE_NAME_RSSH + " ADD column gzxz integer default 0",
					"ALTER TABLE " + TABLE_NAME_RSSH + " ADD column szngz integer" };
			for (int i = 0; i < sql_prj.length; i++) {
				db.execSQL(sql_prj[i]);
			}
			for (int i = 0; i < sql_ssrs.length; i++) {
				db.execSQL(sql_ssrs[i]);
			}
		}
		// Version 3 adds two columns to the case log table.
		if (oldVersion < 3) {
			String[] sql_prj = { "ALTER TABLE " + TABLE_NAME_CASELOG + " ADD column jrzt char(1)",
					"ALTER TABLE " + TABLE_NAME_CASELOG + " ADD column tx char(1)" };
			for (int i = 0; i < sql_prj.length; i++) {
				db.execSQL(sql_prj[i]);
			}
			// The columns added just above start as null in existing rows. This backfills jrzt '1'
			// and tx '0' so old rows carry explicit values, while rows inserted later get only
			// what the insert supplies.
			db.execSQL("UPDATE " + TABLE_NAME_CASELOG + " set jrzt='1',tx='0'");
		}
		if (oldVersion < 4) {
			String[] sql_prj = { "ALTER TABLE " + TABLE_NAME_CASE + " ADD column ajzt char(1)" };
			for (int i = 0; i < sql_prj.length; i++) {
				db.execSQL(sql_prj[i]);
			}
			// This backfills the newly added ajzt with '0' for every existing case, since the
			// column has no default.
			db.execSQL("UPDATE " + TABLE_NAME_CASE + " set ajzt='0'");

			// sznf is declared varchar(20) here but varchar(4) in SQL_CREATE_RSSH. SQLite gives
			// both TEXT affinity and does not enforce the length, so the two declarations accept
			// the same values.
			String[] sql_ssrs = { "ALTER TABLE " + TABLE_NAME_RSSH + " ADD column dq integer",
					"ALTER TABLE " + TABLE_NAME_RSSH + " ADD column sznf varchar(20)" };
			for (int i = 0; i < sql_ssrs.length; i++) {
				db.execSQL(sql_ssrs[i]);
			}
			// Existing tb_rssh rows get dq 0 and sznf '2013'. Later rows depend on the insert to
			// fill these columns.
			db.execSQL("UPDATE " + TABLE_NAME_RSSH + " set dq=0,sznf='2013'");
		}
		// The tables created here already include the upload column from their create strings,
		// which is why the version 7 block checks oldVersion >= 5. The copy into tb_rssh2
		// multiplies hgrgz by zyts and hgrgz2 by zyts2. For example, hgrgz 100 with zyts 15 is
		// stored as hgrgz 1500. It also sets province 1, city 0 and sjnf 1 on every copied row,
		// and upload takes its default of 0. tb_rssh itself is left with its rows.
		if (oldVersion < 5) {
			// 工伤赔偿
			db.execSQL(SQL_CREATE_GSPC);
			// 创建人身损害2
			db.execSQL(SQL_CREATE_RSSH2);
			//原来的人身损害转移到人身损害2
			db.execSQL("insert into "+TABLE_NAME_RSSH2+"("+"xm,"+"hjlx,"+"ylfyze,"+"szygz,"+"wgzts,"+"hgrgz,"+"hgrgz2,"+
			"mthsf,"+"mtyyf,"+"jtf,"+"zsf,"+"scdjxz,"+"scdj,"+"scxs,"+"szln,"+"czkzpsr,"+
			"czxfzc,"+"nccsr,"+"ncshzc,"+"mjjspc,"+"bfyrnl1,"+"bfyrrs1,"+"bfyrnl2,"+"bfyrrs2,"+
			"bfyrnl3,"+"bfyrrs3,"+"bfyrnl4,"+"bfyrrs4,"+"bfyrnl5,"+"bfyrrs5,"+"cjfzyjf,"+"ccssf,"+"qtfy,"+
			"hxzlf,"+"zrf,"+"kff,"+"szf,"+"ze,"+"gzxz,"+"szngz,province,city,sjnf,"+"delflag) "+
			"select "+"xm,"+"hjlx,"+"ylfyze,"+"szygz,"+"wgzts,"+"hgrgz*zyts,"+"hgrgz2*zyts2,"+
			"mthsf,"+"mtyyf,"+"jtf,"+"zsf,"+"scdjxz,"+"scdj,"+"scxs,"+"szln,"+"czkzpsr,"+
			"czxfzc,"+"nccsr,"+"ncshzc,"+"mjjspc,"+"bfyrnl1,"+"bfyrrs1,"+"bfyrnl2,"+"bfyrrs2,"+
			"bfyrnl3,"+"bfyrrs3,"+"bfyrnl4,"+"bfyrrs4,"+"bfyrnl5,"+"bfyrrs5,"+"cjfzyjf,"+"ccssf,"+"qtfy,"+
			"hxzlf,"+"zrf,"+"kff,"+"szf,"+"ze,"+"gzxz,"+"szngz,"+"1,"+"0,"+"1,delflag from "+TABLE_NAME_RSSH);
			// 统计数据(政区)
			db.execSQL(SQL_CREATE_TJSJ_AREA);
			// 统计数据表(全国)
			db.execSQL(SQL_CREATE_TJSJ_COUNTRY);
		}
		// The search table is created from the current SQL_CREATE_SEARCH, which already has the sj
		// column. The version 8 block relies on that.
		if (oldVersion < 6) {
			// 搜索记录表
			db.execSQL(SQL_CREATE_SEARCH);
		}
		// Every database below version 7 had the case and case log tables without upload, so these
		// two ALTERs always apply. The default of 0 marks every existing row with 0.
		if (oldVersion < 7) {
			// 以下表加upload字段
			db.execSQL("ALTER TABLE " + TABLE_NAME_CASE + " ADD column upload integer default 0");
			db.execSQL("ALTER TABLE " + TABLE_NAME_CASELOG + " ADD column upload integer default 0");
			// 版本5之前升级时这两张表已按含upload字段的结构创建
			if (oldVersion >= 5) {
				// Take oldVersion 4 as an example. The version 5 block has just created these
				// tables with upload, so this ALTER would fail on a duplicate column. At
				// oldVersion 5 or 6, the tables came from the earlier create strings without
				// upload and need the column added.
				db.execSQL("ALTER TABLE " + TABLE_NAME_RSSH2 + " ADD column upload integer default 0");
				db.execSQL("ALTER TABLE " + TABLE_NAME_GSPC + " ADD column upload integer default 0");
			}
		}
		// The two new tables are created from their current statements. The search table gets sj
		// only if it was built before this upgrade run.
		if (oldVersion < 8) {
			// 读信息记录
			db.execSQL(SQL_CREATE_READ_RECORD);
			// 服务器搜索记录表
			db.execSQL(SQL_CREATE_SERVER_SEARCH);
			//搜索记录表加sj字段，版本6之前升级时已随建表创建
			if (oldVersion >= 6) {
				// This runs only for oldVersion 6 or 7, where tb_search was created by the version
				// 6 step without sj. At oldVersion 5 or lower, the "< 6" block above has just
				// created the table with sj.
				db.execSQL("ALTER TABLE " + TABLE_NAME_SEARCH + " ADD column sj varchar(15)");
			}
		}
	}

	/**
	 * This runs only for a database file with no stored version. After it returns, the framework
	 * records DATABASE_VERSION and does not call onUpgrade, so the create strings alone must yield
	 * the full version 8 schema.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v(TAG, "DatabaseHelper On Create.");
		// There are eleven statements, one per table-name constant, including tb_rssh alongside
		// tb_rssh2. Any table added to the schema needs a line here as well as an upgrade step.
		db.execSQL(SQL_CREATE_TABLE_CASE);
		db.execSQL(SQL_CREATE_TABLE_WAKE);
		db.execSQL(SQL_CREATE_CASELOG);
		db.execSQL(SQL_CREATE_RSSH);
		db.execSQL(SQL_CREATE_RSSH2);
		db.execSQL(SQL_CREATE_GSPC);//工伤赔偿
		db.execSQL(SQL_CREATE_TJSJ_AREA);//统计数据表(政区)
		db.execSQL(SQL_CREATE_TJSJ_COUNTRY);//统计数据表(全国)
		db.execSQL(SQL_CREATE_SEARCH);//搜索记录表
		db.execSQL(SQL_CREATE_READ_RECORD);//读信息记录
		db.execSQL(SQL_CREATE_SERVER_SEARCH);//服务器搜索记录表

	}

}
