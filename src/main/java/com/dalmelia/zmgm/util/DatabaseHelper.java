/*
 * Keeps one process-wide OrmLite SQLite helper, which init must build before getInstance returns
 * anything but null. When the database is first created, the helper creates the BlogInfo table.
 * resetEntity drops the object cache of the DAO for a given entity's class.
 */
package com.dalmelia.zmgm.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.dalmelia.zmgm.domain.BlogInfo;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Stays null until init runs, and each init call replaces it.
	 */
	private static DatabaseHelper instance = null;

	public static void init(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		instance = new DatabaseHelper(context, databaseName, factory,
				databaseVersion);
	}

	public static DatabaseHelper getInstance() {
		return instance;
	}

	public DatabaseHelper(Context context, String databaseName,
			SQLiteDatabase.CursorFactory factory, int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			// A failure is only printed, so the database can exist without this table.
			com.j256.ormlite.table.TableUtils.createTable(connectionSource, BlogInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
	}

	/**
	 * The object is used only for its runtime class; setObjectCache(null) turns caching off on
	 * that class's DAO.
	 */
	public void resetEntity(Object obj) {
		try {
			Dao dao = getDao(obj.getClass());
			dao.setObjectCache(null);
			if (dao != null)
				dao.clearObjectCache();
			Log.d("obj", obj.getClass().getSimpleName());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
