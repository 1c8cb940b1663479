/*
 * Reads and writes CacheAd rows in the videoad table through a SQLite database taken from the
 * helper. open must run before createComment, deleteByURL or getAllCacheAds, because they all use
 * the database field it sets, and close releases the helper.
 */
package com.torviren.ad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CommentsDataSource {
	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;
	/**
	 * Order matters: cursorToComment reads these columns by index 0 to 3.
	 */
	private String[] allColumns = { "_id",
			"url", "videoData", "createDate" };

	public CommentsDataSource(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	private CacheAd cursorToComment(Cursor cursor) {
		CacheAd ad = new CacheAd();
		ad.setId(cursor.getLong(0));
		ad.setUrl(cursor.getString(1));
		ad.setVideoData(cursor.getBlob(2));
		ad.setCreateDate(cursor.getString(3));
		return ad;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Only url and videoData are written; _id and createDate are not set here.
	 */
	public void createComment(CacheAd ad) {
		ContentValues values = new ContentValues();
		values.put("url", ad.getUrl());
		values.put("videoData", ad.getVideoData());
		database.insert("videoad", null,
				values);
		
	}

	public void deleteByURL(String url) {
		// A null url matches no row
		if (url == null) {
			return;
		}
		database.delete("videoad", "url = ?", new String[] { url });
	}

	public List<CacheAd> getAllCacheAds() {
		List<CacheAd> comments = new ArrayList<CacheAd>();

		Cursor cursor = database.query("videoad",
				allColumns, null, null, null, null, null);

		// On an empty table moveToFirst leaves the cursor after the last row, so the loop never
		// runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			CacheAd comment = cursorToComment(cursor);
			comments.add(comment);
			cursor.moveToNext();
		}
		// make sure to close the cursor
		cursor.close();
		return comments;
	}

	public void open() {
		database = dbHelper.getWritableDatabase();

	}
}
