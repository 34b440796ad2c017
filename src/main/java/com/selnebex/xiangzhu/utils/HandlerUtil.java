package com.selnebex.xiangzhu.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main thread, shared by the screens for delayed and repeated work.
 */
public class HandlerUtil {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        handler.removeCallbacks(task);
    }
}
