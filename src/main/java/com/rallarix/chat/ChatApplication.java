package com.rallarix.chat;

import android.app.Application;

/**
 * The chat module's Application base: the app's Application extends it, and screens read whether
 * the chat user is logged in.
 */
public class ChatApplication extends Application {
    public static boolean isLoggedIn;
}
