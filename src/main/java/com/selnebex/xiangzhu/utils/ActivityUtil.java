package com.selnebex.xiangzhu.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtil {
    /**
     * Opens the screen of the given class with no extras.
     */
    public static void startActivity(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }
}
