/*
 * Web view client that cancels any load hitting an SSL error and starts a fresh timeout timer each
 * time a page begins loading; on page finish it hides the loading overlay and stops that timer.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;

class AboutUsWebClient extends WebViewClient {

    final WebPageView aboutUs;

    AboutUsWebClient(WebPageView aboutUs) {
        this.aboutUs = aboutUs;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // checks after 10 seconds whether the page is still loading
        if (aboutUs.timeoutTimer != null) {
            aboutUs.timeoutTimer.cancel();
        }
        aboutUs.timeoutTimer = new Timer();
        TimeoutTask task = new TimeoutTask(this);
        // The period is 1 ms, but TimeoutTask cancels the timer in its first run, so it fires once
        // after timeoutMillis.
        aboutUs.timeoutTimer.schedule(task, WebPageView.timeoutMillis, 1L);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        aboutUs.loadingLayout.setVisibility(View.GONE);
        aboutUs.timeoutTimer.cancel();
        aboutUs.timeoutTimer.purge();
    }
}
