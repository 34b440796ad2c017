/*
 * Subclass of AdviserRequirement that adds view binding, thread routing and launch helpers.
 * onCreate directs view-change registration to this activity's own notifier and then sets the
 * layout. Each setContentView call notifies onViewChanged, which looks up the annotated views,
 * attaches the two button click handlers and runs initPage. loadQuestions and loadConcerns are
 * sent to BackgroundExecutor, with any Throwable logged, while showQuestions and showConcerns are
 * posted to a main-looper Handler. IntentBuilder starts the activity from a context, a platform
 * fragment or a support fragment.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.widget.LinearLayoutForListView.LinearLayoutForListView;

import java.util.ArrayList;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdviserRequirement_
    extends AdviserRequirement
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * The handler is bound to the main looper, so posted runnables run on the UI thread no matter
     * which thread calls showQuestions or showConcerns.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current. This activity's
        // notifier is therefore made current first, and the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so views are bound and initPage runs during
        // onCreate.
        setContentView(R.layout.activity_adviser_requirement);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies listeners, so replacing the content rebinds the
        // views and runs initPage again.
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

    public static AdviserRequirement_.IntentBuilder createIntentBuilder(Context context) {
        return new AdviserRequirement_.IntentBuilder(context);
    }

    public static AdviserRequirement_.IntentBuilder createIntentBuilder(Fragment fragment) {
        return new AdviserRequirement_.IntentBuilder(fragment);
    }

    public static AdviserRequirement_.IntentBuilder createIntentBuilder(android.support.v4.app.Fragment fragment) {
        return new AdviserRequirement_.IntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK levels below 5 is a first, non-repeated back press routed to onBackPressed
        // here. On every level the parent's onKeyDown, which finishes on back, still runs.
        if ((SdkVersionHelper.getSdkInt()<5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigns every annotated field before initPage runs, since initPage uses titleBar,
        // questionList and the concern grid.
        rootView = hasViews.findViewById(R.id.root);
        titleBar = ((BaseTitlePage) hasViews.findViewById(R.id.baseTitlePage));
        questionList = ((LinearLayoutForListView) hasViews.findViewById(R.id.linearLayoutForListView));
        nextStepButton = ((Button) hasViews.findViewById(R.id.nextStep));
        viewResultsButton = ((Button) hasViews.findViewById(R.id.viewResults));
        contentScrollView = ((ScrollView) hasViews.findViewById(R.id.contentScrollView));
        conceptOptions = ((GridView) hasViews.findViewById(R.id.concernOptions));
        // Click handlers are attached only when the button is found in the layout.
        if (nextStepButton!= null) {
            nextStepButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AdviserRequirement_.this.checkAnswers();
                }

            }
            );
        }
        if (viewResultsButton!= null) {
            viewResultsButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AdviserRequirement_.this.saveAndFinish();
                }

            }
            );
        }
        initPage();
    }

    @Override
    public void showConcerns(final ArrayList<HouseConcern> result) {
        // Always posts, even when called on the main thread, so the parent's showConcerns runs on
        // a later turn of the main loop.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdviserRequirement_.super.showConcerns(result);
            }

        }
        );
    }

    @Override
    public void showQuestions(final boolean allAnwered) {
        // Passes the answered state to the parent's showQuestions on the main thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                AdviserRequirement_.super.showQuestions(allAnwered);
            }

        }
        );
    }

    @Override
    public void loadQuestions() {
        // The caller returns at once, and the parent's body runs on a BackgroundExecutor thread.
        // Anything thrown there, including from calls it makes, is caught and logged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AdviserRequirement_.super.loadQuestions();
                } catch (Throwable e) {
                    Log.e("AdviserRequirement_", "A problem occurs in the background thread or when showing the result on the UI thread", e);
                }
            }

        }
        );
    }

    @Override
    public void loadConcerns() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    AdviserRequirement_.super.loadConcerns();
                } catch (Throwable e) {
                    Log.e("AdviserRequirement_", "A problem occurs in the background thread or when showing the result on the UI thread", e);
                }
            }

        }
        );
    }

    /**
     * Remembers which kind of caller built it, so startForResult can deliver the result to that
     * same fragment or activity.
     */
    public static class IntentBuilder
        extends ActivityIntentBuilder<AdviserRequirement_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, AdviserRequirement_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), AdviserRequirement_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AdviserRequirement_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an activity
            // context; launch options are passed only from SDK 16 on. A context that is not an
            // Activity cannot receive a result, so it falls back to startActivity and requestCode
            // is ignored. For example, a builder made from an application context launches without
            // any result callback.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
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
