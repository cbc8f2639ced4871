/*
 * Keeps one process-wide SQLite helper for xyb.db and shares a single writable connection by
 * counting opens. The first openDatabase opens the connection, and the closeDatabase that brings
 * the count back to zero closes it. init must run before getInstance, which otherwise returns
 * null, and every public method is synchronized.
 */
package com.brinevik.xyb.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：打开计数，最后一个使用者关闭时才真正关闭
 */
public class DBManager {

    private static final String DB_NAME = "xyb.db";
    private static final int DB_VERSION = 1;

    private static DBManager instance;
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    /**
     * Number of openDatabase calls not yet matched by a closeDatabase call.
     */
    private int openCount;

    private DBManager(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // 与 db.bean.AdressListBean / PhoneListBean 的表名和列一致
                db.execSQL("create table if not exists address (address text(50));");
                // "if not exists" lets these statements run again without failing when the tables
                // are already there.
                db.execSQL("create table if not exists phone (phone text(11));");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the singleton does not hold on to an
            // activity.
            instance = new DBManager(context.getApplicationContext());
        }
    }

    public static synchronized DBManager getInstance() {
        return instance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        if (openCount == 0) {
            database = helper.getWritableDatabase();
        }
        openCount++;
        return database;
    }

    public synchronized void closeDatabase(SQLiteDatabase db) {
        // A close with nothing open returns early, so the count never goes below zero.
        if (db == null || openCount == 0) {
            return;
        }
        // For example, two opens and then two closes take the count 2, 1, 0, and only the last
        // close shuts the connection.
        if (--openCount == 0) {
            database.close();
        }
    }
}
