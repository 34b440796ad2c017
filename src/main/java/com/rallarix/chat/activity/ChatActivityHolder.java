package com.rallarix.chat.activity;

/**
 * Hands the chat screen to its tasks.
 */
class ChatActivityHolder {
    final ChatActivity activity;

    ChatActivityHolder(ChatActivity activity) {
        this.activity = activity;
    }
}
