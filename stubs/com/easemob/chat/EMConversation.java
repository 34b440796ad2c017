/*
 * Stand-in for the Easemob chat SDK's EMConversation: a user's messages with one other user or in
 * one chat room, oldest first. Of the stored messages, only the latest page is loaded at login;
 * older ones are loaded a page at a time, as the SDK loads them from its local database.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    static final int PAGE = 20;
    private final List<EMMessage> messages = new ArrayList<>();
    /** How many of the oldest messages are not loaded yet. */
    private int notLoaded;

    synchronized void add(EMMessage message) {
        messages.add(message);
    }

    /** Back to the latest page only, as after a login. */
    synchronized void unload() {
        notLoaded = Math.max(0, messages.size() - PAGE);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages.subList(notLoaded, messages.size()));
    }

    /** Loads up to size messages older than the one with the given id; returns them, oldest first. */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int size) {
        int end = messages.size();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(startMsgId)) {
                end = i;
            }
        }
        int start = Math.max(0, end - size);
        notLoaded = Math.min(notLoaded, start);
        return new ArrayList<>(messages.subList(start, end));
    }

    /** The same for a group or chat room conversation. */
    public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int size) {
        return loadMoreMsgFromDB(startMsgId, size);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            count += message.unread ? 1 : 0;
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }
}
