package com.selnebex.xiangzhu.application;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.ui.activity.HomePageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.TestBackend;

/** When the network comes back, the app checks once for a newer version (the server has 1.1). */
@RunWith(RobolectricTestRunner.class)
public class CheckNetworkTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aNewerVersionIsOfferedOverTheScreenOnTopOnce() throws Exception {
        Activity home = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class));
        ShadowDialog.reset();
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(PreferenceUtils.getBoolean(home, "version_has_check_down"));
        ShadowDialog.reset();
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Thread.sleep(500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
