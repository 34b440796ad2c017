/*
 * Concrete about-us page that inflates the about-us layout into itself once and binds the loading
 * overlay and web view into the fields the WebPageView base uses. Each constructor registers the
 * page on its own notifier. The first onFinishInflate inflates the layout and fires that notifier
 * with a view finder over the new tree, which runs onViewChanged. The static build methods are for
 * creating the page in code, where nothing else would call onFinishInflate.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;

public final class AboutUsPage extends WebPageView implements org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Guards against a second inflation: build calls onFinishInflate once, and the framework may
     * call it again when this view comes from XML.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public AboutUsPage(Context context) {
        super(context);
        init_();
    }

    public AboutUsPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public AboutUsPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static WebPageView build(Context context) {
        AboutUsPage instance = new AboutUsPage(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.user_aboutus_page, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough for the static
        // registration to land on it, then puts the previous one back so other views under
        // construction keep their own.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WebPageView build(Context context, AttributeSet attrs) {
        AboutUsPage instance = new AboutUsPage(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static WebPageView build(Context context, AttributeSet attrs, int defStyleAttr) {
        AboutUsPage instance = new AboutUsPage(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl));
        webView = ((WebView) hasViews.findViewById(R.id.wv_content));
    }
}
