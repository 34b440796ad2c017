/*
 * Subclass that inflates user_settings_page into itself, then binds UserSettingsPage's view fields
 * and click listeners. Each constructor registers this object with its own OnViewChangedNotifier.
 * onFinishInflate inflates once and fires that notifier, which calls onViewChanged with a
 * ViewFinder over this layout. The create factories construct an instance and call onFinishInflate
 * directly, so code building the page by hand should use them.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserSettingsPageImpl extends UserSettingsPage implements OnViewChangedListener {

    /**
     * Guards against a second inflation when onFinishInflate runs again, for example once from
     * create and once from the framework.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public UserSettingsPageImpl(final Context context) {
        super(context);
        registerViewChangedListener();
    }

    public UserSettingsPageImpl(final Context context, final android.util.AttributeSet attrs) {
        super(context, attrs);
        registerViewChangedListener();
    }

    public UserSettingsPageImpl(final Context context, final android.util.AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerViewChangedListener();
    }

    public static UserSettingsPage create(final Context context) {
        final UserSettingsPageImpl instance = new UserSettingsPageImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // Using this as the root attaches the layout's children directly to this
            // RelativeLayout.
            inflate(getContext(), R.layout.user_settings_page, this);
            // Must follow inflate so that findViewById can see the new children.
            notifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // Swaps in this instance's notifier only while registering, then restores the previous one
        // so registrations made by other views stay on their own notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static UserSettingsPage create(final Context context, final AttributeSet attrs) {
        final UserSettingsPageImpl instance = new UserSettingsPageImpl(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static UserSettingsPage create(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        final UserSettingsPageImpl instance = new UserSettingsPageImpl(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Fields are assigned before listeners so the sign-out and scan listeners below can reuse
        // them; an id missing from the layout leaves its field null and skips its listener.
        zxingLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl_zxing));
        cacheSizeText = ((TextView) hasViews.findViewById(R.id.tv_cache_size));
        versionText = ((TextView) hasViews.findViewById(R.id.tv_current_version));
        pushCheckBox = ((CheckBox) hasViews.findViewById(R.id.cb_push));
        signOutButton = ((Button) hasViews.findViewById(R.id.bt_signout));
        {
            View view = hasViews.findViewById(R.id.rl_cache);
            if (view != null) {
                view.setOnClickListener(new CacheClickListener( this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_update);
            if (view != null) {
                view.setOnClickListener(new UpdateClickListener( this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_score);
            if (view != null) {
                view.setOnClickListener(new ScoreClickListener( this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.rl_about_us);
            if (view != null) {
                view.setOnClickListener(new AboutClickListener( this));
            }
        }
        {
            if (signOutButton != null) {
                signOutButton.setOnClickListener(new SignOutClickListener(this));
            }
        }
        {
            // These listeners only cover ids present in this layout; handleClick later points the
            // shown dialog's own buttons at onClick after showDialog.
            View view = hasViews.findViewById(R.id.bt_dialog_confirm);
            if (view != null) {
                view.setOnClickListener(new DialogConfirmClickListener(this));
            }
        }
        {
            View view = hasViews.findViewById(R.id.bt_dialog_cancel);
            if (view != null) {
                view.setOnClickListener(new DialogCancelClickListener(this));
            }
        }
        {
            if (zxingLayout!= null) {
                zxingLayout.setOnClickListener(new ZxingClickListener(this));
            }
        }
    }

}
