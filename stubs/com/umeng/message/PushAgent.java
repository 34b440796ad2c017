/*
 * Stand-in for umeng push's PushAgent (an outside push service that can't be had here): a plain
 * stand-in; no notification ever arrives, so the click handler it is given is never called.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }
}
