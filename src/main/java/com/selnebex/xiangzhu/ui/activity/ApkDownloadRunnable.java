/*
 * Run on the new thread that UpdateConfirmListener starts, it downloads the APK from the version
 * data's URL into a file named "xiangzhu" + versionId + ".apk".
 */
package com.selnebex.xiangzhu.ui.activity;

import com.selnebex.xiangzhu.utils.login.ApkDownloader;

class ApkDownloadRunnable implements Runnable {
    private final UpdateConfirmListener listener;

    ApkDownloadRunnable(UpdateConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // progressBar is null here for a non-forced update, because VersionCheckCallback clears it
        // in that case.
        new ApkDownloader().startDownload(listener.data.getApkUrl(), listener.parent.ui, "xiangzhu" + listener.versionId + ".apk", listener.parent.ui.progressBar);
    }
}
