/*
 * AndroidAnnotations uses this subclass in place of EncyclopediasActivity. It binds the annotated
 * views, attaches the back-button listener and starts the WebView once the layout is set, and it
 * provides intent builders for launching itself. During onCreate it installs its own notifier, so
 * init_ registers this activity as a view listener. Each setContentView overload then notifies it,
 * which calls onViewChanged and so initWebView. Launch this class, not the parent, or none of that
 * wiring happens.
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
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EncyclopediasActivity_ extends EncyclopediasActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lasts only for this call. Registration in init_ goes to this instance's
        // notifier, and the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after the notifier setup. This call triggers onViewChanged, which binds the
        // fields before initWebView reads webView.
        setContentView(R.layout.encyclopedias_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static EncyclopediasActivity_.EncyclopediasIntentBuilder intentBuilder(Context context) {
        return new EncyclopediasActivity_.EncyclopediasIntentBuilder(context);
    }

    public static EncyclopediasActivity_.EncyclopediasIntentBuilder intentBuilder(Fragment fragment) {
        return new EncyclopediasActivity_.EncyclopediasIntentBuilder(fragment);
    }

    public static EncyclopediasActivity_.EncyclopediasIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new EncyclopediasActivity_.EncyclopediasIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPressed exists from API level 5, so on older devices the first back press (repeat
        // count 0) is routed to it by hand. super.onKeyDown still runs in every case, including
        // the parent's WebView history rule.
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
        contentLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl));
        titleLayout = ((RelativeLayout) hasViews.findViewById(R.id.title));
        // The click listener is attached only when the layout contains the back button.
        View view_ibGoBack = hasViews.findViewById(R.id.ib_go_back);
        if (view_ibGoBack!= null) {
            view_ibGoBack.setOnClickListener(new EncyclopediasClickListener(this));
        }
        // Runs on every setContentView call, so replacing the content view loads the home page
        // again into the newly found WebView.
        initWebView();
    }

    public static class EncyclopediasIntentBuilder
        extends ActivityIntentBuilder<EncyclopediasActivity_.EncyclopediasIntentBuilder>
    {

        /**
         * At most one of these is set, depending on the constructor. startForResult uses it so
         * that the result returns to that fragment.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public EncyclopediasIntentBuilder(Context context) {
            super(context, EncyclopediasActivity_.class);
        }

        public EncyclopediasIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), EncyclopediasActivity_.class);
            this.fragment = fragment;
        }

        public EncyclopediasIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), EncyclopediasActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context, then any other context. Fragments and plain contexts get the options bundle
            // only from API 16, where those overloads exist. A non-Activity context cannot receive
            // a result, so the request code is dropped there.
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

    }

}
