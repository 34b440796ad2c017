/*
 * Concrete no-network page that inflates its layout into itself a single time and connects the
 * retry button to the no-argument onClick of its NoNetworkView base. Every constructor registers
 * the page with a private notifier. The first onFinishInflate inflates the layout and fires that
 * notifier, whose callback looks up the button. build creates the view and finishes inflation in
 * one step for callers that construct it in code.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;

public final class NoNetworkPage extends NoNetworkView implements org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Keeps a later onFinishInflate, such as one from XML inflation after build, from adding the
     * layout a second time.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public NoNetworkPage(Context context) {
        super(context);
        init_();
    }

    public NoNetworkPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public NoNetworkPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static NoNetworkView build(Context context) {
        NoNetworkPage instance = new NoNetworkPage(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.user_nonetwork_page, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps in this page's notifier so the static registration attaches to it,
        // and the old notifier is restored right after.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static NoNetworkView build(Context context, AttributeSet attrs) {
        NoNetworkPage instance = new NoNetworkPage(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static NoNetworkView build(Context context, AttributeSet attrs, int defStyleAttr) {
        NoNetworkPage instance = new NoNetworkPage(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view = hasViews.findViewById(R.id.bt_renovate);
        // If the layout has no retry button, the lookup yields null and no listener is attached.
        if (view != null) {
            view.setOnClickListener(new NoNetworkRetryClickListener(this));
        }
    }
}
