/*
 * Shows each page alert() as a short toast, not a dialog.
 */
package com.selnebex.xiangzhu.test;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * Shows the page's alert() messages as toasts.
 */
class ChromeClient extends WebChromeClient {
    private final WebJsTest activity;

    ChromeClient(WebJsTest activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // confirm lets the page's alert call return; true stops WebView showing its own dialog.
        result.confirm();
        return true;
    }
}
