/*
 * WebView client for the encyclopedia page that arms a load timeout on each page start and clears
 * it on finish. onPageStarted records the URL and replaces activity.timer with one running a
 * timeout task; onPageFinished hides contentLayout, stops the timer and shows the title bar only
 * for one fixed URL.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

class EncyclopediasWebViewClient extends WebViewClient {
    final EncyclopediasActivity activity;

    EncyclopediasWebViewClient(EncyclopediasActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the load rather than proceeding.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        activity.currentUrl = url;

        // After 10000 ms, unless the timer is cancelled first, the timeout task has the handler
        // check the progress, and cancels the timer.
        if (activity.timer != null) {
            // Cancelling the old timer first keeps a redirect or new page from leaving an earlier
            // timeout task pending.
            activity.timer.cancel();
        }
        activity.timer = new Timer();
        EncyclopediasTimeoutTask timeoutTask = new EncyclopediasTimeoutTask(this);
        activity.timer.schedule(timeoutTask, EncyclopediasActivity.timeoutMillis, 1);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        activity.contentLayout.setVisibility(View.GONE);

        activity.timer.cancel();
        activity.timer.purge();

        // This compares currentUrl from the last page start, not the url argument of the finished
        // page.
        activity.titleLayout.setVisibility(activity.currentUrl.equals("http://www.wiki-site.example:20000/dedecms/m/") ? View.VISIBLE : View.GONE);
    }
}
