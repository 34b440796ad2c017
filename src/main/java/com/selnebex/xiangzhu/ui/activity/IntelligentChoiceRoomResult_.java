/*
 * Binds the result layout's views into the fields of IntelligentChoiceRoomResult, which this final
 * class extends, and splits loading and display across threads. onCreate makes this instance's
 * OnViewChangedNotifier current during the parent's onCreate, then sets the layout. The
 * setContentView overloads fire the notifier, and onViewChanged fills the fields, attaches click
 * listeners and calls initViews. loadProjects goes to BackgroundExecutor. When the parent's body
 * runs, its calls to showProjects and showRecommended dispatch to the overrides here, which post
 * to a main-looper Handler. The private super-forwarders run the parent's bodies without
 * re-entering these overrides.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.widget.MyRadioButton;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntelligentChoiceRoomResult_
        extends IntelligentChoiceRoomResult
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as a listener once registerViewListener has run, and is fired after each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Main-looper handler, so display calls made from the loading thread reach the views on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // Accessors used by the generated runnables and task to reach the superclass implementations.
    static void callSuperLoadProjects(IntelligentChoiceRoomResult_ activity) {
        activity.superLoadProjects();
    }

    static void callSuperShowProjects(IntelligentChoiceRoomResult_ activity, int totalP, int selectedP, ArrayList<ProjectBrief> tempProjects) {
        activity.superShowProjects(totalP, selectedP, tempProjects);
    }

    static void callSuperShowRecommended(IntelligentChoiceRoomResult_ activity, ArrayList<ProjectBrief> recommendList) {
        activity.superShowRecommended(recommendList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes registrations made during onCreate attach to this
        // instance. The previous notifier is put back afterwards so later activities register
        // elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, which calls initViews, which starts
        // loading; none of that runs before this line.
        setContentView(R.layout.activity_intelligen_result);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after super so the views exist when onViewChanged looks them up.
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

    public static IntelligentChoiceRoomResult_.ResultIntentBuilder createIntent(Context context) {
        return new IntelligentChoiceRoomResult_.ResultIntentBuilder(context);
    }

    public static IntelligentChoiceRoomResult_.ResultIntentBuilder createIntent(Fragment fragment) {
        return new IntelligentChoiceRoomResult_.ResultIntentBuilder(fragment);
    }

    public static IntelligentChoiceRoomResult_.ResultIntentBuilder createIntent(android.support.v4.app.Fragment fragment) {
        return new IntelligentChoiceRoomResult_.ResultIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before Eclair the platform does not call onBackPressed, so a first back press calls it
        // here. The event then still reaches the parent, which consumes the back key.
        if ((SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR)&&keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null if the layout lacks the id. Only conditionSearch and the three
        // click-only views are checked before use; the other fields are not.
        projectList = ((ListView) hasViews.findViewById(R.id.projectList));
        titlePage = ((BaseTitlePage) hasViews.findViewById(R.id.baseTitlePage));
        recommendListView = ((ListView) hasViews.findViewById(R.id.recommendListView));
        radioGroup = ((RadioGroup) hasViews.findViewById(R.id.radioGroup));
        root = ((View) hasViews.findViewById(R.id.root));
        conditionSearch = ((ImageButton) hasViews.findViewById(R.id.conditonSearch));
        recommendContent = ((ViewGroup) hasViews.findViewById(R.id.recommendContent));
        line1 = ((TextView) hasViews.findViewById(R.id.line1));
        radioButton4 = ((MyRadioButton) hasViews.findViewById(R.id.radioButton4));
        resultContent = ((ViewGroup) hasViews.findViewById(R.id.resultContent));
        radioButton2 = ((MyRadioButton) hasViews.findViewById(R.id.radioButton2));
        dataLoading = ((ProgressBar) hasViews.findViewById(R.id.dataLoading));
        line2 = ((TextView) hasViews.findViewById(R.id.line2));
        radioButton3 = ((MyRadioButton) hasViews.findViewById(R.id.radioButton3));
        radioButton1 = ((MyRadioButton) hasViews.findViewById(R.id.radioButton1));
        if (conditionSearch!= null) {
            conditionSearch.setOnClickListener(new ResultFirstClickListener(this));
        }
        // These three views get a listener but no field, so they are looked up here only for the
        // click.
        View view_call_service = hasViews.findViewById(R.id.call_service);
        if (view_call_service!= null) {
            view_call_service.setOnClickListener(new ResultSecondClickListener(this));
        }
        View view_testAgain = hasViews.findViewById(R.id.testAgain);
        if (view_testAgain!= null) {
            view_testAgain.setOnClickListener(new ResultThirdClickListener(this));
        }
        View view_online_consultation = hasViews.findViewById(R.id.online_consultation);
        if (view_online_consultation!= null) {
            view_online_consultation.setOnClickListener(new ResultFourthClickListener(this));
        }
        // Runs last, after every field is set, because initViews configures those views and starts
        // loading.
        initViews();
    }

    @Override
    public void showProjects(int totalP, int selectedP, ArrayList<ProjectBrief> tempProjects) {
        // Returns at once. The same list object is passed to the posted runnable, not copied here;
        // the parent's body copies it into projects when it runs.
        handler.post(new ResultUpdateRunnable(this, totalP, selectedP, tempProjects));
    }

    @Override
    public void showRecommended(ArrayList<ProjectBrief> recommendList) {
        // Like showProjects: the parent's body, which refills recommendedProjects, runs later on
        // the UI thread.
        handler.post(new ResultRefreshRunnable(this, recommendList));
    }

    @Override
    public void loadProjects() {
        // Returns at once, so initViews finishes with the progress bar still showing; the parent's
        // body runs on a BackgroundExecutor thread.
        BackgroundExecutor.execute(new ResultBackgroundTask(this, "", 0, ""));
    }

    public static class ResultIntentBuilder
        extends ActivityIntentBuilder<IntelligentChoiceRoomResult_.ResultIntentBuilder>
    {

        /**
         * Set by whichever fragment constructor was used; both stay null for a Context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public ResultIntentBuilder(Context context) {
            super(context, IntelligentChoiceRoomResult_.class);
        }

        public ResultIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), IntelligentChoiceRoomResult_.class);
            this.fragment = fragment;
        }

        public ResultIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), IntelligentChoiceRoomResult_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Launch order is the support fragment, then the platform fragment (options only from
            // Jelly Bean), then an Activity through ActivityCompat. Otherwise a plain
            // startActivity runs and requestCode is dropped, because a non-Activity context cannot
            // get a result.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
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
     * Calls the parent's body directly; calling loadProjects here would only queue another task.
     */
    private void superLoadProjects() {
        super.loadProjects();
    }

    private void superShowProjects(int totalP, int selectedP, ArrayList<ProjectBrief> tempProjects) {
        super.showProjects(totalP, selectedP, tempProjects);
    }

    private void superShowRecommended(ArrayList<ProjectBrief> recommendList) {
        super.showRecommended(recommendList);
    }

}
