/*
 * Runs on the UI thread after a successful join. It dismisses the progress dialog and looks up the
 * room by toChatUsername into the activity's room field. It then titles the screen and calls
 * initConversation, then initListView.
 */
package com.rallarix.chat.activity;

import android.widget.TextView;

import com.rallarix.chat.R;
import com.easemob.chat.EMChatManager;

/**
 * Task when join room is success.
 */
class JoinSuccessTask implements Runnable {
    final JoinRoomCallback callback;

    JoinSuccessTask(final JoinRoomCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.dialog.dismiss();
        this.callback.activity.room = EMChatManager.getInstance().getChatRoom(callback.activity.toChatUsername);
        // getChatRoom may return null. The room id then stands in for the name, both in the title
        // and in the log line below.
        if (this.callback.activity.room != null) {
            ((TextView) this.callback.activity.findViewById(R.id.name)).setText(this.callback.activity.room.getName());
        } else {
            ((TextView) this.callback.activity.findViewById(R.id.name)).setText(this.callback.activity.toChatUsername);
        }
        android.util.Log.d("ChatActivity", "join room success : " + (this.callback.activity.room != null
                ? this.callback.activity.room.getName() : this.callback.activity.toChatUsername));
        this.callback.activity.initConversation();
        this.callback.activity.initListView();
    }
}
