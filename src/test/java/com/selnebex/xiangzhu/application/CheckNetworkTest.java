/*
 * Robolectric tests of the app's reaction to a connectivity broadcast. Dialogs are observed
 * through ShadowDialog. Over the home page, the first network change opens a version dialog and
 * sets the "version_has_check_down" preference, and a second change opens nothing. Over the splash
 * screen, a network change adds no dialog to the splash's own, and cancelling that dialog leads to
 * GuideUI. Both tests use networkChangeAnswered, which lets the broadcast's work finish before the
 * test asserts that nothing appeared.
 */
package com.selnebex.xiangzhu.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.ui.activity.GuideUI;
import com.selnebex.xiangzhu.ui.activity.HomePageActivity;
import com.selnebex.xiangzhu.utils.DialogUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.TestBackend;

/** When the network comes back, the app checks once for a newer version (the server has 1.1). */
@RunWith(RobolectricTestRunner.class)
public class CheckNetworkTest {
    /**
     * JUnit applies this rule around each test method, so every test gets its own TestBackend
     * instance.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aNewerVersionIsOfferedOverTheScreenOnTopOnce() throws Exception {
        Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
        // Clears dialogs recorded while the home page started, so the await below can only be
        // satisfied by a dialog the broadcast opened.
        ShadowDialog.reset();
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(PreferenceUtils.getBoolean(home, "version_has_check_down"));
        // Cleared again so the assertNull after the second broadcast sees only what that broadcast
        // caused, not the first dialog.
        ShadowDialog.reset();
        networkChangeAnswered(home);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void overTheSplashNothingRunsAndItsUpdateDialogLeadsOn() throws Exception {
        Activity welcome = AppDriver.launch();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.reset();
        networkChangeAnswered(welcome);
        assertNull(ShadowDialog.getLatestDialog());
        // DialogUtil.cancelButton is read as a static field; clicking it must leave the splash,
        // and AppDriver.follow(welcome) is expected to give the activity started next.
        DialogUtil.cancelButton.performClick();
        assertEquals(GuideUI.class, AppDriver.follow(welcome).getClass());
    }

    /** Sends a network change and gives a check that it starts the time to be answered. */
    private static void networkChangeAnswered(Activity top) throws InterruptedException {
        top.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The first idle runs the receiver's main-thread work. The one-second sleep gives any
        // background check time to finish, and the second idle delivers whatever it posted back.
        // Without these steps, assertNull could pass only because the answer had not arrived yet.
        ShadowLooper.idleMainLooper();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
    }
}
