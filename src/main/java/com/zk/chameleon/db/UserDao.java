/*
 * Keeps user accounts with their password and a last-update time in the user table of DbHelper's
 * database. The first getInstance call registers the helper with DbManager and seeds a row for the
 * account "cur" with an empty password, so update calls for that account find a row. Each method
 * opens the database through DbManager and closes it before returning.
 */
package com.zk.chameleon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zk.chameleon.channel.utils.TimeUtil;

/**
 * 用户信息存储
 */
public class UserDao {

    private static UserDao sInstance;
    public static final String CUR_ACCOUNT = "cur";

    private UserDao(Context context) {
        // 初始化database
        DbHelper mOpenHelper = new DbHelper(context);
        DbManager.initializeInstance(mOpenHelper);

        //初始化第一个数据
        if (!findUserAccount(CUR_ACCOUNT)) {
            add(CUR_ACCOUNT, "");
        }
    }

    public static UserDao getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UserDao(context);
        }
        return sInstance;
    }


    /**
     * user_account has no unique constraint, so adding an existing account stores a second row;
     * the method returns false only when the insert fails.
     */
    public boolean add(String user_account, String password) {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("user_account", user_account);
        cv.put("password", password);
        // time is set from TimeUtil.unixTime on insert and on both updates.
        cv.put("time", TimeUtil.unixTime());
        long rst = db.insert(DbHelper.TABLE_NAME_USER, null, cv);
        cv.clear();
        DbManager.getInstance().closeDatabase(); // 关闭数据库连接
        return !(rst == -1);
    }

    public boolean delete(String user_account) {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        int rownumber = db.delete(DbHelper.TABLE_NAME_USER, "user_account=?", new String[]{user_account});
        DbManager.getInstance().closeDatabase(); // 关闭数据库连接
        return !(rownumber == 0);
    }

    /**
     * Touches only the time column; returns false when no row has that account, and updates every
     * matching row when there are several.
     */
    public boolean updateTime(String user_account) {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("time", TimeUtil.unixTime());
        int rownumber = db.update(DbHelper.TABLE_NAME_USER, cv, "user_account=?", new String[]{user_account});
        cv.clear();
        DbManager.getInstance().closeDatabase(); // 关闭数据库连接
        return !(rownumber == 0);
    }

    public boolean update(String user_account, String password) {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        ContentValues cv = new ContentValues();
        cv.put("password", password);
        cv.put("time", TimeUtil.unixTime());
        int rownumber = db.update(DbHelper.TABLE_NAME_USER, cv, "user_account=?", new String[]{user_account});
        cv.clear();
        DbManager.getInstance().closeDatabase(); // 关闭数据库连接
        return !(rownumber == 0);
    }

    /**
     * Queries the password column only to test for a match; its value is not read.
     */
    public boolean findUserAccount(String user_account) {
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        Cursor cursor = db.query(DbHelper.TABLE_NAME_USER, new String[]{"password"}, "user_account=?", new String[]{user_account}, null, null, null);
        if (cursor.moveToNext()) {
            cursor.close();
            DbManager.getInstance().closeDatabase(); // 关闭数据库连接
            return true;
        }
        cursor.close();
        DbManager.getInstance().closeDatabase(); // 关闭数据库连接
        return false;
    }

    public String findPassword(String user_account) {
        // Returns an empty string when the account isn't found, which matches the seeded password
        // of "cur"; with duplicates, the first row returned wins.
        String result = "";
        SQLiteDatabase db = DbManager.getInstance().openDatabase();
        Cursor cursor = db.query(DbHelper.TABLE_NAME_USER, new String[]{"password"}, "user_account=?", new String[]{user_account}, null, null, null);
        if (cursor.moveToNext()) {
            result = cursor.getString(0);
        }
        cursor.close();
        DbManager.getInstance().closeDatabase(); // 关闭数据库连接
        return result;
    }

}
