/*
 * WebView client for the evaluation cover page that arms a load timeout on each page start.
 * onPageStarted replaces activity.timer with a new one holding a timeout task; onPageFinished
 * hides rootLayout and cancels and purges that timer, so the timeout message fires only for loads
 * that do not finish in time.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

class EvaluatingCoverWebViewClient extends WebViewClient {
    final EvaluatingCoverActivity activity;

    EvaluatingCoverWebViewClient(EvaluatingCoverActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // SSL errors cancel the load.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // After 10000 ms, unless the timer is cancelled first, the timeout task has the handler
        // check the progress, and cancels the timer.
        if (activity.timer != null) {
            // Cancelling any previous timer stops an older page's timeout task from firing for
            // this load.
            activity.timer.cancel();
        }
        activity.timer = new Timer();
        EvaluatingCoverTimeoutTask timeoutTask = new EvaluatingCoverTimeoutTask(this);
        activity.timer.schedule(timeoutTask, EvaluatingCoverActivity.timeoutMillis, 1);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.rootLayout.setVisibility(View.GONE);

        activity.timer.cancel();
        activity.timer.purge();
    }
}
