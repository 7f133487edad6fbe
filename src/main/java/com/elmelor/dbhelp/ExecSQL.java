/*
 * Inserts, updates, deletes and reads rows of the name/pass table defined in DBHelpSQL, and maps
 * them to and from CreditAccountManage objects. Each public method opens a writable database into
 * one static handle, runs its operation, then closes and clears that handle before returning. No
 * connection stays open between calls. The static handle is shared by every instance, whether it
 * was made through getInstance or through the public constructor.
 */
package com.elmelor.dbhelp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elmelor.entity.CreditAccountManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户表的增删改查，每次操作前打开数据库，操作后关闭。
 */
public class ExecSQL {
    /**
     * This context is used only to build the DBHelpSQL helper when the handle is opened.
     */
    private Context           context;
    /**
     * Created on the first getInstance call. The context passed then is the one kept; contexts
     * given in later calls are ignored.
     */
    private static ExecSQL    instance;

    /**
     * This is null whenever no operation is running. openDatabase fills it and closeDatabase
     * empties it.
     */
    private static SQLiteDatabase database;

    public ExecSQL(Context context) {
        this.context = context;
    }

    public static ExecSQL getInstance(Context context) {
        if (instance == null) {
            instance = new ExecSQL(context);
        }

        return instance;
    }

    private static void openDatabase(Context context) {
        // An open handle is reused. A new helper is built each time the handle is null.
        if (database == null) {
            database = new DBHelpSQL(context).getWritableDatabase();
        }
    }

    private static void closeDatabase(Context context) {
        if (database != null) {
            database.close();
            // The handle is cleared after closing, so the next openDatabase call opens a fresh one
            // instead of reusing a closed one.
            database = null;
        }
    }

    /**
     * 插入账户记录
     *
     * @param creditAccountManageEntity
     */
    public long insertAccount(CreditAccountManage creditAccountManageEntity) {
        openDatabase(context);
        ContentValues values = new ContentValues();
        values.put(DBHelpSQL.COLUMN_NAME, creditAccountManageEntity.getBankUserName());
        values.put(DBHelpSQL.COLUMN_PASS, creditAccountManageEntity.getBankUserPass());
        // Returns the new _id, or -1 if SQLite rejects the insert.
        long rowId = database.insert(DBHelpSQL.TABLE_NAME, null, values);
        closeDatabase(context);
        return rowId;
    }

    /**
     * 删除不需要的数据
     *
     * @param removeList
     */
    public void deleteByNames(List<String> removeList) {
        openDatabase(context);
        // The database is already open at this check, so the early return must still close it.
        if (removeList == null || removeList.size() == 0) {
            closeDatabase(context);
            return;
        }
        // Each name runs as its own DELETE, and each removes every row with that name, not just
        // one.
        for (String nameStr : removeList) {
            database.delete(DBHelpSQL.TABLE_NAME, DBHelpSQL.COLUMN_NAME + " =? ",
                    new String[] { nameStr });
        }
        closeDatabase(context);
    }

    public void deleteById(long id) {
        openDatabase(context);
        // Matches on _id. An id with no row deletes nothing and raises no error.
        database.delete(DBHelpSQL.TABLE_NAME, DBHelpSQL.COLUMN_ID + "=" + id, null);
        closeDatabase(context);
    }

    public void updateAccount(long id, CreditAccountManage creditAccountManageEntity) {
        openDatabase(context);
        ContentValues values = new ContentValues();
        values.put(DBHelpSQL.COLUMN_NAME, creditAccountManageEntity.getBankUserName());
        values.put(DBHelpSQL.COLUMN_PASS, creditAccountManageEntity.getBankUserPass());
        // Overwrites both name and pass of the row with this _id. An id with no row leaves the
        // table unchanged.
        database.update(DBHelpSQL.TABLE_NAME, values, DBHelpSQL.COLUMN_ID + "=" + id, null);
        closeDatabase(context);
    }

    /**
     * 查询是否存在已经存在的账户名，不存在时返回 -2
     *
     * @param name
     */
    public long queryIdByName(String name) {
        openDatabase(context);
        // -2 is returned when no row has this name.
        long itemId = -2;
        // All columns are selected, so cursor index 0 is _id. Sorting by name cannot rank rows
        // that share the same name, so with duplicate names the id returned is whichever matching
        // row the cursor yields first.
        Cursor cursor = database.query(DBHelpSQL.TABLE_NAME, null, DBHelpSQL.COLUMN_NAME + " =? ",
                new String[] { name }, null, null, DBHelpSQL.COLUMN_NAME + " desc");


        if (cursor.moveToNext()) {
            itemId = cursor.getLong(0);
        }
        cursor.close();
        closeDatabase(context);

        return itemId;
    }

    public  List<CreditAccountManage> queryAllAccounts() {
        openDatabase(context);
        List<CreditAccountManage> accountManageEntities = new ArrayList <CreditAccountManage>();
        Cursor cursor = database.query(DBHelpSQL.TABLE_NAME, null, null, null, null, null, null);

        long id;
        String name, pass;
        CreditAccountManage creditAccountManageEntity;

        // Builds one entity per row, in the order SQLite returns the rows; an empty table gives an
        // empty list, not null. For example, the row (5, "a", "b") becomes new
        // CreditAccountManage(5, "a", "b").
        while (cursor.moveToNext()) {
            id = cursor.getLong(0);
            name = cursor.getString(1);
            pass = cursor.getString(2);
            creditAccountManageEntity = new CreditAccountManage(id, name, pass);
            accountManageEntities.add(creditAccountManageEntity);
        }

        cursor.close();
        closeDatabase(context);

        return accountManageEntities;
    }
}
