/*
 * Subclass of NormalWebPageActivity that binds its view fields and offers intent builders for
 * launching it. onCreate registers this activity with its own OnViewChangedNotifier and then sets
 * the layout. Every setContentView override notifies that notifier, which calls onViewChanged to
 * look up the title, web view and root layout by ID and then run initWebView. IntentBuilder
 * decides what starts the activity for a result: a support fragment, a platform fragment, an
 * activity, or a plain context.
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
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NormalWebPageActivity_
    extends NormalWebPageActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier belonging to this activity is installed only around super.onCreate, so the
        // static registration lands on it; the previous notifier is restored afterwards.
        // setContentView comes last, so view binding happens after the superclass's onCreate work.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_normal_web);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static NormalWebPageActivity_.IntentBuilder intentBuilder(Context context) {
        return new NormalWebPageActivity_.IntentBuilder(context);
    }

    public static NormalWebPageActivity_.IntentBuilder intentBuilder(Fragment fragment) {
        return new NormalWebPageActivity_.IntentBuilder(fragment);
    }

    public static NormalWebPageActivity_.IntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new NormalWebPageActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On SDK versions below 5, a first back press (repeat count 0) also calls onBackPressed.
        // The event is then still passed to the superclass, whose web-history handling runs on
        // every version.
        if ((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Every setContentView variant ends here, so each call rebinds the three fields and runs
     * initWebView again, which loads the page anew.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        titleBar = ((BaseTitlePage) hasViews.findViewById(R.id.title));
        webView = ((WebView) hasViews.findViewById(R.id.wb_view));
        rootLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl));
        initWebView();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<NormalWebPageActivity_.IntentBuilder>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, NormalWebPageActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), NormalWebPageActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), NormalWebPageActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Launch order: the support fragment first, then the platform fragment (options are passed
         * only from Jelly Bean on), then an Activity context through ActivityCompat. A plain
         * context can only start the activity, so requestCode is dropped and no result comes back.
         */
        @Override
        public void startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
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
