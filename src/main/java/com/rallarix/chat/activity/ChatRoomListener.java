/*
 * Reacts to chat room events for the chat activity. It closes the activity when the room it shows
 * is destroyed, or when the current user is kicked from that room; join and exit events are
 * ignored.
 */
package com.rallarix.chat.activity;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

/**
 * Chat room listener class.
 */
class ChatRoomListener implements EMChatRoomChangeListener {
    final ChatActivity activity;

    ChatRoomListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChatRoomDestroyed(String roomId, String roomName) {
        // Only the room whose id equals the activity's toChatUsername closes the screen; events
        // for other rooms are ignored.
        if (roomId.equals(this.activity.toChatUsername)) {
            this.activity.finish();
        }
    }

    @Override
    public void onMemberJoined(String roomId, String participant) {
    }

    @Override
    public void onMemberExited(String roomId, String roomName, String participant) {

    }

    @Override
    public void onMemberKicked(String roomId, String roomName, String participant) {
        // Both checks must hold. A kick of another member, or of this user from another room,
        // changes nothing here; otherwise the room is left before the activity closes.
        if (roomId.equals(this.activity.toChatUsername) && EMChatManager.getInstance().getCurrentUser().equals(participant)) {
            EMChatManager.getInstance().leaveChatRoom(this.activity.toChatUsername);
            this.activity.finish();
        }
    }
}
