/*
 * Stand-in for WCDB's SQLiteDatabase (not the real library): opens the file with Android's own
 * android.database.sqlite.SQLiteDatabase and hands every call on to it. The key and the cipher spec
 * are ignored, so the databases are plain (unencrypted) SQLite files.
 */
package com.tencent.wcdb.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;

import java.io.File;

public class SQLiteDatabase {
	private final android.database.sqlite.SQLiteDatabase mDatabase;

	private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
		mDatabase = database;
	}

	public static SQLiteDatabase openOrCreateDatabase(File file, byte[] password,
			SQLiteCipherSpec cipher, android.database.sqlite.SQLiteDatabase.CursorFactory factory,
			DatabaseErrorHandler errorHandler) {
		return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(
				file.getPath(), factory, android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY,
				errorHandler));
	}

	public void execSQL(String sql) {
		mDatabase.execSQL(sql);
	}

	public void execSQL(String sql, Object[] bindArgs) {
		mDatabase.execSQL(sql, bindArgs);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return mDatabase.insert(table, nullColumnHack, values);
	}

	public long replace(String table, String nullColumnHack, ContentValues values) {
		return mDatabase.replace(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return mDatabase.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return mDatabase.delete(table, whereClause, whereArgs);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return mDatabase.rawQuery(sql, selectionArgs);
	}
}
