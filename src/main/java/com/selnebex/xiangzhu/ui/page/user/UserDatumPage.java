/*
 * Concrete profile form that inflates the user datum layout into itself once, fills the seven
 * widget fields of UserDatumView from it, and hooks the complete button to the form's submit
 * method. Each constructor registers the page with a private notifier. The first onFinishInflate
 * inflates the layout and fires that notifier, so onViewChanged runs over the new view tree. build
 * calls onFinishInflate for callers creating the form in code. loadSavedInfo in the base reads
 * these fields, so it can only run after that.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;

public final class UserDatumPage extends UserDatumView implements org.androidannotations.api.view.OnViewChangedListener {

    /**
     * true after the first onFinishInflate; a later call, for example from XML inflation, only
     * reaches the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    public UserDatumPage(Context context) {
        super(context);
        init_();
    }

    public UserDatumPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserDatumPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static UserDatumView build(Context context) {
        UserDatumPage instance = new UserDatumPage(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.user_datum_page, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this page's own notifier is
        // swapped in for that call and the previous one restored.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static UserDatumView build(Context context, AttributeSet attrs) {
        UserDatumPage instance = new UserDatumPage(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static UserDatumView build(Context context, AttributeSet attrs, int defStyleAttr) {
        UserDatumPage instance = new UserDatumPage(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameEdit = ((EditText) hasViews.findViewById(R.id.et_name));
        completeButton = ((Button) hasViews.findViewById(R.id.bt_complete));
        maleRadio = ((RadioButton) hasViews.findViewById(R.id.rb_sex_male));
        femaleRadio = ((RadioButton) hasViews.findViewById(R.id.rb_sex_female));
        qqEdit = ((EditText) hasViews.findViewById(R.id.et_qq));
        wechatEdit = ((EditText) hasViews.findViewById(R.id.et_wechat));
        accountText = ((TextView) hasViews.findViewById(R.id.tv_account));
        // Guarded because the lookup returns null when the layout lacks the button.
        if (completeButton != null) {
            completeButton.setOnClickListener(new SubmitClickListener(this));
        }
    }
}
