/*
 * Opens the SQLite database that holds saved user accounts and analysis events, and creates both
 * tables on first open; the connection is closed again when the helper is finalized.
 */
package com.zk.chameleon.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.zk.chameleon.channel.common.bean.SdkInfo;

import java.io.File;

class DbHelper extends SQLiteOpenHelper {


    public static final String TABLE_NAME_USER = "user";
    public static final String DB_NAME = "zk_user.db";

    /**
     * This is one folder on external storage per host package, and getMyDatabaseName creates it
     * before the helper is built.
     */
    public static final String ZK_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".galratro" + File.separator + SdkInfo.getInstance().getPackageName();
    public static final String DB_SDCARD_PATH = ZK_PATH + File.separator + DB_NAME;
    private static final int DB_VERSION = 2;

    DbHelper(Context context) {
        super(context, getMyDatabaseName(), null, DB_VERSION);
    }

    /**
     * Creates the external folder as a side effect and returns only the bare file name, which
     * SQLiteOpenHelper resolves inside the app's own database directory, not under ZK_PATH.
     */
    private static String getMyDatabaseName() {
        File file = new File(ZK_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        return DB_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建表
        String sql = "create table if not exists user(id INTEGER PRIMARY KEY AUTOINCREMENT,user_account varchar(32) not null , password varchar(32) not null,time int not null);";
        // Both statements use if not exists, so running them on a database that already has the
        // tables leaves the tables and their rows as they are.
        db.execSQL(sql);
        sql = "create table if not exists AnalysisEvent (id INTEGER PRIMARY KEY AUTOINCREMENT,createTime int not null , event varchar(64) not null, userName varchar(64) not null , isUploader bit(1) not null);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    protected void finalize() throws Throwable {
        // 保证数据库连接正常关闭
        close();
        super.finalize();
    }


}
