/*
 * Creates and upgrades the local SQLite file holding one table whose rows have an auto-incremented
 * id plus name and pass text columns. SQLiteOpenHelper calls onCreate the first time the file is
 * opened, and calls onUpgrade when the stored version is lower than the one given here.
 */
package com.elmelor.dbhelp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelpSQL extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "dkhelper.db";

    public static final String TABLE_NAME     = "consume";
    public static final String COLUMN_ID      = "_id";
    public static final String COLUMN_NAME    = "name";
    public static final String COLUMN_PASS    = "pass";

    /**
     * ExecSQL reads columns by index 0, 1 and 2, so it depends on this column order (_id, name,
     * pass).
     */
    public static final String CREATE_TABLE_SQL = "Create table " + TABLE_NAME
            + "(" + COLUMN_ID + " integer primary key autoincrement,"
                + COLUMN_NAME + " text," + COLUMN_PASS + " text)";

    /**
     * 数据库构造函数。
     *
     * @param context
     */
    public DBHelpSQL(Context context) {
        // This is schema version 1. onUpgrade runs only after this number is raised above the
        // version stored in the file.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored row is discarded here rather than migrated.
        db.execSQL("DROP TABLE " + TABLE_NAME);
        db.execSQL(CREATE_TABLE_SQL);
    }
}
