/*
 * Receives the result of joining a chat room and posts each outcome to the UI thread, running
 * JoinSuccessTask or JoinFailureTask. Both tasks read the activity and progress dialog kept here.
 */
package com.rallarix.chat.activity;

import android.app.ProgressDialog;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatRoom;

/**
 * Join room callback.
 */
class JoinRoomCallback implements EMValueCallBack {
    final ChatActivity activity;
    final ProgressDialog dialog;

    JoinRoomCallback(final ChatActivity activity, final ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object chatRoom) {
        // The result arrives as Object and is cast to EMChatRoom; a value of another type throws
        // ClassCastException.
        onRoomJoined((EMChatRoom) chatRoom);
    }

    public void onRoomJoined(EMChatRoom room) {
        this.activity.runOnUiThread(new JoinSuccessTask(this));
    }

    @Override
    public void onError(final int error, String errorMsg) {
        android.util.Log.d("ChatActivity", "join room failure : " + error);
        this.activity.runOnUiThread(new JoinFailureTask(this));
        // The activity is finished here on the calling thread, right after the dismissal is
        // posted.
        this.activity.finish();
    }
}
