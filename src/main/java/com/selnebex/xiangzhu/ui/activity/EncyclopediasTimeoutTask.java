/*
 * Runs when the page-load timeout elapses: it posts a timeoutWhat message to the activity's
 * handler for the UI work, then cancels and purges the activity's timer so the 1 ms repeat stops.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.os.Message;

import java.util.TimerTask;

class EncyclopediasTimeoutTask extends TimerTask {
    final EncyclopediasWebViewClient client;

    EncyclopediasTimeoutTask(EncyclopediasWebViewClient client) {
        super();
        this.client = client;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = EncyclopediasActivity.timeoutWhat;
        client.activity.timeoutHandler.sendMessage(msg);

        client.activity.timer.cancel();
        client.activity.timer.purge();
    }
}
