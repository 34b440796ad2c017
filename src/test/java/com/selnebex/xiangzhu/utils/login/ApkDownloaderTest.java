package com.selnebex.xiangzhu.utils.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloaderTest {
    /** The screen that starts the download (WelcomeUI in the app). */
    private final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
    @Rule
    public final TestBackend backend = new TestBackend();

    /** Downloads the APK that the server offers and hands it to the installer. */
    private Intent download(String url) throws Exception {
        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        new ApkDownloader().startDownload(url, context, "xiangzhu1.1.apk", progressBar);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return progressBar.getMax() > 0 && progressBar.getProgress() == progressBar.getMax();
            }
        });
        return shadowOf(context).getNextStartedActivity();
    }

    @Test
    public void downloadsTheApkOnceAndInstallsIt() throws Exception {
        byte[] apk = "an apk of version 1.1".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(backend.files, "xiangzhu1.1.apk").toPath(), apk);
        String url = backend.server.url() + "/file/xiangzhu1.1.apk";

        Intent install = download(url);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File saved = new File(install.getData().getPath());
        assertEquals(new File(ApkDownloader.savePath), saved);
        assertEquals(new String(apk, StandardCharsets.UTF_8), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // The file is complete: the resumed download is refused (416) and installs it at once.
        assertEquals(Intent.ACTION_VIEW, download(url).getAction());
        assertEquals(apk.length, saved.length());
    }
}
