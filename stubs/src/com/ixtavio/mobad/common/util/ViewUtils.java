// Stand-in for the ad framework (com.ixtavio.mobad.common.util): how visible a view is.
package com.ixtavio.mobad.common.util;

import android.graphics.Rect;
import android.view.View;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static float getTransparency(View view) {
        return 1f - view.getAlpha();
    }

    /** Share of the view's area hidden from the screen, 0..100. */
    public static int getCoverRatio(View view) {
        return 100 - Math.round(getVisibleRatio(view) * 100);
    }

    /** Visible area / total area; 0 for a view of size 0 or one not on screen. */
    public static float getVisibleRatio(View view) {
        long area = (long) view.getWidth() * view.getHeight();
        Rect visible = new Rect();
        if (area == 0 || !view.getGlobalVisibleRect(visible)) {
            return 0f;
        }
        return (float) visible.width() * visible.height() / area;
    }
}
