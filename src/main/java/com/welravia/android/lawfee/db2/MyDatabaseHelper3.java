/*
 * Resolves the app database path for LawFeeConst2._db_name3, the file that all three services here
 * open and that DbVersion3 overwrites from the assets.
 */
package com.welravia.android.lawfee.db2;

import android.content.Context;

import com.welravia.android.lawfee.busi.LawFeeConst2;

import java.io.File;

public class MyDatabaseHelper3
{
  public MyDatabaseHelper3(Context context)
  {
    this.context = context;
  }

  private static final String DB_NAME = LawFeeConst2._db_name3;
  private Context context;

  public File getDb()
  {
    File database = this.context.getDatabasePath(DB_NAME);

    return database;
  }
}
