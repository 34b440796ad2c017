/*
 * Key listener for a WebView; the cast fails on any other view.
 */
package com.selnebex.xiangzhu.test;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * Back steps back in the page's history while there is one.
 */
class KeyListener implements View.OnKeyListener {
    private final WebJsTest activity;

    KeyListener(WebJsTest activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        WebView webView = (WebView) view;
        // Only the ACTION_DOWN acts, so one press steps back once; false passes back on to the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
