/*
 * Opens the favorites SQLite file in a directory from StoragePaths that is created on demand, and
 * defines its single favorite table at schema version 1. One helper is shared through getInstance,
 * and FavoriteDao also uses it as its lock.
 */
package com.quaderex.app.favorite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;

public class FavoriteDbHelper extends SQLiteOpenHelper {
	private static FavoriteDbHelper instance;
	
	public FavoriteDbHelper(Context context) {
		super(context, FileStore.getOrCreateDir(StoragePaths.dbFileDir)+ "/couponbox.db",
				null, 1);
		
	}

	/**
	 * Lazily creates the shared helper; synchronized so concurrent first calls build only one. The
	 * context given on any later call is ignored.
	 */
	public synchronized  static FavoriteDbHelper getInstance(Context context) {
		if(null == instance){
			instance = new FavoriteDbHelper(context);
		}
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except _id is VARCHAR, so prices and dates are stored as text;
		// FavoriteDao's positional insert depends on this column order.
		db.execSQL("create table favorite(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "brandid VARCHAR," + "brandname VARCHAR," + "brandlogo VARCHAR,"
				+ "goodsid VARCHAR," + "goodsname VARCHAR," + "goodsprice VARCHAR,"
				+ "goodslogo VARCHAR," + "goodsday VARCHAR,"+ "goodstime VARCHAR,"+ "goodspic VARCHAR,"
				+ "goodscode VARCHAR);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
