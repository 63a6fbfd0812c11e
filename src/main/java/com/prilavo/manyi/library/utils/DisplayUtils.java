/*
 * Converts between dp, sp and pixels using the context's display metrics.
 */
package com.prilavo.manyi.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtils {

    public static float applyDimension(int unit, float value, DisplayMetrics metrics) {
        return TypedValue.applyDimension(unit, value, metrics);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 5 dp at
        // density 2.75 is 13.75 + 0.5 = 14.25, which gives 14.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        // Not rounded, unlike the two methods above, so a round trip can be off by a fraction.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
