/*
 * Stores payment orders in their own SQLite table so they can be read back and removed later. All
 * methods share one helper, which the first getInstance call registers with OrderDbManager, and
 * each method opens the database through that manager and closes it before returning. Each row
 * carries a counter num: add starts it at 0, update raises it on every row, and delete removes the
 * matched orders together with any row whose counter has reached 3.
 */
package com.zk.chameleon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.ui.js.AccountJsInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单信息存储
 */
public class OrderDao {

    private static OrderDao sInstance;
    public static final String CUR_ACCOUNT = "cur";

    private OrderDao(Context context) {
        // 初始化database
        OrderDbHelper mOpenHelper = new OrderDbHelper(context);
        OrderDbManager.initializeInstance(mOpenHelper);

    }

    /**
     * Builds the single instance lazily; only the context of the first call is used, and later
     * contexts are ignored.
     */
    public static OrderDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OrderDao(context);
        }
        return sInstance;
    }


    public boolean add(PayInfo info) {
        SQLiteDatabase db = OrderDbManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("order_no", info.getOrder_no());
        cv.put("product_name", info.getProduct_name());
        cv.put("product_id", info.getProduct_id());
        cv.put("product_amount", info.getProduct_amount());
        cv.put("pay_type", info.getPay_type());
        // The currency_code column is filled from AccountJsInterface.out_order, not from info.
        cv.put("currency_code", AccountJsInterface.out_order);
        cv.put("total_charge", info.getTotal_charge());
        cv.put("num", 0);
        LogUtil.d("将订单放入数据库:" + info.toString());
        long rst = db.insert(OrderDbHelper.TABLE_NAME_ORDER, null, cv);
        cv.clear();
        OrderDbManager.getInstance().closeDatabase(); // 关闭数据库连接
        // insert returns -1 when the row could not be written, so that case yields false.
        return !(rst == -1);
    }

    public boolean isOrderExist(String order_no) {
        SQLiteDatabase db = OrderDbManager.getInstance().openDatabase();
        Cursor cursor = db.query(OrderDbHelper.TABLE_NAME_ORDER, new String[]{"order_no"}, "order_no=?", new String[]{order_no}, null, null, null);
        boolean result = false;
        // Returns true as soon as one row matches; duplicate order numbers don't change the
        // result.
        if (cursor.moveToNext()) {
            result = true;
        }
        cursor.close();
        OrderDbManager.getInstance().closeDatabase(); // 关闭数据库连接
        return result;
    }

    public boolean delete(List<String> orderlist) {
        SQLiteDatabase db = OrderDbManager.getInstance().openDatabase();
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        int rownumber = 0;
        // Builds one placeholder per list entry, joined with or: two orders give "order_no=? or
        // order_no=?", bound in list order. An empty list skips this delete.
        if (!orderlist.isEmpty()) {
            for (String id : orderlist) {
                if (isFirst) {
                    sb.append("order_no=?");
                    isFirst = false;
                } else {
                    sb.append(" or order_no=?");
                }
            }
            rownumber = db.delete(OrderDbHelper.TABLE_NAME_ORDER, sb.toString(), orderlist.toArray(new String[]{}));
        }
        // Runs on every call, even with an empty list: rows whose num has reached 3, such as an
        // order that was stored through three update calls, are removed, and their count is added
        // to the total.
        rownumber += db.delete(OrderDbHelper.TABLE_NAME_ORDER, "num>=?", new String[]{String.valueOf(3)});
        OrderDbManager.getInstance().closeDatabase(); // 关闭数据库连接
        // True when either delete removed at least one row.
        return !(rownumber == 0);
    }


    public List<String> findAllOrderNo() {
        List<String> result = new ArrayList<>();
        SQLiteDatabase db = OrderDbManager.getInstance().openDatabase();
        Cursor cursor = db.query(OrderDbHelper.TABLE_NAME_ORDER, new String[]{"order_no", "num"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            result.add(cursor.getString(0));
        }
        cursor.close();
        OrderDbManager.getInstance().closeDatabase(); // 关闭数据库连接
        return result;
    }

    public List<PayInfo> findAll(List<String> orderlist) {
        List<PayInfo> result = new ArrayList<>();
        // An empty list returns an empty result without opening the database, so the where clause
        // is never built empty.
        if (orderlist.isEmpty()) {
            return result;
        }
        SQLiteDatabase db = OrderDbManager.getInstance().openDatabase();
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        for (String id : orderlist) {
            if (isFirst) {
                sb.append("order_no=?");
                isFirst = false;
            } else {
                sb.append(" or order_no=?");
            }
        }
        Cursor cursor = db.query(OrderDbHelper.TABLE_NAME_ORDER, new String[]{"order_no"
                , "product_name", "product_id", "product_amount", "pay_type", "currency_code", "total_charge"}
                , sb.toString(), orderlist.toArray(new String[]{}), null, null, null);
        // Cursor indexes follow the projection above, from 0 for order_no to 6 for total_charge;
        // num is not read back.
        while (cursor.moveToNext()) {
            PayInfo info = new PayInfo();
            info.setOrder_no(cursor.getString(0));
            info.setProduct_name(cursor.getString(1));
            info.setProduct_id(cursor.getString(2));
            info.setProduct_amount(cursor.getInt(3));
            info.setPay_type(cursor.getInt(4));
            info.setCurrency_code(cursor.getString(5));
            info.setTotal_charge(cursor.getInt(6));

            result.add(info);
        }
        cursor.close();
        OrderDbManager.getInstance().closeDatabase(); // 关闭数据库连接
        return result;
    }

    public void update() {
        SQLiteDatabase db = OrderDbManager.getInstance().openDatabase();
        // Raises num by one on every row at once, not on a single order; see delete for how the
        // counter is used.
        db.execSQL("UPDATE " + OrderDbHelper.TABLE_NAME_ORDER + " SET num=num+1");
        OrderDbManager.getInstance().closeDatabase(); // 关闭数据库连接
    }

}
