/*
 * Creates and versions the SQLite database that MainContentProvider reads and writes. On a fresh
 * install, onCreate creates table_icons and then adds nine more columns with ALTER TABLE. This
 * produces the same schema that a version-1 database gets from onUpgrade.
 */
package com.weldatro.utilities.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MainDatabaseSQLiteOpenHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "weldatro_utilities.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases; each new
	 * version needs a matching branch there, because only oldVersion 1 is handled.
	 */
	public static final int DATABASE_VERSION = 2;
	private String TAG = "WeldatroUtilitiesDatabaseSQLiteHelper";
	Context mContext;

	public MainDatabaseSQLiteOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		Log.d(TAG, "onCreate()");
		// _id is the autoincrementing key whose value the provider's insert returns in its URI.
		database.execSQL("create table table_icons(_id integer primary key autoincrement, date integer, iconResource text , iconFrequency integer DEFAULT 0, iconDuration integer DEFAULT 0, iconDeleted integer DEFAULT 0, iconEdit integer DEFAULT 0, iconPosition integer DEFAULT 0 );");
		
		// Adding the extra columns with the same statements as onUpgrade keeps fresh and upgraded
		// databases identical; the four numbered frequency and duration columns all default to 0.
		database.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconType" + " integer DEFAULT 0");
		database.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconFrequency" + "_1" + " integer DEFAULT 0");
		database.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconFrequency" + "_2" + " integer DEFAULT 0");
		database.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconFrequency" + "_3" + " integer DEFAULT 0");
		database.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconFrequency" + "_4" + " integer DEFAULT 0");
		database.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconDuration" + "_1" + " integer DEFAULT 0");
		database.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconDuration" + "_2" + " integer DEFAULT 0");
		database.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconDuration" + "_3" + " integer DEFAULT 0");
		database.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconDuration" + "_4" + " integer DEFAULT 0");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MainDatabaseSQLiteOpenHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		
		// Any other oldVersion falls through with no schema change. Existing rows stay in place,
		// since ALTER TABLE ADD COLUMN only appends columns and fills existing rows with the
		// default 0.
		if (oldVersion == 1){
			Log.d(TAG, "UPGRADING MAGICK START");
			
			db.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconType" + " integer DEFAULT 0");
			db.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconFrequency" + "_1" + " integer DEFAULT 0");
			db.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconFrequency" + "_2" + " integer DEFAULT 0");
			db.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconFrequency" + "_3" + " integer DEFAULT 0");
			db.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconFrequency" + "_4" + " integer DEFAULT 0");
			db.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconDuration" + "_1" + " integer DEFAULT 0");
			db.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconDuration" + "_2" + " integer DEFAULT 0");
			db.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconDuration" + "_3" + " integer DEFAULT 0");
			db.execSQL("ALTER TABLE " + "table_icons" + " ADD COLUMN " + "iconDuration" + "_4" + " integer DEFAULT 0");
		}
		
		

	}
}
