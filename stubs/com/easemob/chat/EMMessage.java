/*
 * Stand-in for the Easemob chat SDK's EMMessage: a text message of the in-process chat service, to
 * a user or a chat room.
 */
package com.easemob.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());
    private final String msgId;
    private final TextMessageBody body;
    private final String to;
    private ChatType chatType = ChatType.Chat;
    String from;
    boolean unread;

    private EMMessage(String msgId, TextMessageBody body, String to) {
        this.msgId = msgId;
        this.body = body;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(String.valueOf(NEXT_ID.incrementAndGet()), new TextMessageBody(content), to);
    }

    /** A copy as kept for another user: same id and text. */
    EMMessage copy(boolean unread) {
        EMMessage copy = new EMMessage(msgId, body, to);
        copy.chatType = chatType;
        copy.from = from;
        copy.unread = unread;
        return copy;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public TextMessageBody getBody() {
        return body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public enum ChatType {
        Chat, ChatRoom
    }
}
