/*
 * Umeng notification-click handler for custom actions: it logs the message's custom payload under
 * tag "ABC" and shows the payload in a long toast using the supplied context.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

class BaseActivityNotificationHandler extends UmengNotificationClickHandler {
    final BaseActivity activity;

    BaseActivityNotificationHandler(BaseActivity activityArg) {
        activity = activityArg;
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage uMessage) {
        // The log line prefixes the payload with the Chinese word for "clicked".
        Log.d("ABC", "点击了" + uMessage.custom);
        Toast.makeText(context, uMessage.custom, Toast.LENGTH_LONG).show();
    }
}
