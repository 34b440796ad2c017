package com.selnebex.xiangzhu.utils;

import android.content.Context;

/**
 * The screen helpers under the name that the views and pages call; the work is DensityUtil's.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }
}
