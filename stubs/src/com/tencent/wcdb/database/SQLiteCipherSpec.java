/*
 * Stand-in for WCDB's SQLiteCipherSpec (not the real library): holds the cipher settings the app
 * passes. The SQLiteDatabase stand-in opens plain SQLite files and does not use them.
 */
package com.tencent.wcdb.database;

public class SQLiteCipherSpec {
	private int mPageSize;
	private int mSQLCipherVersion;

	public SQLiteCipherSpec setPageSize(int pageSize) {
		mPageSize = pageSize;
		return this;
	}

	public SQLiteCipherSpec setSQLCipherVersion(int version) {
		mSQLCipherVersion = version;
		return this;
	}
}
