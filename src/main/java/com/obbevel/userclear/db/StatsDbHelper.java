/*
 * Opens the database at StatsDatabase.dbPath, read once at construction, as version 1 and creates
 * ucstats_event on first creation; onUpgrade does nothing.
 */
package com.obbevel.userclear.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatsDbHelper extends SQLiteOpenHelper {
	
	public StatsDbHelper(final Context context) {
		super(context.getApplicationContext(), StatsDatabase.dbPath, null,1);
	}
	
	@Override
	public void onCreate(final SQLiteDatabase db) {
		// Both columns are NOT NULL, in line with the null check in StatsDatabase.insert.
		final String allEvents = " CREATE TABLE  ucstats_event("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "event_type TEXT NOT NULL, " 
				+ "event_data TEXT NOT NULL"
				+ ");";
		db.execSQL(allEvents);
	}
	
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	}
	
	@Override
	public void onOpen(final SQLiteDatabase db) {
		super.onOpen(db);
	}
	
	@Override
	public synchronized void close() {
		super.close();
	}
}
