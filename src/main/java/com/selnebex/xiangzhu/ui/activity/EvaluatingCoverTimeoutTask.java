/*
 * Runs when the cover page's load timeout elapses: it posts a timeoutWhat message to the
 * activity's handler, then cancels this task and purges the timer so its 1 ms repeat does not fire
 * again.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.os.Message;

import java.util.TimerTask;

class EvaluatingCoverTimeoutTask extends TimerTask {
    final EvaluatingCoverWebViewClient client;

    EvaluatingCoverTimeoutTask(EvaluatingCoverWebViewClient client) {
        super();
        this.client = client;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = EvaluatingCoverActivity.timeoutWhat;
        client.activity.timeoutHandler.sendMessage(msg);

        cancel();
        client.activity.timer.purge();
    }
}
