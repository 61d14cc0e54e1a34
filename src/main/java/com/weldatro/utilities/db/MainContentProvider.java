/*
 * Exposes three SQLite tables through content URIs, with a UriMatcher turning each URI path into a
 * code that selects the table for insert, update, query and deleteMultiple. onCreate opens the
 * writable database into a static field and stores the context statically, so the static
 * updateNotify works only after the provider has been created. Writes call notifyChange on the
 * URI, and query registers the returned cursor for that same URI, so observers reload after
 * changes. The sound_icons path is backed by the table_icons table.
 */
package com.weldatro.utilities.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

public class MainContentProvider extends ContentProvider {
	
	private String TAG = "MainContentProvider";
	private static SQLiteDatabase db;
	private static final String AUTHORITY = "com.weldatro.utilities.db";

	private static final String DBNAME = "weldatro_utilities.db";
	
	private static final String PATH_BASE = "main";
	private static final String PATH_TRIPS = "trips";
	private static final String PATH_CAMERA_RECORDINGS = "camera_recordings";
	private static final String PATH_SOUND_ICONS = "sound_icons";

	/**
	 * MAIN is registered in the matcher but no switch below handles it, so requests for
	 * CONTENT_URI_MAIN reach the default branch and throw IllegalArgumentException.
	 */
	private static final int MAIN = 1000;
	private static final int TRIPS = 10;
	private static final int CAMERA_RECORDINGS = 100;
	private static final int SOUND_ICONS = 200;
	
	static Context mContext;

	public static final Uri CONTENT_URI_MAIN = Uri.parse("content://" + AUTHORITY + "/" + PATH_BASE);
	public static final Uri CONTENT_URI_TRIPS = Uri.parse("content://" + AUTHORITY + "/" + PATH_TRIPS);
	public static final Uri CONTENT_URI_CAMERA_RECORDINGS = Uri.parse("content://" + AUTHORITY + "/" + PATH_CAMERA_RECORDINGS);
	public static final Uri CONTENT_URI_SOUND_ICONS = Uri.parse("content://" + AUTHORITY + "/" + PATH_SOUND_ICONS);

	private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		sURIMatcher.addURI(AUTHORITY, PATH_BASE, MAIN);
		sURIMatcher.addURI(AUTHORITY, PATH_TRIPS, TRIPS);
		sURIMatcher.addURI(AUTHORITY, PATH_CAMERA_RECORDINGS, CAMERA_RECORDINGS);
		sURIMatcher.addURI(AUTHORITY, PATH_SOUND_ICONS, SOUND_ICONS);

	}
	MainDatabaseSQLiteOpenHelper mSQLiteOpenHelper;

	@Override
	public boolean onCreate() {
		mSQLiteOpenHelper = new MainDatabaseSQLiteOpenHelper(getContext());
		db = mSQLiteOpenHelper.getWritableDatabase();
		mContext = getContext();
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {

		Uri newUri;
		long id;
		int uriType = sURIMatcher.match(uri);
		Log.d(TAG, "Uri insert ()  uri =" + uri + "   ContentValues =  " + values);
		switch (uriType) {
		case TRIPS:
			id = db.insert("trips", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			// The returned Uri is relative, table path plus row id, e.g. "trips/12";
			// SQLiteDatabase.insert returns -1 on error, which would give "trips/-1".
			newUri = Uri.parse("trips" + "/" + id);
			break;
		case CAMERA_RECORDINGS:
			id = db.insert("camera_recordings", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			newUri = Uri.parse("camera_recordings" + "/" + id);
			break;
		case SOUND_ICONS:
			id = db.insert("table_icons", null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			newUri = Uri.parse("sound_icons" + "/" + id);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		return newUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// This standard delete removes nothing and always returns 0; deleteMultiple is the method
		// that deletes rows.
		return 0;
	}
	
	/*
	 * Deletes rows matching each where clause in toDelete; selection and selectionArgs are ignored.
	 */
	public int deleteMultiple(Uri uri, String selection, String[] selectionArgs, String[] toDelete) {

		int deleted = 0;
		int uriType = sURIMatcher.match(uri);
		switch (uriType) {
		case TRIPS:
			
			// The sum of rows removed across all clauses is returned, and one change notification
			// is sent for the whole batch.
			deleted = deleteRows("trips", toDelete);
			getContext().getContentResolver().notifyChange(uri, null);
			return deleted;

		case CAMERA_RECORDINGS:
			deleted = deleteRows("camera_recordings", toDelete);
			getContext().getContentResolver().notifyChange(uri, null);
			return deleted;
		case SOUND_ICONS:
			deleted = deleteRows("table_icons", toDelete);
			getContext().getContentResolver().notifyChange(uri, null);
			return deleted;

		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}
	}
	
	private int deleteRows(String table, String[] toDelete){
		int deleted = 0;
		// Each array entry is used as a complete WHERE clause with no bound arguments. For
		// {"_id=3", "_id=7"}, two deletes run and the result is their sum, e.g. 2 when both rows
		// exist. An empty array deletes nothing and returns 0, and a null array throws
		// NullPointerException.
		for (int i=0; i<toDelete.length; i++){
			deleted += db.delete(table, toDelete[i], null);	
		}
		return deleted;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		
		int intUPDATED;

		switch(sURIMatcher.match(uri)){
		case TRIPS:
			// selection and selectionArgs go straight to SQLiteDatabase.update, so a null
			// selection updates every row of the table.
			intUPDATED = db.update("trips", values, selection, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			break;
		case CAMERA_RECORDINGS:
			intUPDATED = db.update("camera_recordings", values, selection, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			break;
		case SOUND_ICONS:
			intUPDATED = db.update("table_icons", values, selection, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		return intUPDATED;
	}
	
	/**
	 * This static variant of update relies on the db and mContext set in onCreate. Passing notify
	 * false lets a caller run several updates without each one triggering observers. notify is a
	 * Boolean, so null throws NullPointerException on unboxing.
	 */
	public static int updateNotify(Uri uri, ContentValues values, String selection, String[] selectionArgs, Boolean notify) {
		int intUPDATED;

		switch(sURIMatcher.match(uri)){
		case TRIPS:
			intUPDATED = db.update("trips", values, selection, selectionArgs);
			if (notify) mContext.getContentResolver().notifyChange(uri, null);
			break;
		case CAMERA_RECORDINGS:
			intUPDATED = db.update("camera_recordings", values, selection, selectionArgs);
			if (notify) mContext.getContentResolver().notifyChange(uri, null);
			break;
		case SOUND_ICONS:
			intUPDATED = db.update("table_icons", values, selection, selectionArgs);
			if (notify) mContext.getContentResolver().notifyChange(uri, null);
			break;

		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		return intUPDATED;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Using SQLiteQueryBuilder instead of query() method
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		int uriType = sURIMatcher.match(uri);
		
		Log.d(TAG, " uriType = " + uriType);
		
		switch (uriType) {
		case TRIPS:
			queryBuilder.setTables("trips");
			break;
		case CAMERA_RECORDINGS:
			queryBuilder.setTables("camera_recordings");
			break;
		case SOUND_ICONS:
			queryBuilder.setTables("table_icons");
			break;

		default:
			throw new IllegalArgumentException("Unknown URI: " + uri);
		}

		Log.d("SELECTION", " " + selection);
		Log.d("PROJECTION", " " + projection);

		// Make the query.
		Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);

		// Tying the cursor to the request URI means the notifyChange calls in insert, update and
		// deleteMultiple mark it as changed for any observer.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);

		Log.d("cursor.getCount()", "" + cursor.getCount());

		return cursor;
	}
}
