package com.selnebex.xiangzhu.test;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * What the page calls as "jsObj": it shows the page's text natively, then calls the page's
 * showFromJava(text) back.
 */
class JsBridge {
    private final WebJsTest activity;

    JsBridge(WebJsTest activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void showToast(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                activity.webView.loadUrl("javascript:showFromJava('" + text.replace("'", "\\'") + "')");
            }
        });
    }
}
