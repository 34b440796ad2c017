/*
 * Stand-in for the Easemob chat SDK's entry point: the chat service it would start is replaced by
 * an in-process one (see the other files of com.easemob). Starting the app's process starts its
 * client afresh: no user logged in, no listeners.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        EMChatManager.getInstance().startClient();
    }

    public void setDebugMode(boolean debugMode) {
    }
}
