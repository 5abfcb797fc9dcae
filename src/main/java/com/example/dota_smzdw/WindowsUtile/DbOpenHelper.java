/*
 * Opens a SQLite database file at DataBasePack.DB_PATH plus the given name; both callbacks are
 * empty, so the helper never creates tables or migrates.
 */
package com.example.dota_smzdw.WindowsUtile;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//打开DataBasePack复制好的数据库文件
public class DbOpenHelper extends SQLiteOpenHelper {

	public DbOpenHelper(Context context, String name, int version) {
		// The path is built by plain concatenation, so DB_PATH must end with a separator and must
		// be set before construction.
		super(context, DataBasePack.DB_PATH + name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
