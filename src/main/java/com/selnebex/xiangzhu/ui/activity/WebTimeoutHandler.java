package com.selnebex.xiangzhu.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selnebex.xiangzhu.R;

class WebTimeoutHandler extends Handler {
    final NormalWebPageActivity activity;

    WebTimeoutHandler(NormalWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 9527 is the code sent by WebProgressTimerTask; below 100% progress the page counts as
        // timed out: it hides rootLayout and shows a network-timeout toast.
        if (msg.what == 9527 && activity.webView.getProgress() < 100) {
            activity.rootLayout.setVisibility(View.GONE);
            Toast.makeText(activity, activity.getString(R.string.app_network_timeout), Toast.LENGTH_LONG).show();
        }
    }
}
