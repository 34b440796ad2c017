/*
 * Binds EvaluatingListActivity to its layout and to its launch extras. onCreate installs this
 * instance's view notifier, registers itself and reads the userId extra before the parent's
 * onCreate runs, then sets the evaluating_list layout. Every setContentView overload fires
 * onViewChanged, which binds the web view, title bar and loading layout and then calls
 * initWebView. The nested IntentBuilder starts the screen and stores userId under the same key
 * that injectExtras_ reads.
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
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluatingListActivity_
    extends EvaluatingListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key shared by IntentBuilder.userId and injectExtras_, so the value written when launching is
     * the one read on arrival.
     */
    public final static String USER_ID_EXTRA = "userId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and the parent's onCreate, so the
        // registration in init_ lands on this instance's notifier; the previous notifier is
        // restored before the layout is set, and setContentView then reaches onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.evaluating_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each overload notifies only after the parent has installed the content, so onViewChanged can
     * find the views.
     */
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

    public static EvaluatingListActivity_.IntentBuilder intent(Context context) {
        return new EvaluatingListActivity_.IntentBuilder(context);
    }

    public static EvaluatingListActivity_.IntentBuilder intent(android.app.Fragment fragment) {
        return new EvaluatingListActivity_.IntentBuilder(fragment);
    }

    public static EvaluatingListActivity_.IntentBuilder intent(android.support.v4.app.Fragment fragment) {
        return new EvaluatingListActivity_.IntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is mapped to onBackPressed by hand only below API level 5, and only
                // on the first press, not on key repeats; the event still goes on to the parent
                // afterwards.
                if (SdkVersionHelper.getSdkInt() < 5) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound before initWebView runs, so that method can use webView, titleBar and
        // loadingLayout.
        webView = ((WebView) hasViews.findViewById(R.id.wb_view));
        titleBar = ((BaseTitlePage) hasViews.findViewById(R.id.title));
        loadingLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl));
        initWebView();
    }

    private void injectExtras_() {
        // With no extras, or with no userId key, the field keeps its current value.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userId = extras_.getString(USER_ID_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras whenever the intent is replaced, so userId follows the newest intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<EvaluatingListActivity_.IntentBuilder>
    {

        /**
         * At most one of the two fragment fields is set, depending on which constructor built the
         * builder.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, EvaluatingListActivity_.class);
        }

        public IntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), EvaluatingListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EvaluatingListActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * The launch target is chosen in this order: support fragment, then platform fragment,
         * then the context. A platform fragment gets the options only from API 16. A context that
         * is not an Activity gets a plain startActivity, so requestCode is dropped and no result
         * comes back.
         */
        @Override
        public void startForResult(int requestCode) {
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

        public EvaluatingListActivity_.IntentBuilder userId(String userId) {
            return super.extra(USER_ID_EXTRA, userId);
        }

    }

}
