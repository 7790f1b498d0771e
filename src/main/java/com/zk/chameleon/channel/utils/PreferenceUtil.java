package com.zk.chameleon.channel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Android 提供了不少方法进行数据存取,这里 对SharedPreferences 方式进行封装
 */

public class PreferenceUtil {
    public static final String USER = "user";
    /**
     * Cached from the first context passed in, and later contexts reuse it. All values live in the
     * private file named by USER.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * 获取配置工具
     *
     * @param context
     * @return
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences(USER,
                    Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * 获取Editor对象
     *
     * @param context
     * @return
     */
    private static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPreferences(context).edit();
    }

    /**
     * 保存String数据
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putString(Context context, String key, String value) {
        // The put methods use commit(), a synchronous write, while putSet uses apply(), which
        // writes asynchronously.
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存 Int数据
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 保存长整型数据
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 保存Boolean数据
     *
     * @param context
     * @param key
     * @param value
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取String数据
     *
     * @param context
     * @param key
     * @return
     */
    public static String getString(Context context, String key) {
        sharedPreferences = getSharedPreferences(context);
        // A missing key gives "". Likewise getInt and getLong return 0, getBoolean returns false
        // and getSet returns null.
        return sharedPreferences.getString(key, "");
    }

    /**
     * 获取Int类型的数据
     *
     * @param context
     * @param key
     * @return
     */
    public static int getInt(Context context, String key) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt(key, 0);
    }

    /***
     * 获取长整型数据
     *
     * @param context
     * @param key
     * @return
     */
    public static long getLong(Context context, String key) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getLong(key, 0);
    }

    /***
     * 获取布尔类型的数据
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getBoolean(Context context, String key) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 获取布尔类型，默认true
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean getBooleanDefaultTrue(Context context, String key) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getBoolean(key, true);
    }

    /**
     * 获取一个set
     *
     * @param context
     * @param key
     * @return
     */
    public static Set<String> getSet(Context context, String key) {
        sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getStringSet(key, null);

    }

    /**
     * 保存一个有序set，用于sharePrerence
     *
     * @param context
     * @param key
     * @param value
     * @param isAdd
     */
    public static void putSet(Context context, String key, String value, Boolean isAdd) {
        // Adds or removes one value. Adding a duplicate changes nothing. Removing the last value
        // stores an empty set rather than deleting the key.
        sharedPreferences = getSharedPreferences(context);
        Set<String> set = sharedPreferences.getStringSet(key, null);
        if (set != null) {
            set = new LinkedHashSet<String>(set);//getStringSet返回的实例不能修改，复制后再改
        }
        // isAdd is unboxed here, so a null argument throws.
        if (isAdd) {
            if (set != null) {
                set.add(value);
            } else {
                set = new LinkedHashSet<String>();//有序的set
                set.add(value);
            }
        } else {
            if (set == null) {
                return;//没有必要删除
            }
            set.remove(value);

        }

        SharedPreferences.Editor editor = getEditor(context);
        editor.putStringSet(key, set);
        editor.apply();
    }
}
