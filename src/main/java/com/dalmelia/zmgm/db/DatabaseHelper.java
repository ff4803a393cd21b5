package com.dalmelia.zmgm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.a.l;
import com.j256.ormlite.android.apptools.h;
import com.j256.ormlite.g.c;
import com.j256.ormlite.h.f;
import com.dalmelia.zmgm.domain.NoticeInfo_bk;
import com.dalmelia.zmgm.util.ToastUtil;

import java.sql.SQLException;

public class DatabaseHelper extends h {

    private static DatabaseHelper instance;
    private static String databaseName = "db";

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    /**
     * Created lazily with name "db" and version 1; ToastUtil must already hold a context.
     */
    public static DatabaseHelper getInstance() {
        if(instance == null) {
            instance = new DatabaseHelper(ToastUtil.getContext(), databaseName, null, 1);
        }
        return instance;
    }

    @Override
    public void a(SQLiteDatabase database, c connectionSource) {
        // A SQLException is logged, not thrown, so the caller never sees the failure.
        try {
            f.a(connectionSource, NoticeInfo_bk.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Unable to getInstance datbases", e);
        }
    }

    @Override
    public void a(SQLiteDatabase database, c connectionSource, int oldVersion, int newVersion) {

    }

    public l<NoticeInfo_bk, Integer> getNoticeDao() throws SQLException {
        l<NoticeInfo_bk, Integer> noticeDao = null;
        if(noticeDao == null) {
            noticeDao = a(NoticeInfo_bk.class);
        }
        return noticeDao;
    }
}
