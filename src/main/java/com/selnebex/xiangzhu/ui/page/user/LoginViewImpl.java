/*
 * Makes LoginView usable as a page. create builds the instance and calls onFinishInflate, which
 * inflates the login layout into it once and notifies its own notifier. That notifier's only
 * listener is this instance, which fills mobileEdit and loginButton and attaches the login and
 * agreement handlers. A bare constructor call leaves those fields null until onFinishInflate runs.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates R.layout.user_login_page into the page, then fills the view fields of LoginView and
 * wires its click handlers.
 */
public final class LoginViewImpl extends LoginView implements OnViewChangedListener {

    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public LoginViewImpl(final Context context) {
        super(context);
        // The static notifier is swapped for this instance's own just long enough to register,
        // then restored, so the listener is added only to notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static LoginView create(final Context context) {
        final LoginViewImpl instance = new LoginViewImpl(context);
        // Must run before the page is used, since it is what binds the views and handlers.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes any later onFinishInflate call skip inflating and binding again.
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.user_login_page, this);
            // Must follow the inflate, because onViewChanged looks the views up inside this group.
            notifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        mobileEdit = ((EditText) hasViews.findViewById(R.id.et_mobile));
        loginButton = ((Button) hasViews.findViewById(R.id.bt_login));
        // The null checks let a layout without this view skip its handler instead of throwing.
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLoginClick();
                }
            });
        }
        View agreement = hasViews.findViewById(R.id.tv_agreement);
        if (agreement != null) {
            agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAgreementClick();
                }
            });
        }
    }
}
