/*
 * Hosts a JavaScript-enabled WebView that opens a fixed home page and routes back actions through
 * the page history. The EncyclopediasActivity_ subclass binds the views and runs initWebView once
 * the layout is set. The timeout handler and the page client are both built with this activity.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;

import java.util.Timer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.encyclopedias_activity)
public class EncyclopediasActivity extends BaseActivity {

    @ViewById(R.id.wb_view)
    WebView webView;

    @ViewById(R.id.rl)
    RelativeLayout contentLayout;

    @ViewById(R.id.title)
    RelativeLayout titleLayout;

    Timer timer;

    static final int timeoutMillis = 10000;
    static final int timeoutWhat = 9527;
    private final String homeUrl = "http://www.wiki-site.example:20000/dedecms/m/";
    /**
     * Package-visible and set to the home address at start; nothing in this class changes it.
     */
    String currentUrl = homeUrl;

    Handler timeoutHandler = new EncyclopediasTimeoutHandler(this);

    @AfterViews
    void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new EncyclopediasWebViewClient(this));
        webView.loadUrl(homeUrl);
    }

    @Click(R.id.ib_go_back)
    void onBackClick(View v) {
        // On the home address the button closes the screen. Elsewhere it steps back if there is
        // history, and otherwise does nothing.
        if (currentUrl.equals(homeUrl)) {
            finish();
        } else if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; otherwise the default handling
        // runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
