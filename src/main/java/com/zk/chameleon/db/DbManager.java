package com.zk.chameleon.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * zk_user.db 用户数据库连接管理，多处打开时共用一个连接，最后一个关闭时才真正关闭
 */
public class DbManager {

    private static DbManager sInstance;
    private final SQLiteOpenHelper mDatabaseHelper;
    private int mOpenCounter;
    private SQLiteDatabase mDatabase;

    protected DbManager(SQLiteOpenHelper helper) {
        mDatabaseHelper = helper;
    }

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (sInstance == null) {
            sInstance = new DbManager(helper);
        }
    }

    public static synchronized DbManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(DbManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }

    public synchronized SQLiteDatabase openDatabase() {
        mOpenCounter++;
        if (mOpenCounter == 1) {
            // 第一次打开
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        mOpenCounter--;
        if (mOpenCounter == 0) {
            // 没有使用者时关闭
            mDatabase.close();
        }
    }
}
