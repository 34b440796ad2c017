/*
 * Stand-in for the Easemob chat SDK's EMChatManager. The Easemob chat server can't be had here, so
 * this is a small working chat service inside the app's process: its accounts (an account is made
 * by its first login; later logins must give the same password), chat rooms (a room opens when
 * first joined and is named by its id) and each user's conversations are kept in memory, and this
 * manager is the one client of it. A message is kept for its sender and for each receiver (unread);
 * messages kept for a user while logged out reach the event listeners at the next login. Answers
 * reach the callbacks on the main thread.
 */
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMChatRoomChangeListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    /** Error codes of the answers. */
    public static final int ERROR_BAD_PASSWORD = 202, ERROR_NOT_LOGGED_IN = 201;
    private static final EMChatManager INSTANCE = new EMChatManager();

    // The service's side: accounts, rooms, and every user's conversations.
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, EMChatRoom> rooms = new HashMap<>();
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();

    // The client's side.
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EMEventListener> eventListeners = new ArrayList<>();
    private final List<EMChatRoomChangeListener> roomListeners = new ArrayList<>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /** The client's side as a new process has it. */
    synchronized void startClient() {
        eventListeners.clear();
        roomListeners.clear();
        currentUser = null;
    }

    public synchronized void login(String user, String password, final EMCallBack callback) {
        String known = passwords.get(user);
        if (user == null || password == null || (known != null && !known.equals(password))) {
            answer(callback, ERROR_BAD_PASSWORD, "invalid user or password");
            return;
        }
        passwords.put(user, password);
        currentUser = user;
        boolean kept = false;
        for (EMConversation conversation : conversationsOf(user).values()) {
            conversation.unload();
            kept |= conversation.getUnreadMsgCount() > 0;
        }
        answer(callback, 0, null);
        if (kept) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (EMEventListener listener : new ArrayList<>(eventListeners)) {
                        listener.onEvent(new EMNotifierEvent());
                    }
                }
            });
        }
    }

    public synchronized void logout() {
        for (EMChatRoom room : new ArrayList<>(rooms.values())) {
            if (room.members.contains(currentUser)) {
                leaveChatRoom(room.getId());
            }
        }
        currentUser = null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        if (currentUser == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ERROR_NOT_LOGGED_IN, "not logged in");
                }
            });
            return;
        }
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            room = new EMChatRoom(roomId, roomId);
            rooms.put(roomId, room);
        }
        room.members.add(currentUser);
        for (EMChatRoomChangeListener listener : new ArrayList<>(roomListeners)) {
            listener.onMemberJoined(roomId, currentUser);
        }
        final EMChatRoom joined = room;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(joined);
            }
        });
    }

    public synchronized void leaveChatRoom(String roomId) {
        EMChatRoom room = rooms.get(roomId);
        if (room != null && room.members.remove(currentUser)) {
            for (EMChatRoomChangeListener listener : new ArrayList<>(roomListeners)) {
                listener.onMemberExited(roomId, room.getName(), currentUser);
            }
        }
    }

    public synchronized EMChatRoom getChatRoom(String roomId) {
        return rooms.get(roomId);
    }

    public synchronized void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        roomListeners.add(listener);
    }

    public synchronized void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        roomListeners.remove(listener);
    }

    public synchronized void registerEventListener(EMEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    /** The logged-in user's conversation with a user or in a room (made if new). */
    public synchronized EMConversation getConversation(String id) {
        return conversation(currentUser, id);
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        if (currentUser != null) {
            for (EMConversation conversation : conversationsOf(currentUser).values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /** Sends from the logged-in user: kept for the sender and, unread, for the receivers. */
    public synchronized void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            answer(callback, ERROR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        message.from = currentUser;
        String to = message.getTo();
        if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
            EMChatRoom room = rooms.get(to);
            for (String member : room == null ? new ArrayList<String>() : room.members) {
                if (!member.equals(currentUser)) {
                    conversation(member, to).add(message.copy(true));
                }
            }
            conversation(currentUser, to).add(message);
        } else {
            conversation(currentUser, to).add(message);
            conversation(to, currentUser).add(message.copy(true));
        }
        answer(callback, 0, null);
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> mine = conversations.get(user);
        if (mine == null) {
            mine = new HashMap<>();
            conversations.put(user, mine);
        }
        return mine;
    }

    private EMConversation conversation(String user, String id) {
        Map<String, EMConversation> mine = conversationsOf(user);
        EMConversation conversation = mine.get(id);
        if (conversation == null) {
            conversation = new EMConversation();
            mine.put(id, conversation);
        }
        return conversation;
    }

    private void answer(final EMCallBack callback, final int error, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(error, message);
                }
            }
        });
    }
}
