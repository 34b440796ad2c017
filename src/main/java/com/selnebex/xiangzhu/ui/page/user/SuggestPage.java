/*
 * Concrete suggestion page that inflates the suggestions layout into itself once. It binds the
 * complete button and the suggestion text field into the SuggestionsPage base and routes clicks on
 * the serve and complete buttons to the base's onClick(View). Construction only registers a
 * listener on a private notifier. The views are bound when onFinishInflate fires that notifier, so
 * the fields stay null until then. The build methods do both steps for code that creates the page
 * directly.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;

public final class SuggestPage extends SuggestionsPage implements org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Set before inflating, so any repeated onFinishInflate call skips straight to the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public SuggestPage(Context context) {
        super(context);
        init_();
    }

    public SuggestPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public SuggestPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static SuggestionsPage build(Context context) {
        SuggestPage instance = new SuggestPage(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.user_suggestions_page, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The current notifier is static state shared by views under construction, so it is
        // replaced only for this one registration and then restored.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static SuggestionsPage build(Context context, AttributeSet attrs) {
        SuggestPage instance = new SuggestPage(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static SuggestionsPage build(Context context, AttributeSet attrs, int defStyleAttr) {
        SuggestPage instance = new SuggestPage(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // completeButton must be bound before the listener below is attached through it;
        // SuggestSubmitCallback later reads the same field.
        completeButton = ((Button) hasViews.findViewById(R.id.bt_complete));
        suggestEdit = ((EditText) hasViews.findViewById(R.id.et_suggest));
        {
            View view = hasViews.findViewById(R.id.bt_serve);
            if (view != null) {
                // Both button listeners hand the clicked view to the same onClick(View), so that
                // method receives the view that was pressed.
                view.setOnClickListener(new SuggestServeClickListener(this));
            }
        }
        if (completeButton != null) {
            completeButton.setOnClickListener(new SuggestSubmitClickListener(this));
        }
    }
}
