package com.rallarix.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.rallarix.chat.R;
import com.selnebex.xiangzhu.AppDriver;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The chat screen with an adviser: the latest messages, and older ones a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Test
    public void pullingTheListDownLoadsTheOlderMessagesUntilThereAreNoMore() throws Exception {
        // The adviser has written 25 messages; the user's login loads the latest 20.
        EMChatManager chat = EMChatManager.getInstance();
        chat.login("adviser-history", "secret", new Ignore());
        for (int i = 1; i <= 25; i++) {
            chat.sendMessage(EMMessage.createTxtSendMessage("第" + i + "条", "13900000025"), new Ignore());
        }
        chat.logout();
        chat.login("13900000025", "secret", new Ignore());
        ShadowLooper.idleMainLooper();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", "adviser-history");
        ChatActivity screen = (ChatActivity) AppDriver.start(intent);
        assertEquals(20, screen.listView.getCount());

        pullDown(screen);
        assertEquals(25, screen.listView.getCount());
        assertEquals("第1条", screen.adapter.getMessage(0).getBody().getMessage());
        assertFalse(screen.swipeRefreshLayout.isRefreshing());

        pullDown(screen);
        assertEquals(screen.getString(R.string.no_more_messages), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Scrolls to the top and pulls: the layout reports the pull to the screen's listener once its
     * spinner has come down, a view animation that Robolectric doesn't end, so it is called here.
     */
    private static void pullDown(ChatActivity screen) throws Exception {
        screen.listView.setSelection(0);
        ShadowLooper.idleMainLooper();
        screen.swipeRefreshLayout.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.swipeRefreshLayout)).onRefresh();
        ShadowLooper.idleMainLooper();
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
