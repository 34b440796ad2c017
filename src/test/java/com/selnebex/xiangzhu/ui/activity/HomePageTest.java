/*
 * Checks the home screen's own behaviour: its market index bar and the first-run overlay. It
 * covers the adviser and message entries for logged-out and logged-in users, the unread-message
 * mark, and the double back press that exits. Login is set up by storing a token from the backend
 * server in preferences before the click. Chat state is set up by driving EMChatManager directly.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.rallarix.chat.ChatApplication;
import com.rallarix.chat.activity.ChatActivity;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.ScreenText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** The home screen's own jobs. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Test
    public void theIndexBarShowsTheDowntownMarketFromTheLocalData() throws Exception {
        final Activity home = AppDriver.home();
        // The bar shows -- until the figures arrive, so the test waits for that text to change.
        TestBackend.await(() -> !"--".equals(((TextView) home.findViewById(R.id.tv_price)).getText().toString()));
        assertEquals("11388", ((TextView) home.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("9832", ((TextView) home.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void theNoviceOverlayGoesAfterOneTap() throws Exception {
        Activity home = AppDriver.home();
        View overlay = home.findViewById(R.id.rl_novice);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        // A second home screen also starts without the overlay, so its dismissal outlives the
        // activity.
        assertEquals(View.GONE, AppDriver.home().findViewById(R.id.rl_novice).getVisibility());
    }

    @Test
    public void theAdviserEntryAsksALoggedOutUserToLogIn() throws Exception {
        Activity home = AppDriver.home();
        home.findViewById(R.id.iv_home_staff).performClick();
        // Without a token the staff entry goes to the login page, titled with the verification
        // text.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(home.getString(R.string.user_login_verification), next.getStringExtra("Title"));
    }

    @Test
    public void aLoggedInUserSeesTheFeatureIntroOnceThenTheAdviserPage() throws Exception {
        Activity home = AppDriver.home();
        // Storing the server's token for this number is what makes the user count as logged in.
        PreferenceUtils.putString(home, "token_key", backend.server.login("13800000001"));
        home.findViewById(R.id.iv_home_staff).performClick();
        Activity guide = AppDriver.follow(home);
        // The intro comes first and following it leads to the adviser page; a second click goes to
        // the adviser page directly, so the intro shows only once.
        assertEquals(ModularGuide_.class, guide.getClass());
        assertEquals(AdviserHomePageActivity_.class, AppDriver.follow(guide).getClass());
        home.findViewById(R.id.iv_home_staff).performClick();
        assertEquals(AdviserHomePageActivity_.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMessageButtonOpensAChatWithTheAdviserTheServerAssignsUnderTheirName() throws Exception {
        final Activity home = AppDriver.home();
        PreferenceUtils.putString(home, "token_key", backend.server.login("13800000001"));
        home.findViewById(R.id.btn_message).performClick();
        Activity chat = AppDriver.follow(home);
        assertEquals(ChatActivity.class, chat.getClass());
        // The chat opens with the stored im_id as its userId, and its title shows the adviser name
        // the server assigned.
        assertEquals(PreferenceUtils.getString(home, "im_id"), chat.getIntent().getStringExtra("userId"));
        assertEquals("王顾问", ScreenText.text(chat, R.id.name));
    }

    @Test
    public void unreadChatMessagesMarkTheMessageButton() throws Exception {
        // Callback results are ignored; the setup only needs the message to be sent.
        EMCallBack ignore = new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }
        };
        EMChatManager chat = EMChatManager.getInstance();
        // An adviser account sends the user a message while the user is away, so it waits as
        // unread.
        chat.login("adviser-1", "pw", ignore);
        chat.sendMessage(EMMessage.createTxtSendMessage("您好", "13800000001"), ignore);
        chat.logout();
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "token_key", backend.server.login("13800000001"));
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_mobile", "13800000001");
        final Activity home = AppDriver.home();
        // The first resume ran before chat login finished, so resume is called again once the
        // login flag is set.
        TestBackend.await(() -> ChatApplication.isLoggedIn);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        // home_new_masg is the icon that marks unread messages.
        assertEquals(R.drawable.home_new_masg,
                shadowOf(((ImageView) home.findViewById(R.id.btn_message)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backTwiceInARowLeaves() throws Exception {
        Activity home = AppDriver.home();
        // The first back press only shows the exit toast; a second press straight after finishes
        // the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.app_exit_confirm), ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
