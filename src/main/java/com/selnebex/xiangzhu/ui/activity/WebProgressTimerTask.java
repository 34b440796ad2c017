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
        // Message 9527 goes to the handler, which checks the progress on the WebView's thread,
        // and the timer stops.
        Message msg = new Message();
        msg.what = 9527;
        client.activity.handler.sendMessage(msg);
        client.activity.timer.cancel();
        client.activity.timer.purge();
    }
}
