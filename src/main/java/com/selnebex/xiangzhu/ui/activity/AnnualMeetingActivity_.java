/*
 * Subclass of AnnualMeetingActivity that binds its views and offers launch helpers. onCreate makes
 * this activity's notifier current while init_ registers the activity as its listener, restores
 * the previous notifier after super.onCreate, and then sets the layout. Each setContentView call
 * notifies onViewChanged, which assigns the four view fields and runs initViews. IntentBuilder
 * starts the activity from a context, a platform fragment or a support fragment, and returns the
 * request result to whichever kind of caller built it.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AnnualMeetingActivity_
    extends AnnualMeetingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the static registration in init_ go to this activity's own notifier
        // rather than to whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so initViews runs as part of onCreate.
        setContentView(R.layout.activity_annual_meeting);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies listeners, so replacing the content reassigns the fields and
        // runs initViews again, which decodes the bitmaps again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AnnualMeetingActivity_.IntentBuilder createIntentBuilder(Context context) {
        return new AnnualMeetingActivity_.IntentBuilder(context);
    }

    public static AnnualMeetingActivity_.IntentBuilder createIntentBuilder(Fragment fragment) {
        return new AnnualMeetingActivity_.IntentBuilder(fragment);
    }

    public static AnnualMeetingActivity_.IntentBuilder createIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new AnnualMeetingActivity_.IntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below SDK level 5 is a first back press sent to onBackPressed here; the parent's
        // key handling runs in every case.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All four fields are assigned before initViews, which uses each of them.
        leftImage = ((ImageView) hasViews.findViewById(R.id.iv_one));
        titleBar = ((BaseTitlePage) hasViews.findViewById(R.id.title));
        makeButton = ((Button) hasViews.findViewById(R.id.bt_make));
        rightImage = ((ImageView) hasViews.findViewById(R.id.iv_twe));
        initViews();
    }

    /**
     * Keeps the fragment it was built from, so the result of startForResult goes back to that
     * fragment.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<AnnualMeetingActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, AnnualMeetingActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), AnnualMeetingActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AnnualMeetingActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tries a support fragment first, then a platform fragment, then an activity context.
            // Launch options are passed only from SDK 16 on. A non-Activity context can only use
            // startActivity, so requestCode is dropped in that case.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

}
