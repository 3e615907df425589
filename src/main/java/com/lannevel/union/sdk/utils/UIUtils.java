/*
 * Reads the screen size from an activity's display metrics.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class UIUtils {
    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by density: 1080 px at density 3 gives 360 dp.
        return metrics.widthPixels / metrics.density;
    }

    public static int getHeight(Activity activity) {
        // Raw pixels, not dp.
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
