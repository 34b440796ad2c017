/*
 * Wires the contrast-list screen at runtime. onCreate installs its own notifier, registers itself,
 * runs the superclass onCreate, restores the previous notifier and then sets the layout, whose
 * setContentView override triggers onViewChanged to look up views, attach the click listener and
 * call initViews. showProjects is posted to a main-thread handler and loadProjects is handed to
 * the AndroidAnnotations BackgroundExecutor; the wrapped objects reach the superclass bodies
 * through the static callSuper accessors. A nested intent builder starts the screen from a
 * context, a framework fragment or a support fragment.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBriefCheckable;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProjectContrastListActivity_ extends ProjectContrastListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its listener once init_ registers it, and is notified after each
     * setContentView overload, so views are bound only once a layout has been set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so showProjects delivers on the UI thread even when it is called
     * from the background task.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    // Accessors used by the generated runnable and task to reach the superclass implementations.
    static void callSuperLoadProjects(ProjectContrastListActivity_ activity) {
        activity.superLoadProjects();
    }

    static void callSuperShowProjects(ProjectContrastListActivity_ activity, List<ProjectBriefCheckable> projects) {
        activity.superShowProjects(projects);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in before init_ so that
        // registerOnViewChangedListener lands on it. The previous notifier is restored right after
        // super.onCreate, leaving the static slot as it was for other activities.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored but still reaches onViewChanged, because the
        // setContentView overrides notify through the onViewChangedNotifier_ field directly.
        setContentView(R.layout.activity_project_contrast_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // title is filled before super.onCreate runs, so the superclass already sees it set.
        title = getResources().getString(R.string.project_contrast_title);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ProjectContrastListIntentBuilder intentBuilder(Context context) {
        return new ProjectContrastListIntentBuilder(context);
    }

    public static ProjectContrastListIntentBuilder intentBuilder(Fragment fragment) {
        return new ProjectContrastListIntentBuilder(fragment);
    }

    public static ProjectContrastListIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new ProjectContrastListIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to onBackPressed here only below SDK 5. On every level the event still
        // continues to super.onKeyDown.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null if the layout lacks that id, and only the button is null-checked
        // before use. initViews runs last, so it sees every field bound.
        root = hasViews.findViewById(R.id.root);
        titleBar = ((BaseTitlePage) hasViews.findViewById(R.id.baseTitlePage));
        projectList = ((SwipeMenuListView) hasViews.findViewById(R.id.projectList));
        beginContrastButton = ((Button) hasViews.findViewById(R.id.beginContrast));
        noProjectPrompt = ((ImageView) hasViews.findViewById(R.id.noContrastProjectPrompt));
        if (beginContrastButton!= null) {
            beginContrastButton.setOnClickListener(new ProjectContrastAddClickListener(this));
        }
        initViews();
    }

    @Override
    public void showProjects(final List<ProjectBriefCheckable> projects) {
        // Posting instead of calling directly makes the superclass body run on the main thread.
        // The list reference is passed as it is.
        handler_.post(new ProjectContrastListRunnable(this, projects));
    }

    @Override
    public void loadProjects() {
        // The superclass loading is queued on BackgroundExecutor through a task object, so this
        // call returns at once.
        BackgroundExecutor.execute(new ProjectContrastListExecutorTask(this, "", 0, ""));
    }

    /**
     * Builds intents that target this subclass. It keeps the fragment it was created from, if any,
     * so startForResult can deliver the result back to that fragment.
     */
    public static class ProjectContrastListIntentBuilder
        extends ActivityIntentBuilder<ProjectContrastListIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public ProjectContrastListIntentBuilder(Context context) {
            super(context, ProjectContrastListActivity_.class);
        }

        public ProjectContrastListIntentBuilder(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment itself is kept for
            // startForResult.
            super(fragment.getActivity(), ProjectContrastListActivity_.class);
            fragment_ = fragment;
        }

        public ProjectContrastListIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProjectContrastListActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context,
            // then any other context. lastOptions is passed only where the call accepts it: the
            // support fragment call never takes it, and the framework fragment and plain context
            // calls drop it below Jelly Bean. A non-Activity context falls back to startActivity,
            // so no result comes back and requestCode goes unused.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

    /**
     * These bridges are the only route from the wrapped objects to the original bodies, because
     * the overrides above replace loadProjects and showProjects.
     */
    private void superLoadProjects() {
        super.loadProjects();
    }

    private void superShowProjects(List<ProjectBriefCheckable> projects) {
        super.showProjects(projects);
    }

}
