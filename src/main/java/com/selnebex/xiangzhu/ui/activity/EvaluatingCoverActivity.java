/*
 * Shows a rating page, addressed by the userId extra, in a JavaScript-enabled WebView with a
 * tappable frame over it. EvaluatingCoverActivity_ binds the fields and runs initWebView, and it
 * reads userId before the views exist.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;

import java.util.Timer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.evaluating_cover)
public class EvaluatingCoverActivity extends BaseActivity {

    @Extra("userId")
    String userId;

    @ViewById(R.id.wb_view)
    WebView webView;

    @ViewById(R.id.rl)
    RelativeLayout rootLayout;

    @ViewById(R.id.fl)
    FrameLayout clickLayout;

    Timer timer;

    static final int timeoutMillis = 10000;
    static final int timeoutWhat = 9527;

    Handler timeoutHandler = new EvaluatingCoverTimeoutHandler(this);

    @AfterViews
    void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new EvaluatingCoverWebViewClient(this));
        // The id becomes the ratingId query value, and the full address goes through
        // NetworkUtils.resolve before loading.
        webView.loadUrl(NetworkUtils.resolve("https://203.0.113.10:8443/server/rating/userRatingFm?ratingId=" + userId));
        clickLayout.setOnClickListener(new EvaluatingCoverReportClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and only then leaves the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
