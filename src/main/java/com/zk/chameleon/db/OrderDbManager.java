package com.zk.chameleon.db;

import android.database.sqlite.SQLiteOpenHelper;

/**
 * zk_order.db 订单数据库连接管理，与 DbManager 相同的共用连接方式，单独一个实例
 */
public class OrderDbManager extends DbManager {

    private static OrderDbManager sInstance;

    private OrderDbManager(SQLiteOpenHelper helper) {
        super(helper);
    }

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (sInstance == null) {
            sInstance = new OrderDbManager(helper);
        }
    }

    public static synchronized OrderDbManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(OrderDbManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return sInstance;
    }
}
