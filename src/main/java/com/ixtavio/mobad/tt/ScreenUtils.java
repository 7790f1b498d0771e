package com.ixtavio.mobad.tt;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    private static DisplayMetrics displayMetrics;

    private ScreenUtils() {
    }

    public static void initDisplay(Context context) {
        if (displayMetrics == null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }

    public static int getScreenWidth(Context context) {
        initDisplay(context);
        return displayMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        initDisplay(context);
        return displayMetrics.heightPixels;
    }

    public static int pxToDp(Context context, int px) {
        initDisplay(context);
        return (int) (px / displayMetrics.density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        initDisplay(context);
        return (int) (dp * displayMetrics.density + 0.5f);
    }
}
