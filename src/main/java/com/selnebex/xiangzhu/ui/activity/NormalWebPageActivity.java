/*
 * Shows one fixed web page with JavaScript enabled under a title bar, and lets the back key walk
 * the page's history before leaving the screen; the title bar's message icon is refreshed on
 * resume and its receiver unregistered on destroy.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import java.util.Timer;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_normal_web)
public class NormalWebPageActivity extends BaseActivity {

    @ViewById(R.id.wb_view)
    WebView webView;

    @ViewById(R.id.title)
    BaseTitlePage titleBar;

    @ViewById(R.id.rl)
    RelativeLayout rootLayout;

    Timer timer;

    static final int timeoutMillis = 10000;
    private final int pageRequestCode = 9527;

    Handler handler = new WebTimeoutHandler(this);

    /**
     * Runs once the layout views are bound, so titleBar and webView are non-null here; the
     * WebTimeoutClient is set before loadUrl, so it already sees this first load.
     */
    @AfterViews
    void initWebView() {
        titleBar.setup(this, getString(R.string.make_complaints));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebTimeoutClient(this));
        webView.loadUrl("http://www.app-service.example:20000/AB/wherebuy.html");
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates inside the web history before leaving the page
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // Other keys, and back when there is no web history, fall through to the default handling.
        return super.onKeyDown(keyCode, event);

    }

}
