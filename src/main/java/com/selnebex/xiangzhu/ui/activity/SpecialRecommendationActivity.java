/*
 * Shows a web page in a WebView, with the URL and title taken from the launching Intent,
 * JavaScript on, and a JsObject bridge registered as "propertyDetail". Each page start arms a
 * Timer. If the page has not finished after timeoutMillis, the timer thread posts a message to
 * timeoutHandler, which hides the spinner and shows a timeout toast on the UI thread.
 * onPageFinished sets pageFinished and cancels the timer, so both callbacks share that flag. One
 * fixed URL is handled apart: onResume loads it only once no login Intent is returned, with the
 * stored user id appended.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rallarix.chat.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.selnebex.xiangzhu.Base.BaseActivity;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.utils.OnlineChatHelper;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SpecialRecommendationActivity extends BaseActivity {
    WebView webView;
    String targetUrl;
    RelativeLayout progressLayout;
    RelativeLayout errorLayout;
    BaseTitlePage titleBar;

    Timer timeoutTimer;

    private final int timeoutMillis = 10000;
    private final int timeoutMsgWhat = 9527;

    private int resumeCount = 0;
    /**
     * Marked volatile because the Timer thread reads this flag while the WebView callbacks write
     * it on the UI thread.
     */
    volatile boolean pageFinished = false;

    /**
     * Built along with the activity on the main thread, so handleMessage runs there and may touch
     * views. Messages with any other what value are ignored.
     */
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != timeoutMsgWhat) {
                return;
            }
            progressLayout.setVisibility(View.GONE);
            Toast.makeText(SpecialRecommendationActivity.this, getString(R.string.app_network_timeout), Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_web;
    }

    @Override
    protected void initViews() {
        targetUrl = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.wb_view);
        titleBar = (BaseTitlePage) findViewById(R.id.title);
        progressLayout = (RelativeLayout) findViewById(R.id.rl);
        errorLayout = (RelativeLayout) findViewById(R.id.rl_work);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        String name = getIntent().getStringExtra("name");
        titleBar.setup(this, name);

        WebSettings set = webView.getSettings();
        set.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Resets the flag and stops any earlier timer for each new page, so a timer left
                // from a previous navigation cannot report a timeout for this one.
                pageFinished = false;
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer.purge();
                }
                timeoutTimer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        if (!pageFinished) {
                            Message msg = new Message();
                            msg.what = timeoutMsgWhat;
                            timeoutHandler.sendMessage(msg);
                            timeoutTimer.cancel();
                            timeoutTimer.purge();
                        }
                    }
                };
                // The first run comes after timeoutMillis. The task cancels its own timer after
                // posting, so the 1 ms period does not repeat the toast.
                timeoutTimer.schedule(task, timeoutMillis, 1);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageFinished = true;
                progressLayout.setVisibility(View.GONE);
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                    timeoutTimer.purge();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // -2 is WebViewClient.ERROR_HOST_LOOKUP. Only that code shows the retry panel;
                // other errors leave it hidden.
                if (errorCode == -2) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        webView.addJavascriptInterface(new JsObject(this), "propertyDetail");
        // This page is not loaded here. If a login Intent is returned, the login screen is
        // started, and onResume does the load once no login Intent comes back.
        if (targetUrl.equals("http://www.service.example:20001/index.php/Lottery/index/uid/")) {
            Intent loginIntent = OnlineChatHelper.buildLoginIntent(this);
            if (null != loginIntent) {
                startActivity(loginIntent);
            }
        } else {
            webView.loadUrl(targetUrl);
        }
    }

    @Override
    protected void onViewsReady() {
        findViewById(R.id.bt_renovate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry does nothing while offline. Otherwise it hides the error panel, shows the
                // spinner and reloads targetUrl, which for the special page already carries the
                // user id.
                if (NetworkUtils.isNetworkAvailable(SpecialRecommendationActivity.this)) {
                    errorLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    webView.loadUrl(targetUrl);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SpecialRecommendationActivity");
        titleBar.refreshMessageIcon();
        // Once the user id is appended, targetUrl no longer matches, so later resumes skip this
        // block. Trace: the first resume after initData has resumeCount 0; if a login Intent is
        // still returned, nothing loads and the count becomes 1. Coming back from the login screen
        // with a login Intent still returned then finishes the activity.
        if (targetUrl.equals("http://www.service.example:20001/index.php/Lottery/index/uid/")) {
            if (null == OnlineChatHelper.buildLoginIntent(this)) {
                targetUrl = targetUrl + PreferenceUtils.readString(this, "user_id");
                webView.loadUrl(targetUrl);
            } else {
                if (resumeCount == 1) {
                    finish();
                }
            }
            resumeCount++;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SpecialRecommendationActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        titleBar.unregisterNewsReceiver();
    }
}
