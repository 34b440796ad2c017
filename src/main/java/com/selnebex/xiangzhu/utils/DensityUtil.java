/*
 * Converts between dp, sp and pixels and reads the screen size; the context forms read that
 * context's display metrics on every call.
 */
package com.selnebex.xiangzhu.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp, sp and px conversions. The one-argument forms use the density given to setDensity.
 */
public class DensityUtil {

    /**
     * Taken from the system display metrics, so the one-argument forms work before setDensity is
     * called.
     */
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void setDensity(float value) {
        density = value;
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 10.3 dp
        // at density 2 gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also carries the user's font scale.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
