/*
 * Base for web pages with a loading overlay. loadUrl turns on JavaScript, attaches
 * AboutUsWebClient and starts the load. The client, TimeoutTask and TimeoutHandler then share
 * timeoutTimer and timeoutHandler to hide the overlay and warn when loading runs past
 * timeoutMillis.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;

import java.util.Timer;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.user_aboutus_page)
public class WebPageView extends RelativeLayout
{
    @ViewById(R.id.rl)
    RelativeLayout loadingLayout;
    @ViewById(R.id.wv_content)
    WebView webView;
    Timer timeoutTimer;
    static final int timeoutMillis = 10000;
    static final int timeoutWhat = 9527;
    /**
     * Created with the constructing thread's looper, so TimeoutTask's message from the timer
     * thread is handled there.
     */
    Handler timeoutHandler = new TimeoutHandler(this);

    public WebPageView(Context context)
    {
        super(context);
    }

    public WebPageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    public WebPageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void loadUrl(String url)
    {
        Log.d("ABC",""+url);
        // webView is bound only after inflation, so this must not be called before
        // onFinishInflate.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AboutUsWebClient(this));
        webView.loadUrl(url);
    }
}
