/*
 * Runs on the UI thread after a failed room join and only dismisses the callback's progress
 * dialog.
 */
package com.rallarix.chat.activity;

/**
 * Task when join room is failed.
 */
class JoinFailureTask implements Runnable {
    final JoinRoomCallback callback;

    JoinFailureTask(final JoinRoomCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.dialog.dismiss();
    }
}
