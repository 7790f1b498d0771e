/*
 * Creates and upgrades the SQLite database that holds the payment order table read and written by
 * OrderDao.
 */
package com.zk.chameleon.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zk.chameleon.channel.utils.LogUtil;

class OrderDbHelper extends SQLiteOpenHelper {


    /**
     * This is the table name as it is spelled in the stored schema; changing it would point every
     * query at a different table.
     */
    public static final String TABLE_NAME_ORDER = "payOder";
    public static final String DB_NAME = "zk_order.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on databases that already exist.
     */
    private static final int DB_VERSION = 2;

    OrderDbHelper(Context context) {
        super(context, getMyDatabaseName(), null, DB_VERSION);
    }

    private static String getMyDatabaseName() {
        return DB_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d("Order DbHelper  onCreate");
        // 创建表
        String sql = "create table if not exists " + TABLE_NAME_ORDER + " (id INTEGER PRIMARY KEY AUTOINCREMENT,order_no varchar(32) not null ,product_name varchar(64), product_id varchar(32), product_amount int, pay_type int, currency_code varchar(64), total_charge int, num int not null);";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d("Order DbHelper  onUpgrade");
        // 数据库升级
        String sql = "drop table if exists " + TABLE_NAME_ORDER + ";";
        db.execSQL(sql);
        sql = "create table if not exists " + TABLE_NAME_ORDER + " (id INTEGER PRIMARY KEY AUTOINCREMENT,order_no varchar(32) not null ,product_name varchar(64), product_id varchar(32), product_amount int, pay_type int, currency_code varchar(64), total_charge int, num int not null);";
        db.execSQL(sql);
    }

    @Override
    protected void finalize() throws Throwable {
        // 保证数据库连接正常关闭
        close();
        super.finalize();
    }


}
