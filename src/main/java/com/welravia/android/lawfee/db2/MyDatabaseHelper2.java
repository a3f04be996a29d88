/*
 * Resolves the app database path for LawFeeConst2._db_name2, the file DbVersion2 writes the
 * bundled asset into; getDb only builds the path.
 */
package com.welravia.android.lawfee.db2;

import android.content.Context;

import com.welravia.android.lawfee.busi.LawFeeConst2;

import java.io.File;

public class MyDatabaseHelper2
{
  public MyDatabaseHelper2(Context context)
  {
    this.context = context;
  }

  private static final String DB_NAME = LawFeeConst2._db_name2;
  private Context context;

  public File getDb()
  {
    File database = this.context.getDatabasePath(DB_NAME);

    return database;
  }
}
