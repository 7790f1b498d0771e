package com.galratro.core.res;

import android.content.Context;

/**
 * 按名称查找资源ID，找不到时返回0
 */
public class UIManager {

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getID(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStyle(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getString(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getColor(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
