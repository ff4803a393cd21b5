/*
 * ORMLite open helper for a database named "db" at version 1 that holds the NoticeInfo_bk table,
 * shared through a lazily created singleton. getInstance builds it on first use, onCreate creates
 * the table, and getNoticeDao hands out its DAO keyed by Integer.
 */
package com.dalmelia.zmgm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dalmelia.zmgm.domain.NoticeInfo_bk;
import com.dalmelia.zmgm.util.ToastUtil;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static DatabaseHelper instance;
    private static String databaseName = "db";

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    public static DatabaseHelper getInstance() {
        if(instance == null) {
            // The context comes from ToastUtil.getContext() and is read only on this first call.
            instance = new DatabaseHelper(ToastUtil.getContext(), databaseName, null, 1);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Runs only when the database file is first created; a SQLException here is logged,
            // not rethrown.
            TableUtils.createTable(connectionSource, NoticeInfo_bk.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Unable to create databases", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    public Dao<NoticeInfo_bk, Integer> getNoticeDao() throws SQLException {
        return getDao(NoticeInfo_bk.class);
    }
}
