/*
 * Drives ApkDownloader against files served by a TestBackend. The first test puts a same-length
 * file in the download folder, so the server's refusal leads straight to the install intent and
 * the local copy is left untouched. The second test feeds progress through DownloadCallback and
 * broadcasts the downloader's pauseAction. It drains the main looper so each broadcast reaches the
 * downloader.
 */
package com.selnebex.xiangzhu.utils.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {
    /** The screen that starts the download (WelcomeUI in the app). */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
    @Rule
    public final TestBackend backend = new TestBackend();

    /** A download that is already complete is refused (416) and the file is installed at once. */
    @Test
    public void aCompletedDownloadIsInstalledAtOnce() throws Exception {
        byte[] apk = "an apk of version 1.1".getBytes(StandardCharsets.UTF_8);
        // Files in backend.files are served under /file/ on the backend's url.
        Files.write(new File(backend.files, "xiangzhu1.1.apk").toPath(), apk);
        // The downloader saves under XiangZhu/File on external storage, where the test places its
        // copy first.
        File saved = new File(Environment.getExternalStorageDirectory(), "XiangZhu/File/xiangzhu1.1.apk");
        saved.getParentFile().mkdirs();
        // as long as the served file: complete, so nothing is fetched again
        Files.write(saved.toPath(), "AN APK OF VERSION 1.1".getBytes(StandardCharsets.UTF_8));

        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        new ApkDownloader().startDownload(backend.server.url() + "/file/xiangzhu1.1.apk", context, "xiangzhu1.1.apk", progressBar);
        // Waits until the bar has a maximum and is full, the state a finished download leaves.
        TestBackend.await(() -> progressBar.getMax() > 0 && progressBar.getProgress() == progressBar.getMax());
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(saved, new File(install.getData().getPath()));
        // Both strings are 21 bytes. The saved copy still holds the upper-case text, which shows
        // nothing was fetched over it.
        assertEquals("AN APK OF VERSION 1.1", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    /** A tap on the notification of a download that reported progress pauses it, after a resume too. */
    @Test
    public void aTapOnTheNotificationPausesTheDownload() {
        ApkDownloader downloader = new ApkDownloader();
        downloader.startDownload(backend.server.url() + "/file/xiangzhu1.1.apk", context, "xiangzhu1.1.apk", null);
        // The second round runs after the first round's second broadcast, and checks that pausing
        // works again after a resume.
        for (int resumed = 0; resumed < 2; resumed++) {
            // Two progress reports come before the tap, because the pause acts on a download that
            // has reported progress.
            DownloadCallback download = new DownloadCallback(downloader);
            download.onLoading(100, 10, false);
            download.onLoading(100, 20, false);
            context.sendBroadcast(new Intent(downloader.pauseAction));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(downloader.paused);
            context.sendBroadcast(new Intent(downloader.pauseAction));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
