/*
 * Opens the SQLite file videoad.db at schema version 1 and creates one table, videoad. Each row
 * holds an autoincrement _id, a url, the video bytes as a BLOB, and a createDate that defaults to
 * the insert time.
 */
package com.torviren.ad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the cached ad videos, one row per URL; column order is what CommentsDataSource reads.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "videoad.db";
	private static final int DATABASE_VERSION = 1;

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE videoad (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, "
				+ "videoData BLOB, createDate DATETIME DEFAULT CURRENT_TIMESTAMP)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table with every cached video and builds it empty again.
		db.execSQL("DROP TABLE IF EXISTS videoad");
		onCreate(db);
	}
}
