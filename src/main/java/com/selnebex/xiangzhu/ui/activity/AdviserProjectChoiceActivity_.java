/*
 * Extends the annotated activity and supplies the annotation behaviour. onCreate swaps in its own
 * OnViewChangedNotifier, registers itself and reads the extras. setContentView then triggers
 * onViewChanged, which assigns the view fields, attaches the tab click listeners and calls
 * initViews. The @UiThread methods are overridden to post runnables to a main-looper Handler, and
 * the @Background methods to queue tasks on BackgroundExecutor. The static callSuper methods lead
 * to the parent bodies. ProjectChoiceIntentBuilder builds intents that carry the ProjectList extra
 * and starts this activity from a Context or a fragment.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdviserProjectChoiceActivity_
    extends AdviserProjectChoiceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Replaces the shared notifier during onCreate, so the listener that init_ registers is
     * attached to this activity's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything it posts runs on the UI thread, whichever thread posts
     * it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * The same key that readIntentExtras reads and withProjectList writes.
     */
    public static final String EXTRA_PROJECT_LIST = "ProjectList";

    // Entry points for the helper tasks to run the superclass implementations
    static void callSuperRefreshAdapters(AdviserProjectChoiceActivity_ activity, ArrayList<ProjectName> intelligent, ArrayList<ProjectName> pinyin) {
        // Each bridge calls the matching private super method. That method's super call reaches
        // the annotated body instead of this class's override, which would post or queue again.
        activity.superRefreshAdapters(intelligent, pinyin);
    }

    static void callSuperSearchProjects(AdviserProjectChoiceActivity_ activity, String keyword) {
        activity.superSearchProjects(keyword);
    }

    static void callSuperShowSearchResults(AdviserProjectChoiceActivity_ activity, ArrayList<ProjectName> result) {
        activity.superShowSearchResults(result);
    }

    static void callSuperLoadAllProjects(AdviserProjectChoiceActivity_ activity) {
        activity.superLoadAllProjects();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order: swap in this notifier, register and read extras in init_, run the parent
        // onCreate, restore the old notifier, then call setContentView, whose notification runs
        // onViewChanged and so initViews.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_adviser_project_choice);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify, so each call runs onViewChanged again,
        // initViews included.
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

    public static AdviserProjectChoiceActivity_ .ProjectChoiceIntentBuilder newIntentBuilder(Context context) {
        return new AdviserProjectChoiceActivity_ .ProjectChoiceIntentBuilder(context);
    }

    public static AdviserProjectChoiceActivity_.ProjectChoiceIntentBuilder newIntentBuilder(Fragment fragment) {
        return new AdviserProjectChoiceActivity_.ProjectChoiceIntentBuilder(fragment);
    }

    public static AdviserProjectChoiceActivity_.ProjectChoiceIntentBuilder newIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new AdviserProjectChoiceActivity_.ProjectChoiceIntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only below ECLAIR does the back key call onBackPressed here, and only on the
                // first, non-repeated event. The key is still passed to super in every case.
                if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up from hasViews each time this runs and stored in the parent's fields
        // before any listener or initViews uses them.
        promptView = ((TextView) hasViews.findViewById(R.id.promptMessage));
        suggestionList = ((ListView) hasViews.findViewById(R.id.suggestionListView));
        tab2Button = ((Button) hasViews.findViewById(R.id.tab2));
        tab3Button = ((Button) hasViews.findViewById(R.id.tab3));
        flowLayout = ((TagFlowLayout) hasViews.findViewById(R.id.flowlayout));
        pinyinList = ((ListView) hasViews.findViewById(R.id.pinyinListView));
        intelligentList = ((ListView) hasViews.findViewById(R.id.intelligentListView));
        titleBar = ((BaseTitlePage) hasViews.findViewById(R.id.baseTitlePage));
        searchInput = ((EditText) hasViews.findViewById(R.id.searchProject));
        collectList = ((ListView) hasViews.findViewById(R.id.collectListView));
        tab1Button = ((Button) hasViews.findViewById(R.id.tab1));
        noProjectSelectedPrompt = ((TextView) hasViews.findViewById(R.id.noProjectSelectedPrompt));
        rootView = ((View) hasViews.findViewById(R.id.root));
        // The null checks let a layout that lacks a tab skip that tab's listener. Each tab gets a
        // different listener, each built with this activity.
        if (tab3Button != null) {
            tab3Button.setOnClickListener(new ProjectChoiceFirstClickListener(this));
        }
        if (tab1Button != null) {
            tab1Button.setOnClickListener(new ProjectChoiceSecondClickListener(this));
        }
        if (tab2Button != null) {
            tab2Button.setOnClickListener(new ProjectChoiceThirdClickListener(this));
        }
        // initViews runs last, once every field above is set.
        initViews();
    }

    private void readIntentExtras() {
        // Assigns only when the key is present. With no extras or no such key, projectList keeps
        // its previous value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("ProjectList")) {
                projectList = ((ArrayList<ProjectName> ) extras_.getSerializable("ProjectList"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading keeps projectList in step with the new intent; views already built from the
        // old list are not rebuilt.
        readIntentExtras();
    }

    @Override
    public void refreshAdapters(ArrayList<ProjectName> intelligent, ArrayList<ProjectName> pinyin) {
        // post always queues, so the body runs on a later main-loop turn even when this is called
        // from the UI thread.
        handler_.post(new ProjectChoiceTaskRunnable(this, intelligent, pinyin));
    }

    @Override
    public void showSearchResults(ArrayList<ProjectName> result) {
        handler_.post(new ProjectChoiceListRunnable(this, result));
    }

    @Override
    public void searchProjects(String keyword) {
        // Handed to BackgroundExecutor so the caller returns at once; the task is given the
        // keyword.
        BackgroundExecutor.execute(new ProjectChoiceNamedTask(this, "", 0, "", keyword));
    }

    @Override
    public void loadAllProjects() {
        BackgroundExecutor.execute(new ProjectChoiceLoadTask(this, "", 0, ""));
    }

    public static class ProjectChoiceIntentBuilder
        extends ActivityIntentBuilder<AdviserProjectChoiceActivity_ .ProjectChoiceIntentBuilder>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public ProjectChoiceIntentBuilder(Context context) {
            super(context, AdviserProjectChoiceActivity_.class);
        }

        public ProjectChoiceIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), AdviserProjectChoiceActivity_.class);
            fragment_ = fragment;
        }

        public ProjectChoiceIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AdviserProjectChoiceActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Order of preference: support fragment, then platform fragment, then an Activity
            // context; these three start for a result. A plain Context falls back to
            // startActivity, where requestCode plays no part.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The options Bundle is passed only from JELLY_BEAN on.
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

        public AdviserProjectChoiceActivity_ .ProjectChoiceIntentBuilder withProjectList(ArrayList<ProjectName> projectList) {
            // Stores the list under "ProjectList", the key readIntentExtras looks for.
            return super.extra("ProjectList", projectList);
        }

    }

    /**
     * These super calls run the parent bodies directly. Calling the public methods instead would
     * re-enter the overrides above and post or queue the work again.
     */
    private void superRefreshAdapters(ArrayList<ProjectName> intelligent, ArrayList<ProjectName> pinyin) {
        super.refreshAdapters(intelligent, pinyin);
    }

    private void superSearchProjects(String keyword) {
        super.searchProjects(keyword);
    }

    private void superShowSearchResults(ArrayList<ProjectName> result) {
        super.showSearchResults(result);
    }

    private void superLoadAllProjects() {
        super.loadAllProjects();
    }

}
