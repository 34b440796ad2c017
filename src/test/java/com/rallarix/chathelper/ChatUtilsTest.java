/*
 * Checks that logging in brings a user the messages sent while they were away. An adviser account
 * logs in, sends one text to the user's id and logs out. The user then logs in and must have one
 * unread message, one news broadcast, and a refusal of a different password. idle runs the main
 * looper after each step so that the service's queued results take effect before the assertions.
 */
package com.rallarix.chathelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.rallarix.chat.ChatApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat service keeps its accounts and messages from test to test: these accounts are this test's own. */
@RunWith(RobolectricTestRunner.class)
public class ChatUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginBringsTheMessagesKeptForTheUser() {
        // An adviser writes to the user while the user is away.
        ChatUtils adviser = new ChatUtils(app);
        adviser.login("adviser-21", "secret");
        idle();
        EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage("您好", "13800000021"), new Ignore());
        idle();
        // The adviser's own sent message leaves its unread count at 0.
        assertEquals(0, adviser.getUnreadCount());
        EMChatManager.getInstance().logout();

        ChatUtils user = new ChatUtils(app);
        user.registerEventListeners();
        // Registering twice must still produce only one broadcast, so a repeated registration must
        // not double the events.
        user.registerEventListeners();
        user.login("13800000021", "CHAT_PASSWORD_PLACEHOLDER");
        idle();

        assertTrue(ChatApplication.isLoggedIn);
        assertEquals(1, user.getUnreadCount());
        List<Intent> news = shadowOf(app).getBroadcastIntents();
        // Exactly one broadcast means the kept message was announced once, with the NEWS_ACTION
        // and a true news extra.
        assertEquals(1, news.size());
        assertEquals(ChatUtils.NEWS_ACTION, news.get(0).getAction());
        assertTrue(news.get(0).getBooleanExtra("news", false));

        // The account now has its password: another one is refused.
        user.login("13800000021", "wrong");
        idle();
        assertFalse(ChatApplication.isLoggedIn);
    }

    /**
     * Runs the tasks queued on the main looper so that posted callbacks finish before the next
     * check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static class Ignore implements EMCallBack {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onError(int code, String message) {
        }
    }
}
