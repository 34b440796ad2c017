/*
 * WebView client for NormalWebPageActivity that runs a one-shot timeout check for each page.
 * onPageStarted schedules WebProgressTimerTask on a fresh activity.timer, and onPageFinished
 * cancels that timer and hides rootLayout.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

class WebTimeoutClient extends WebViewClient {

    final NormalWebPageActivity activity;

    WebTimeoutClient(NormalWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Any SSL error cancels the load instead of proceeding.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // A new Timer on each page start; the check runs after 10 s, and the task then cancels
        // the timer.
        if (activity.timer != null) {
            // Cancelling the previous timer drops a pending check left by an earlier page start.
            activity.timer.cancel();
        }
        activity.timer = new Timer();
        TimerTask task = new WebProgressTimerTask(this);
        activity.timer.schedule(task, NormalWebPageActivity.timeoutMillis, 1);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.rootLayout.setVisibility(View.GONE);
        // Cancelling here stops the timeout check for a page that has already finished.
        activity.timer.cancel();
        activity.timer.purge();
    }
}
