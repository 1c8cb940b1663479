/*
 * Backs a content provider with one SQLite table named by the subclass, stored in a file named
 * after that table. The table gets an autoincrement _id plus the subclass's column list. onCreate
 * only builds the helper, and the database is opened by the first query, insert, update or delete.
 * The uri argument chooses nothing: every call works on the whole table through the selection it
 * is given.
 */
package peter.parker.youtubevod.Database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * A provider over one table in its own database. Queries go through SQLiteQueryBuilder, which
 * wraps the selection in parentheses, so callers' selections may close it and add ORDER BY.
 */
abstract class TableProvider extends ContentProvider {
	private final String table;
	private final String columns;
	private SQLiteOpenHelper helper;

	TableProvider(String table, String columns) {
		this.table = table;
		this.columns = columns;
	}

	@Override
	public boolean onCreate() {
		// Version 1 with an empty onUpgrade: the table is created once, when the file is first
		// made.
		helper = new SQLiteOpenHelper(getContext(), table + ".db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + columns + ")");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(table);
		// No grouping or having clause is applied; the sort order is passed through unchanged.
		return builder.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The new row id is appended to the caller's uri, so id 7 gives that uri plus "/7";
		// SQLiteDatabase.insert reports an unstored row as -1, and that value is appended as-is.
		return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(table, null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// A null selection touches every row; the count of changed rows is returned.
		return helper.getWritableDatabase().update(table, values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(table, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
