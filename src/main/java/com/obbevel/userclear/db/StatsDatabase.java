/*
 * Provides one shared entry point to the stats database and picks its file once. It uses a file in
 * a package-named folder on external storage when FileUtils2 reports a mounted card and
 * RootUtils.hasPermission passes for WRITE_EXTERNAL_STORAGE, and a bare name otherwise. The choice
 * goes into the static dbPath, which StatsDbHelper reads. Every operation locks on the helper and
 * returns null, -1 or 0 when the helper could not be built. query leaves the database open, insert
 * closes it, delete closes the helper, and countRows closes only its cursor.
 */
package com.obbevel.userclear.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.obbevel.userclear.utils.ClearLog;
import com.obbevel.userclear.utils.DebugLog;
import com.obbevel.userclear.utils.FileUtils2;
import com.obbevel.userclear.utils.RootUtils;

import java.io.File;
import java.util.Locale;

public class StatsDatabase {

	private StatsDbHelper helper;
	String dbName = "userclear_stats.db";

	public static String dbPath = null;
	private static StatsDatabase instance = null;
	private Context appContext;

	/**
	 * The first context wins; later calls get the same instance whatever they pass.
	 */
	public static synchronized StatsDatabase getInstance(final Context context) {
		if (instance == null) {
			instance = new StatsDatabase(context);
		}
		return instance;
	}
	
	private StatsDatabase(final Context context) {
		appContext = context.getApplicationContext();
		if (!FileUtils2.isSdCardMounted()
				|| !RootUtils.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", appContext)) {

			ClearLog.error("lost_permission: ", "WRITE_EXTERNAL_STORAGE");
			// A bare name is resolved by SQLiteOpenHelper inside the app's own database directory.
			dbPath = dbName;
		} else {
			try {
				// mkdir creates only the package folder, not missing parents; if anything here
				// throws, dbPath stays null and the check below falls back to the bare name.
				File file = new File(FileUtils2.getExternalStorageDir(), context.getPackageName());
				File db = new File(file, dbName);
				if (!file.exists()) {
					file.mkdir();
				}
				if (!db.exists()) {
					db.createNewFile();
				}
				dbPath = db.getAbsolutePath();
			} catch (Exception e) {
				DebugLog.Logger.error("create userclear_stats.db error ",e.getMessage());
			}
		}

		if(dbPath==null){
			dbPath = dbName;
		}

		try {
			// dbPath must be set before this line because StatsDbHelper reads it when constructed;
			// if construction throws, helper stays null for good.
			helper = new StatsDbHelper(appContext);
		} catch (Exception e) {
			DebugLog.Logger.error("ProviderConstructor Exception ", e.toString());
		}
	}

	public Cursor query(final String table, final String[] columns, final String selection,
			final String[] selectionArgs, final String orderBy) {
		if (helper == null) {
			return null;
		}
		
		synchronized (helper) {
			Cursor cursor = null;
			try {	
				// Left open so the returned cursor stays readable; a SQLiteException yields null.
				final SQLiteDatabase db = helper.getWritableDatabase();
				db.setLocale(Locale.CHINA);
				cursor = db.query(table, columns, selection, selectionArgs, null,
						null, orderBy);
			} catch (final SQLiteException e) {
				DebugLog.Logger.error("query except, table: " + table, e.getMessage());
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			}
			return cursor;
		}
	}
	
	public long insert(final String table, final ContentValues values) {
		if (helper == null) {
			return -1;
		}
		synchronized (helper) {
			SQLiteDatabase db = null;
			long id = -1;
			try {
				db = helper.getWritableDatabase();
				db.setLocale(Locale.CHINA);
				// Values lacking event_type or event_data are not written and give -1; with no _id
				// in values, replace adds a new row.
				if (values.get("event_type") != null && values.get("event_data") != null) {
					id = db.replace(table, null, values);
				}
			} catch (final SQLiteException e) {
				DebugLog.Logger.error("insert except, table: " + table, e.getMessage());
			} finally {
				if (db != null) {
					db.close();
				}
			}
			return id;
		}
	}
	
	public int delete(final String table, final String selection, final String[] selectionArgs) {
		if (helper == null) {
			return 0;
		}
		
		synchronized (helper) {
			int number = 0;
			try {
				final SQLiteDatabase db = helper.getWritableDatabase();
				db.setLocale(Locale.CHINA);
				number = db.delete(table, selection, selectionArgs);
				DebugLog.Logger.info("DELETED " + number + " rows FROM table: " + table,"");
			} catch (final SQLiteException e) {
				DebugLog.Logger.error("delete except, table: " + table, e.getMessage());
			} finally {
				// Closes the whole helper; the next getWritableDatabase call reopens it.
				helper.close();
			}
			return number;
		}
	}
	
	public int countRows(final String table) {
		if (helper == null) {
			return 0;
		}
		
		synchronized (helper) {
			Cursor cursor = null;
			int size = 0;
			try {
				final SQLiteDatabase db = helper.getWritableDatabase();
				db.setLocale(Locale.CHINA);
				// The table name is concatenated into the SQL; 0 is returned when there is no row
				// or the query fails.
				cursor = db.rawQuery(" SELECT COUNT(*) FROM " + table, null);
				if (cursor.moveToNext()) {
					size = cursor.getInt(0);
				}
			} catch (final Exception e) {
				DebugLog.Logger.error("getCount except, table: " + table, e.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return size;
		}
	}

}
