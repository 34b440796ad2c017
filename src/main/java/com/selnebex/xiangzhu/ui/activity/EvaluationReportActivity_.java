/*
 * Hosts the evaluation report screen by binding intent extras and views into
 * EvaluationReportActivity and by offering an intent builder for starting it. In onCreate, this
 * activity's own notifier is installed, init_ registers the activity as a listener and reads
 * userId from the extras, then super.onCreate runs and the previous notifier is put back. Every
 * setContentView override then fires that notifier, which calls onViewChanged to look up the
 * views, attach two click listeners and call initViews. The static intent(...) factories return a
 * builder that carries the userId extra and can start from a Context, a platform Fragment or a
 * support Fragment.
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
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EvaluationReportActivity_
    extends EvaluationReportActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by the builder's userId() and by loadData, so a value put by one is found
     * by the other.
     */
    public static final String EXTRA_USER_ID = "userId";
    /**
     * Only receives the registration in init_ because onCreate makes it the current notifier for
     * that call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so view fields and click listeners are bound only after the
        // parent's onCreate has returned.
        setContentView(R.layout.evaluation_report);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads userId before super.onCreate, so the parent's onCreate can already use it.
        loadData();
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

    public static EvaluationReportActivity_ .EvaluationReportIntentBuilder intent(Context context) {
        return new EvaluationReportActivity_ .EvaluationReportIntentBuilder(context);
    }

    public static EvaluationReportActivity_ .EvaluationReportIntentBuilder intent(Fragment fragment) {
        return new EvaluationReportActivity_ .EvaluationReportIntentBuilder(fragment);
    }

    public static EvaluationReportActivity_ .EvaluationReportIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new EvaluationReportActivity_ .EvaluationReportIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below Eclair the back key arrives here; a first press (repeat count 0) calls
        // onBackPressed, and the event is still passed on to super.
        if ((SdkVersionHelper.getSdkInt() <(Build.VERSION_CODES.ECLAIR))&&(keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById yields null for an id absent from the layout; these fields take whatever
        // comes back, while the two click targets below are null-checked.
        loadingLayout = ((RelativeLayout) hasViews.findViewById(R.id.rl));
        listView = ((ListView) hasViews.findViewById(R.id.lv_list));
        titleBar = ((BaseTitlePage) hasViews.findViewById(R.id.title));
        View view_relation = hasViews.findViewById(R.id.rl_relation);
        if (view_relation!= null) {
            view_relation.setOnClickListener(new EvaluationReportClickListener(this));
        }
        View view_call = hasViews.findViewById(R.id.rl_call);
        if (view_call != null) {
            view_call.setOnClickListener(new EvaluationReportBackClickListener(this));
        }
        // Called last, after every view field above has been assigned.
        initViews();
    }

    private void loadData() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras, or no userId key, userId keeps its previous value.
        if (extras_ != null) {
            if (extras_.containsKey(EXTRA_USER_ID)) {
                this.userId = extras_.getString(EXTRA_USER_ID);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadData();
    }

    public static class EvaluationReportIntentBuilder
        extends ActivityIntentBuilder<EvaluationReportIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public EvaluationReportIntentBuilder(Context context) {
            super(context, EvaluationReportActivity_ .class);
        }

        public EvaluationReportIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), EvaluationReportActivity_ .class);
            fragment_ = fragment;
        }

        public EvaluationReportIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EvaluationReportActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Prefers the support Fragment, then the platform Fragment, then the context, so the
            // result goes back to whichever caller built this.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and the activity is only started.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

        public EvaluationReportActivity_ .EvaluationReportIntentBuilder userId(String userId) {
            // Stores the value under EXTRA_USER_ID and returns the builder for chaining.
            return super.extra(EXTRA_USER_ID, userId);
        }

    }

}
