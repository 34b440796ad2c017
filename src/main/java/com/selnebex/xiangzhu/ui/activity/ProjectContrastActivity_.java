/*
 * Launchable subclass of ProjectContrastActivity that carries out its annotations at run time.
 * onCreate registers this object as the view listener and reads the "ProjectIdList" extra.
 * setContentView then inflates the layout and triggers onViewChanged, which looks up every
 * annotated view, attaches the tab click listeners and finally calls initViews. loadContrastData
 * is redirected onto BackgroundExecutor and showCells onto a main-looper Handler, and each reaches
 * the base-class body through a private super bridge. IntentBuilder starts this screen with the id
 * list stored under the same key.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ContrastCell;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.widget.MonitorHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProjectContrastActivity_
        extends ProjectContrastActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Collects view-change listeners for this instance. setContentView fires it so that
     * onViewChanged runs after every content change.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
    public final static String EXTRA_PROJECT_ID_LIST = "ProjectIdList";
    /**
     * Bound to the main looper, so runnables posted from the background thread run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // Accessors used by the generated runnable and task to reach the superclass implementations.
    static void callSuperLoadContrastData(ProjectContrastActivity_ activity) {
        activity.superLoadContrastData();
    }

    static void callSuperShowCells(ProjectContrastActivity_ activity, List<ContrastCell> cache1, List<ContrastCell> cache2, List<ContrastCell> cache3, List<ContrastCell> pics) {
        activity.superShowCells(cache1, cache2, cache3, pics);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own while super.onCreate runs, so
        // listeners registered during it land here. The previous notifier is put back afterwards
        // so registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Registering before super.onCreate means projectIds already holds the extra by the time
        // the base class starts.
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so initViews, reached through
        // onViewChanged, runs once the base activity is created.
        setContentView(R.layout.activity_project_contrast);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies afterwards, so replacing the content looks up the
        // view fields again and runs initViews once more.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static ProjectContrastActivity_.IntentBuilder createIntentBuilder(Context context) {
        return new ProjectContrastActivity_.IntentBuilder(context);
    }

    public static ProjectContrastActivity_.IntentBuilder createIntentBuilder(Fragment fragment) {
        return new ProjectContrastActivity_.IntentBuilder(fragment);
    }

    public static ProjectContrastActivity_.IntentBuilder createIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new ProjectContrastActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On platform versions below 5, a first back-key press is turned into onBackPressed; the
        // event then still goes on to the superclass.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout, which leaves that field
        // null.
        tab1Icon = ((ImageView) hasViews.findViewById(R.id.imageView1));
        rootView = ((ViewGroup) hasViews.findViewById(R.id.root));
        tabBar = ((LinearLayout) hasViews.findViewById(R.id.left_tab_bar));
        titleBar = ((BaseTitlePage) hasViews.findViewById(R.id.baseTitlePage));
        tab3Icon = ((ImageView) hasViews.findViewById(R.id.imageView3));
        tab2Label = ((TextView) hasViews.findViewById(R.id.text2));
        tab3Layout = ((RelativeLayout) hasViews.findViewById(R.id.tab3));
        tab1Layout = ((RelativeLayout) hasViews.findViewById(R.id.tab1));
        contentGridView = ((GridView) hasViews.findViewById(R.id.contentGridView));
        picScrollView = ((MonitorHorizontalScrollView) hasViews.findViewById(R.id.picScrollView));
        tab1Label = ((TextView) hasViews.findViewById(R.id.text1));
        tab2Icon = ((ImageView) hasViews.findViewById(R.id.imageView2));
        tab2Layout = ((RelativeLayout) hasViews.findViewById(R.id.tab2));
        tab3Label = ((TextView) hasViews.findViewById(R.id.text3));
        picGridView = ((GridView) hasViews.findViewById(R.id.picGridView));
        contentScrollView = ((MonitorHorizontalScrollView) hasViews.findViewById(R.id.contentScrollView));
        // Click listeners are attached only to tab layouts that were found, so a missing tab is
        // skipped instead of throwing.
        if (tab1Layout != null) {
            tab1Layout.setOnClickListener(new ContrastFirstClickListener(this));
        }
        if (tab2Layout != null) {
            tab2Layout.setOnClickListener(new ContrastSecondClickListener(this));
        }
        if (tab3Layout != null) {
            tab3Layout.setOnClickListener(new ContrastThirdClickListener(this));
        }
        // initViews comes last because it uses the fields just assigned.
        initViews();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "ProjectIdList" key, projectIds keeps whatever it held before,
        // which is null on first creation.
        if (extras_!= null) {
            if (extras_.containsKey("ProjectIdList")) {
                projectIds = (ArrayList<Long> ) extras_.getSerializable("ProjectIdList");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras keeps projectIds in step with the newest intent; the comparison data
        // is not reloaded here.
        super.setIntent(newIntent);
        injectExtras();
    }

    @Override
    public void showCells(final List<ContrastCell> cache1, final List<ContrastCell> cache2, final List<ContrastCell> cache3, final List<ContrastCell> pics) {
        // Returns immediately; the posted runnable runs the base showCells on the UI thread, so
        // callers on the worker thread need not switch threads themselves.
        handler.post(
                new ProjectContrastListsRunnable(this, cache1, cache2, cache3, pics));
    }

    @Override
    public void loadContrastData() {
        // Queues the base loadContrastData on BackgroundExecutor and returns at once; each call
        // queues another load.
        BackgroundExecutor.execute(
                new ProjectContrastExecutorTask(this, "", 0, ""));
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<ProjectContrastActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ProjectContrastActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ProjectContrastActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProjectContrastActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The launch target is chosen in order: support fragment, platform fragment, an
            // Activity context, then any other context. Only the first three pass requestCode; a
            // plain context calls startActivity, so no result comes back. The fragment and
            // plain-context branches drop the launch options below Jelly Bean.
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

        public ProjectContrastActivity_.IntentBuilder setProjectIds(ArrayList<Long> projectIds) {
            // Stores the list under the same key injectExtras reads, so the started activity sees
            // it as projectIds.
            return super.extra("ProjectIdList", projectIds);
        }

    }

    /**
     * The base bodies can only be reached with super from inside this class, so these private
     * bridges serve the static accessors above.
     */
    private void superLoadContrastData() {
        super.loadContrastData();
    }

    private void superShowCells(List<ContrastCell> cache1, List<ContrastCell> cache2, List<ContrastCell> cache3, List<ContrastCell> pics) {
        super.showCells(cache1, cache2, cache3, pics);
    }

}
