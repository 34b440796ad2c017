/*
 * AndroidAnnotations uses this subclass in place of EvaluatingCoverActivity. It reads the userId
 * extra, binds the three views, runs initWebView once the layout is set, and offers intent
 * builders that can attach userId. onCreate registers this activity with its own notifier and
 * reads the extras before super.onCreate, then restores the previous notifier. Setting the layout
 * afterwards fires onViewChanged, and by then userId is already set, so the page address includes
 * it.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluatingCoverActivity_ extends EvaluatingCoverActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * The intent key for field userId.
     */
    public final static String EXTRA_USER_ID = "userId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // readExtras runs here, before the layout exists, so initWebView later sees the extra.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which fires onViewChanged to bind the views
        // and load the page.
        setContentView(R.layout.evaluating_cover);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static EvaluatingCoverActivity_.EvaluatingCoverIntentBuilder intentBuilder(Context context) {
        return new EvaluatingCoverActivity_.EvaluatingCoverIntentBuilder(context);
    }

    public static EvaluatingCoverActivity_.EvaluatingCoverIntentBuilder intentBuilder(Fragment fragment) {
        return new EvaluatingCoverActivity_.EvaluatingCoverIntentBuilder(fragment);
    }

    public static EvaluatingCoverActivity_.EvaluatingCoverIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new EvaluatingCoverActivity_.EvaluatingCoverIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed exists from API level 5, so older devices get it called by hand on the
        // first back press. super.onKeyDown is still called in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        webView = ((WebView) hasViews.findViewById(R.id.wb_view));
        clickLayout = ((FrameLayout) hasViews.findViewById(R.id.fl));
        rootLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl));
        // Every content-view change reloads the page with the current userId and attaches a new
        // click listener to the frame.
        initWebView();
    }

    private void readExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, or a bundle without the key, userId keeps its value. Only a present key
        // overwrites it, even when the stored value is null.
        if (extras_ == null) {
            return ;
        }
        if (extras_.containsKey(EXTRA_USER_ID)) {
            userId = extras_.getString(EXTRA_USER_ID);
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // A new intent updates userId but does not reload the page, which keeps showing the
        // earlier id until initWebView runs again.
        super.setIntent(intent);
        readExtras();
    }

    public static class EvaluatingCoverIntentBuilder
        extends ActivityIntentBuilder<EvaluatingCoverActivity_.EvaluatingCoverIntentBuilder>
    {

        /**
         * At most one of these is set, depending on the constructor. startForResult prefers it so
         * that the result goes back to that fragment.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public EvaluatingCoverIntentBuilder(Context context) {
            super(context, EvaluatingCoverActivity_.class);
        }

        public EvaluatingCoverIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), EvaluatingCoverActivity_.class);
            this.fragment = fragment;
        }

        public EvaluatingCoverIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), EvaluatingCoverActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context, then any other context. Options are passed only from API 16, where the
            // overloads that take them exist. A non-Activity context cannot receive a result, so
            // the request code is dropped.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        public EvaluatingCoverActivity_.EvaluatingCoverIntentBuilder userId(String userId) {
            // Stores the id under EXTRA_USER_ID, the key readExtras looks for.
            return super.extra(EXTRA_USER_ID, userId);
        }

    }

}
