/*
 * Shows the user's rating list in a JavaScript-enabled WebView with a loading overlay and a
 * network timeout. Each page start cancels any earlier timer and starts a one-shot timer. If that
 * timer fires before the page finishes, the handler hides the overlay and shows a timeout toast. A
 * JavaScript object named userRatingFm lets the page open a single rating in
 * EvaluatingCoverActivity_.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.evaluating_list)
public class EvaluatingListActivity extends BaseActivity {

    @Extra("userId")
    String userId;

    @ViewById(R.id.wb_view)
    WebView webView;

    @ViewById(R.id.title)
    BaseTitlePage titleBar;

    @ViewById(R.id.rl)
    RelativeLayout loadingLayout;

    Timer timer;

    private final int timeoutMillis = 10000;
    private final int timeoutWhat = 9527;

    /**
     * Acts only if the page's progress is still below 100 when the timeout message arrives, so a
     * page that completed in time shows no toast.
     */
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == timeoutWhat && webView.getProgress() < 100) {
                loadingLayout.setVisibility(View.GONE);
                Toast.makeText(EvaluatingListActivity.this, getString(R.string.app_network_timeout), Toast.LENGTH_LONG).show();
            }
        }
    };

    @AfterViews
    void initWebView() {
        titleBar.setup(this, getString(R.string.evaluation_list));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Keeps one timer live at a time, since a new navigation cancels the previous
                // page's countdown.
                if (timer != null) {
                    timer.cancel();
                }
                // The task cancels this local reference rather than the field, because by then the
                // field may point at a newer page's timer.
                final Timer pageTimer = new Timer();
                timer = pageTimer;

                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = timeoutWhat;
                        timeoutHandler.sendMessage(message);
                        pageTimer.cancel();
                        pageTimer.purge();
                    }
                };

                // A 1 ms period would repeat, but the task cancels its own timer on the first run.
                // It therefore fires once, 10000 ms (10 s) after the page started.
                timer.schedule(task, timeoutMillis, 1);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A finished page hides the overlay and stops the countdown before it can fire.
                loadingLayout.setVisibility(View.GONE);
                timer.cancel();
                timer.purge();
            }
        });
        // Page scripts reach EvaluatingListJsBridge through the name userRatingFm.
        webView.addJavascriptInterface(new EvaluatingListJsBridge(this), "userRatingFm");
        webView.loadUrl(NetworkUtils.resolve("https://203.0.113.10:8443/server/rating/userRatingList?userId=" + userId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleBar.refreshMessageIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar.unregisterNewsReceiver();
        if (timer != null) {
            timer.cancel();
        }
        // Drops any timeout message already queued, so the handler does not touch views after the
        // activity is destroyed.
        timeoutHandler.removeMessages(timeoutWhat);
    }
}
