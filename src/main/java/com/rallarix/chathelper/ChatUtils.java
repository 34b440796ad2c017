package com.rallarix.chathelper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.rallarix.chat.ChatApplication;
import com.rallarix.chat.database.ChatFriendDao;
import com.rallarix.chat.database.ChatFriendDbHelper;

/**
 * The app's side of the chat service: logs the user in, tells the screens of new messages with
 * the "com.selnebex.xiangzhu.news" broadcast, counts unread messages, and keeps the chat partner
 * that a chat is started with.
 */
public class ChatUtils {
    public static final String NEWS_ACTION = "com.selnebex.xiangzhu.news";
    private static final String TAG = "ChatUtils";
    private final Context context;
    private final EMEventListener newsListener = new NewsListener(this);
    private ChatFriendDao friends;

    public ChatUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public void login(String user, String password) {
        EMChatManager.getInstance().login(user, password, new LoginCallback());
    }

    /** Registering again (as every resume does) keeps a single listener. */
    public void registerEventListeners() {
        EMChatManager.getInstance().registerEventListener(newsListener);
    }

    public int getUnreadCount() {
        return EMChatManager.getInstance().getUnreadMsgsCount();
    }

    /**
     * Keeps who the chat is with, so the chat screen can show their nick and avatar. The friend
     * database is opened on the first chat and stays open for the next.
     */
    public void startChat(String userId, String imId, String avatar, String nick) {
        if (friends == null) {
            friends = new ChatFriendDao(new ChatFriendDbHelper(context).getWritableDatabase(), ChatApplication.getInstance());
        }
        friends.saveFriend(userId, imId, avatar, nick);
    }

    static class LoginCallback implements EMCallBack {
        @Override
        public void onSuccess() {
            ChatApplication.isLoggedIn = true;
        }

        @Override
        public void onError(int code, String message) {
            ChatApplication.isLoggedIn = false;
            Log.e(TAG, "chat login failed: " + code + " " + message);
        }
    }

    static class NewsListener implements EMEventListener {
        final ChatUtils owner;

        NewsListener(ChatUtils owner) {
            this.owner = owner;
        }

        @Override
        public void onEvent(EMNotifierEvent event) {
            owner.context.sendBroadcast(new Intent(NEWS_ACTION).putExtra("news", true));
        }
    }
}
