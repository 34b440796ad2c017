package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.DialogUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import backend.TestBackend;

/** The update that the version check offers is downloaded and installed: the app is 1.0 (code 7). */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {
    /** 1.1 is served, and every version below code 8 must take it. */
    @Rule
    public final TestBackend backend = new TestBackend(8, "1.1", 8);

    @Test
    public void aForcedUpdateIsDownloadedOnTheWelcomeScreen() throws Exception {
        Files.write(new File(backend.files, "xiangzhu1.1.apk").toPath(), "version 1.1".getBytes("UTF-8"));
        DialogUtil.confirmButton = null; // a dialog of an earlier test
        final WelcomeUI ui = Robolectric.buildActivity(WelcomeUI.class).setup().get();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DialogUtil.confirmButton != null && DialogUtil.confirmButton.isShown();
            }
        });
        DialogUtil.confirmButton.performClick();
        assertEquals(View.VISIBLE, ui.findViewById(R.id.rl_pb).getVisibility());
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ui.progressBar.getMax() > 0 && ui.progressBar.getProgress() == ui.progressBar.getMax();
            }
        });
        Intent install = shadowOf(ui).getNextStartedActivity();
        assertEquals("version 1.1", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }
}
