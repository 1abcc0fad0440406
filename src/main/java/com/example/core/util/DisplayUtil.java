/*
 * Converts between dp and pixels with the display density.
 */
package com.example.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {

    /** The screen width in dp. */
    public static float getScreenlogicWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 1080 px at density 3.0 gives 360 dp.
        return metrics.widthPixels / metrics.density;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest value. Example: 10 dp at density
        // 1.5 is 15.0 + 0.5, which gives 15, and at 2.625 it is 26.25 + 0.5, which gives 26.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
