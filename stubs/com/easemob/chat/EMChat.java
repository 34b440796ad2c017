/*
 * Stand-in for the Easemob chat SDK's entry point: the chat service it would start is replaced by
 * an in-process one (see the other files of com.easemob), which needs no set-up.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();
    private boolean debugMode;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
