/*
 * Opens the house club from the service hub and checks its title, its two pictures and its title
 * bar. For a logged-out user the message button leads to login. Back finishes the screen. A news
 * broadcast marks the message icon for a logged-in user.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarix.chat.ChatApplication;
import com.rallarix.chat.utils.PreferenceUtils;
import com.rallarix.chathelper.ChatUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.TestBackend;

/** The house club (home → service hub → rl_five) and its title bar. */
@RunWith(RobolectricTestRunner.class)
public class HouseClubTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    private HouseClubActivity open() throws Exception {
        Activity service = ServiceTest.service();
        service.findViewById(R.id.rl_five).performClick();
        return (HouseClubActivity) AppDriver.follow(service);
    }

    @Test
    public void theServiceHubOpensTheClubWithItsTwoPictures() throws Exception {
        HouseClubActivity club = open();
        assertEquals(club.getString(R.string.service_activity_five),
                ((TextView) club.findViewById(R.id.middle_info)).getText().toString());
        // Both image views must hold the bitmaps kept in bitmapOne and bitmapTwo, and the first
        // must have loaded.
        assertNotNull(club.bitmapOne);
        assertEquals(club.bitmapOne, ((BitmapDrawable) club.imageOne.getDrawable()).getBitmap());
        assertEquals(club.bitmapTwo, ((BitmapDrawable) club.imageTwo.getDrawable()).getBitmap());
    }

    @Test
    public void theTitleBarAsksALoggedOutUserToLogInForMessagesAndGoesBack() throws Exception {
        HouseClubActivity club = open();
        // Without a token the message button leads to the login page.
        club.findViewById(R.id.ib_message).performClick();
        assertEquals(UserSettingActivity.class.getName(),
                shadowOf(club).getNextStartedActivity().getComponent().getClassName());
        club.findViewById(R.id.ib_go_back).performClick();
        assertTrue(club.isFinishing());
    }

    @Test
    public void theTitleBarMarksTheNewsOfALoggedInUser() throws Exception {
        // The token and mobile are stored before the club opens, so chat logs in as this user.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token_key", backend.server.login("13800000003"));
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_mobile", "13800000003");
        HouseClubActivity club = open();
        TestBackend.await(() -> ChatApplication.isLoggedIn);
        // The news flag arrives as a broadcast; idling the main looper delivers it to the
        // activity's receiver before the check.
        club.sendBroadcast(new Intent(ChatUtils.NEWS_ACTION).putExtra("news", true));
        ShadowLooper.idleMainLooper();
        // massage is the icon that marks news.
        assertEquals(R.drawable.massage,
                shadowOf(((ImageView) club.findViewById(R.id.ib_message)).getDrawable()).getCreatedFromResId());
    }
}
