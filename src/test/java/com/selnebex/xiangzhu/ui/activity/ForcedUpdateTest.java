package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.utils.DialogUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.TestBackend;

/**
 * The server has a version that the installed one (code 7) must update to; UpdateDownloadTest
 * takes the update.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {
    @Rule
    public final TestBackend backend = new TestBackend(8, "1.1", 8);

    @Test
    public void cancellingTheUpdateLeavesTheApp() throws Exception {
        Activity welcome = AppDriver.launch();
        while (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        DialogUtil.cancelButton.performClick();
        assertTrue(welcome.isFinishing());
    }
}
