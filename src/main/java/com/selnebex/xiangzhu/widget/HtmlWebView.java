package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page whose scripts run and reach the objects added with addJavascriptInterface; links
 * open in the view itself, so back goes through its own history.
 */
public class HtmlWebView extends WebView {

    public HtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
