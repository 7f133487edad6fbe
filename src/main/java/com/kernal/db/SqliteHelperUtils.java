/*
 * Wraps a SQLiteOpenHelper that creates three tables (doctypetable, wt_lsc and old_lsc) and offers
 * write, batch-write and query helpers over it. The helper sits in a static field, so the first
 * constructor call fixes the database name and version for every later instance. execSql and
 * execBatch each open the writable database, run inside a transaction and close the database
 * before returning. rawQuery leaves the database open so its cursor can be read, and queryData
 * uses it to fetch wt_content from the first row.
 */
package com.kernal.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Iterator;
import java.util.List;

/**
 * 数据库操作类
 *
 */
public class SqliteHelperUtils {

    class SqliteHelper extends SQLiteOpenHelper {

        public SqliteHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // IF NOT EXISTS keeps these statements harmless when a table is already there.
            String sql1 = "Create table IF NOT EXISTS doctypetable( _id INTEGER PRIMARY KEY AUTOINCREMENT, documentType TEXT,nMainID TEXT)";//doctype表
			String sql2 = "Create table IF NOT EXISTS wt_lsc( _id INTEGER PRIMARY KEY AUTOINCREMENT, wt_content TEXT)";
			String sql3 = "Create table IF NOT EXISTS old_lsc( _id INTEGER PRIMARY KEY AUTOINCREMENT, wt_content TEXT)";//旧lsc
			db.execSQL(sql1);
            db.execSQL(sql2);
            db.execSQL(sql3);
            System.out.println("创建表");
        }//end onCreate()

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Raising the version only runs this print; existing tables keep their schema.
            System.out.println("更新了");
        }//end onUpgrade()

    }

    private static SqliteHelper dbHelper = null;

    /**
     * 构造
     *
     * @param context    上下文
     * @param dbName     数据库名称
     * @param newVersion 版本号
     */
    public SqliteHelperUtils(Context context, String dbName, int newVersion) {
        // Only the first call builds the helper; later calls with another name or version still
        // use the first database.
        if (null == dbHelper) {
            dbHelper = new SqliteHelper(context, dbName, newVersion);
        }
    }//end SqliteHelperUtils()


    /**
     * 数据库执行操作 INSERT/UPDATE/DELETE/REPLACE
     *
     * @param sqlStr 执行语句
     * @param args   参数
     * @return 是否操作成功
     */
    public boolean execSql(String sqlStr, Object[] args) {
        boolean result = false;
        // The transaction begins before the open/read-only check; if that check fails nothing
        // runs, the finally block still ends the transaction and closes the database, and false is
        // returned.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            if (null != database && database.isOpen() && !database.isReadOnly()) {
                // A null or empty args array runs the statement without bind arguments; any
                // exception leaves result false, and since setTransactionSuccessful was not
                // reached the transaction rolls back.
                if (null != args && args.length > 0) {
                    database.execSQL(sqlStr, args);
                } else {
                    database.execSQL(sqlStr);
                }
                result = true;
                database.setTransactionSuccessful();
            }//end if
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database) {
                database.endTransaction();
                database.close();
            }//end if
        }//end try
        return result;
    }//end execSql()


    /**
     * 数据库执行操作 INSERT/UPDATE/DELETE/REPLACE
     *
     * @param sqlStr   执行语句
     * @param argsList 参数数组
     * @return 是否操作成功
     */
    public boolean execBatch(String[] sqlStr, List<Object[]> argsList) {
        boolean result = false;
        // A null or empty statement array counts as success with nothing executed.
        if (null != sqlStr && sqlStr.length > 0) {
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            if (null != database && database.isOpen() && !database.isReadOnly()) {
                result = false;
                database.beginTransaction();
                try {
                    // Statement i is paired with the i-th argument array: with three statements
                    // and two argument arrays only the first two run, while more argument arrays
                    // than statements throws, which the empty catch turns into false.
                    if (null != argsList && argsList.size() > 0) {
                        int i = 0;
                        Iterator<Object[]> itr = argsList.iterator();
                        while (itr.hasNext()) {
                            Object[] tempArgs = itr.next();
                            if (null != tempArgs && tempArgs.length > 0) {
                                database.execSQL(sqlStr[i++], tempArgs);
                            } else {
                                database.execSQL(sqlStr[i++]);
                            }//end if
                        }//end while
                    } else {
                        // Without arguments every non-null statement runs in array order.
                        for (String temp : sqlStr) {
                            if (null != temp) {
                                database.execSQL(temp);
                            }//end if
                        }//end for
                    }//end if
                    // Reached only if every statement succeeded; otherwise endTransaction rolls
                    // all of them back.
                    database.setTransactionSuccessful();
                    result = true;
                } catch (Exception e) {
                } finally {
                    if (null != database) {
                        database.endTransaction();
                        database.close();
                    }//end if
                }//end try
            }//end if
        } else {
            result = true;
        }//end if
        return result;
    }//end execBatch()


    /**
     * 数据库执行操作 SELECT
     *
     * @param sqlStr 执行语句
     * @param args   参数
     * @return Cursor 结果集
     */
    public Cursor rawQuery(String sqlStr, Object[] args) {
        Cursor cursor = null;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // When the database is not open or sqlStr is null, null is returned without querying.
        if (null != database && database.isOpen() && null != sqlStr) {
        	database.beginTransaction();
            try {
                // rawQuery binds only strings, so each argument goes through String.valueOf and
                // null stays null, e.g. {5, null} becomes {"5", null}.
                if (null != args && args.length > 0) {
                    String[] strArgs = new String[args.length];
                    for (int i = 0; i < args.length; i++) {
                        strArgs[i] = null == args[i] ? null : String.valueOf(args[i]);
                    }//end for
                    cursor = database.rawQuery(sqlStr, strArgs);
                } else {
                    cursor = database.rawQuery(sqlStr, null);
                }//end if
                database.setTransactionSuccessful();
			} catch (Exception e) {
				System.out.println("异常");
			}finally {
                // The database stays open so the returned cursor can still read from it, and the
                // caller must close the cursor; an exception during the query returns null.
                if (null != database) {
                    database.endTransaction();

                }//end if
            }//end try
        }//end if
        return cursor;
    }//end rawQuery()

    /**
     * 查询第一行的 wt_content 列
     *
     * @param sqlStr 查询语句
     * @param args   参数
     * @return 内容，没有结果时为 null
     */
    public String queryData(String sqlStr, Object[] args) {
        // A null cursor or a result with no rows gives null; any cursor obtained is closed before
        // returning.
        Cursor cursor = rawQuery(sqlStr, args);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("wt_content")) : null;
        } finally {
            cursor.close();
        }
    }//end queryData()

}//end SqliteHelperUtils
