/*
 * Stand-in for umeng push's UmengNotificationClickHandler (an outside push service that can't be
 * had here): the base of the app's handler for taps on pushed notifications. No push arrives, so
 * it is never called.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
