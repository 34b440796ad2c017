/*
 * Concrete activity that binds the annotated ContrastProjectActivity to the Android lifecycle.
 * onCreate installs this instance's OnViewChangedNotifier and reads the id list extra before the
 * superclass runs. setContentView then inflates the layout and triggers onViewChanged, which looks
 * up each view, attaches a listener to each of the three tabs and calls initViews. loadIndicators
 * runs the base body on a BackgroundExecutor thread, and onDataLoaded posts the base body to the
 * main looper, so data moves from the database read to the UI without blocking it. The nested
 * builder carries the id list and starts the page from a context or a fragment.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ContrastCell;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Intents must target this class, since only here are the views bound and initViews called.
 */
public final class ContrastProjectActivity_
    extends ContrastProjectActivity
    implements HasViews, OnViewChangedListener
{

    public final static String PROJECT_ID_LIST_EXTRA = "ProjectIdList";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier around super.onCreate keeps this activity's
        // registration apart from any other notifier, which is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_project_contrast_new);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Each variant notifies after inflating. A later setContentView call therefore re-binds the
     * fields and re-runs initViews, which starts another indicator load.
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

    /**
     * Builder entry points; the overloads differ only in what later starts the activity.
     */
    public static ContrastProjectActivity_.ContrastProjectActivityIntentBuilder intentFor(Context context) {
        return new ContrastProjectActivity_.ContrastProjectActivityIntentBuilder(context);
    }

    public static ContrastProjectActivity_.ContrastProjectActivityIntentBuilder intentFor(Fragment fragment) {
        return new ContrastProjectActivity_.ContrastProjectActivityIntentBuilder(fragment);
    }

    public static ContrastProjectActivity_.ContrastProjectActivityIntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new ContrastProjectActivity_.ContrastProjectActivityIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level 5, which introduced onBackPressed, a first back press is routed there by
        // hand. The inherited onKeyDown runs in every case.
        if (SdkVersionHelper.getSdkInt() < 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
                    onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are found by id and stay null when the layout lacks one; all of them are set
        // before initViews runs.
        tab2Text = ((TextView) hasViews.findViewById(R.id.text2));
        tab1Text = ((TextView) hasViews.findViewById(R.id.text1));
        contentListView = ((ListView) hasViews.findViewById(R.id.contentListView));
        titlePage = ((BaseTitlePage) hasViews.findViewById(R.id.baseTitlePage));
        tab3Layout = ((RelativeLayout) hasViews.findViewById(R.id.tab3));
        tab1Layout = ((RelativeLayout) hasViews.findViewById(R.id.tab1));
        tab2Indicator = ((ImageView) hasViews.findViewById(R.id.imageView2));
        tab3Text = ((TextView) hasViews.findViewById(R.id.text3));
        tab1Indicator = ((ImageView) hasViews.findViewById(R.id.imageView1));
        tab2Layout = ((RelativeLayout) hasViews.findViewById(R.id.tab2));
        leftTabBar = ((LinearLayout) hasViews.findViewById(R.id.left_tab_bar));
        rootView = ((ViewGroup) hasViews.findViewById(R.id.root));
        picListView = ((ListView) hasViews.findViewById(R.id.picListView));
        tab3Indicator = ((ImageView) hasViews.findViewById(R.id.imageView3));
        // Each tab gets a listener only if its layout was found, and each listener object is built
        // around this activity.
        if (tab1Layout!= null) {
            tab1Layout.setOnClickListener(new ContrastProjectSubmitClickListener(this));
        }
        if (tab2Layout!= null) {
            tab2Layout.setOnClickListener(new ContrastProjectResetClickListener(this));
        }
        if (tab3Layout!= null) {
            tab3Layout.setOnClickListener(new ContrastProjectCompareClickListener(this));
        }
        // Called after the lookups because setupTitle, setupAdapters and the tab handlers use
        // these fields.
        initViews();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // With no extras, or no ProjectIdList key, projectIds stays null.
            if (extras_.containsKey(PROJECT_ID_LIST_EXTRA)) {
                projectIds = ((ArrayList<Long> ) extras_.getSerializable(PROJECT_ID_LIST_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the id list for the new intent but does not reload the comparison.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void onDataLoaded(final List<ContrastCell> tab1Cells, final List<ContrastCell> tab2Cells, final List<ContrastCell> tab3Cells, final List<ContrastCell> pics) {
        // Posted to the main looper because loadIndicators calls this from a background thread.
        // The four lists are captured as passed, and the parameter names shadow the tab fields.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ContrastProjectActivity_.super.onDataLoaded(tab1Cells, tab2Cells, tab3Cells, pics);
            }
        }
        );
    }

    @Override
    public void loadIndicators() {
        // The indicator read and the cell building run on a BackgroundExecutor thread rather than
        // the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ContrastProjectActivity_.super.loadIndicators();
                } catch (Throwable e) {
                    // Any throwable, errors included, is handed to the default uncaught-exception
                    // handler with the current thread rather than being lost in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Keeps at most one fragment next to the intent; startForResult uses it to choose who starts
     * the activity.
     */
    public static class ContrastProjectActivityIntentBuilder
        extends ActivityIntentBuilder<ContrastProjectActivity_.ContrastProjectActivityIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public ContrastProjectActivityIntentBuilder(Context context) {
            super(context, ContrastProjectActivity_.class);
        }

        public ContrastProjectActivityIntentBuilder(Fragment fragment) {
            // The fragment's activity is the context for the intent; the fragment is kept so the
            // result returns to it.
            super(fragment.getActivity(), ContrastProjectActivity_.class);
            fragment_ = fragment;
        }

        public ContrastProjectActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ContrastProjectActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tried in order: support fragment, platform fragment, Activity context, any other
            // context. The last one starts the activity with no result and ignores requestCode.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The options overload exists from Jelly Bean on, so older devices drop
                    // lastOptions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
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

        /**
         * The list goes under PROJECT_ID_LIST_EXTRA, so the opened page compares these ids in this
         * order.
         */
        public ContrastProjectActivity_.ContrastProjectActivityIntentBuilder withProjectIds(ArrayList<Long> value) {
            return super.extra(PROJECT_ID_LIST_EXTRA, value);
        }

    }

}
