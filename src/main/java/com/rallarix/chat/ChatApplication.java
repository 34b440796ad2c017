package com.rallarix.chat;

import android.app.Application;

import com.rallarix.chathelper.ChatUtils;

/**
 * The chat module's Application base: the app's Application extends it, and screens read whether
 * the chat user is logged in and reach the chat helper through it.
 */
public class ChatApplication extends Application {
    public static boolean isLoggedIn;
    private static ChatApplication instance;
    private ChatUtils chatManager;

    public static ChatApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public ChatUtils getChatManager() {
        if (chatManager == null) {
            chatManager = new ChatUtils(this);
        }
        return chatManager;
    }
}
