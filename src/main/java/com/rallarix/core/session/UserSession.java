package com.rallarix.core.session;

import com.easemob.chat.EMChatManager;

/**
 * The chat session: who is logged in to the chat service.
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public String getUserName() {
        return EMChatManager.getInstance().getCurrentUser();
    }
}
