package com.selnebex.xiangzhu.ui.activity;

import android.os.Message;

import java.util.TimerTask;

class WebProgressTimerTask extends TimerTask {

    final WebTimeoutClient client;

    WebProgressTimerTask(WebTimeoutClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // Below 100% progress the page counts as timed out: message 9527 goes to the handler and
        // the timer stops.
        if (client.activity.webView.getProgress() < 100) {
            Message msg = new Message();
            msg.what = 9527;
            client.activity.handler.sendMessage(msg);
            client.activity.timer.cancel();
            client.activity.timer.purge();
        }
    }
}
