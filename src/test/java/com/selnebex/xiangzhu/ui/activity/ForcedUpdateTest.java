/*
 * Launches the app against a backend whose version requires an update, then drives the update
 * dialog. Cancelling finishes the welcome screen. Confirming shows the progress bar, downloads the
 * served APK and starts an install whose file holds the served bytes.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.DialogUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.TestBackend;

/** The server has a version that the installed one (1.0, code 7) must update to: the welcome screen offers it. */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {
    /** 1.1 is served, and every version below code 8 must take it. */
    @Rule
    public final TestBackend backend = new TestBackend(8, "1.1", 8);

    /** The app from its launcher entry, once the update dialog shows. */
    private static Activity welcome() throws Exception {
        Activity welcome = AppDriver.launch();
        // The dialog appears some time after launch, so the test waits until the latest dialog is
        // showing before touching its buttons.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return welcome;
    }

    @Test
    public void cancellingTheUpdateLeavesTheApp() throws Exception {
        Activity welcome = welcome();
        DialogUtil.cancelButton.performClick();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void theUpdateIsDownloadedOnTheWelcomeScreenAndInstalled() throws Exception {
        // The served APK is named after version 1.1; its text content lets the installed file be
        // compared byte for byte.
        Files.write(new File(backend.files, "xiangzhu1.1.apk").toPath(), "version 1.1".getBytes("UTF-8"));
        final WelcomeUI ui = (WelcomeUI) welcome();
        DialogUtil.confirmButton.performClick();
        assertEquals(View.VISIBLE, ui.findViewById(R.id.rl_pb).getVisibility());
        // Completion needs a non-zero max reached by the progress, so a bar that never started
        // cannot pass.
        TestBackend.await(() -> ui.progressBar.getMax() > 0 && ui.progressBar.getProgress() == ui.progressBar.getMax());
        Intent install = shadowOf(ui).getNextStartedActivity();
        assertEquals("version 1.1", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }
}
