package com.selnebex.xiangzhu.ui.page.user;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the timer thread, so the progress check, the overlay and the toast are handed to the
 * handler as a message.
 */
class TimeoutTask extends TimerTask {

    final AboutUsWebClient client;

    TimeoutTask(AboutUsWebClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        Message message = new Message();
        // This what value must equal the one TimeoutHandler checks, or the message is ignored.
        message.what = WebPageView.timeoutWhat;
        client.aboutUs.timeoutHandler.sendMessage(message);
        client.aboutUs.timeoutTimer.cancel();
        client.aboutUs.timeoutTimer.purge();
    }
}
