package com.selnebex.xiangzhu.model.db.record;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events sent through umeng.
 */
public class EventLogger {
    /** Counts an arrival at a page and where it came from, e.g. "banner页". */
    public static void recordSource(Context context, String source) {
        MobclickAgent.onEvent(context, "source", source);
    }
}
