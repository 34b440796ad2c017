/*
 * Subclass that carries out the annotations of VisitHouseOfflineActivity. During onCreate it
 * registers itself for view-change notices, so every setContentView call fires onViewChanged,
 * which looks up each annotated view, attaches click listeners and then calls initViews. It sends
 * loadRequirements to BackgroundExecutor and refreshRequirementViews to a main-looper Handler, and
 * exposes the base bodies through superLoadRequirements and superRefreshRequirementViews. The
 * nested IntentBuilder starts this class from a context, a platform fragment or a support
 * fragment.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zhy.view.flowlayout.TagFlowLayout;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This is the class to launch; the base class never finds its own views.
 */
public final class VisitHouseOfflineActivity_ extends VisitHouseOfflineActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that setContentView uses to trigger view binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is swapped in while init_ and the base onCreate run, so
        // listener registration lands on it, then the previous one is restored for other
        // components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers notifyViewChanged, so onViewChanged and initViews run at the end of onCreate,
        // after the base onCreate has finished.
        setContentView(R.layout.activity_visit_house_offline);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so views are rebound whichever form is used.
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
     * Entry points returning a builder for an intent aimed at this subclass.
     */
    public static VisitHouseOfflineActivity_.IntentBuilder intent(Context context) {
        return new VisitHouseOfflineActivity_.IntentBuilder(context);
    }

    public static VisitHouseOfflineActivity_.IntentBuilder intent(Fragment fragment) {
        return new VisitHouseOfflineActivity_.IntentBuilder(fragment);
    }

    public static VisitHouseOfflineActivity_.IntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new VisitHouseOfflineActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only below API level 5 does a first back press call onBackPressed here; the super call
        // still runs in every case.
        if (SdkVersionHelper.getSdkInt() < 5 && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups are not null-checked here, so a missing id leaves its field null; only the click
        // targets below are checked.
        visitTimeText = ((TextView) hasViews.findViewById(R.id.visitTime));
        requirementText = ((TextView) hasViews.findViewById(R.id.requirement));
        projectFlowLayout = ((TagFlowLayout) hasViews.findViewById(R.id.projectFlowlayout));
        titleBar = ((BaseTitlePage) hasViews.findViewById(R.id.baseTitlePage));
        requirementBar = ((RelativeLayout) hasViews.findViewById(R.id.requirementBar));
        requirementBlock = ((LinearLayout) hasViews.findViewById(R.id.requirementBlock));
        contactEditBlock = ((RelativeLayout) hasViews.findViewById(R.id.contactEditBlock));
        loadingView = ((ProgressBar) hasViews.findViewById(R.id.loading));
        noRequirementBlock = ((TextView) hasViews.findViewById(R.id.noRequirementBlock));
        shuttleCheckBox = ((CheckBox) hasViews.findViewById(R.id.needShuttleTransfer));
        chooseProjectBar = ((RelativeLayout) hasViews.findViewById(R.id.chooseProjectBar));
        preferenceText = ((TextView) hasViews.findViewById(R.id.preference));
        firstDivider = hasViews.findViewById(R.id.firstDivider);
        rootView = hasViews.findViewById(R.id.root);
        contentScrollView = ((ScrollView) hasViews.findViewById(R.id.contentScrollView));
        changeNeedButton = ((Button) hasViews.findViewById(R.id.changeNeed));
        visitTimeBar = ((RelativeLayout) hasViews.findViewById(R.id.visitTimeBar));
        basicInfoText = ((TextView) hasViews.findViewById(R.id.basicInfo));
        phoneEdit = ((EditText) hasViews.findViewById(R.id.editPhoneNumber));
        nameEdit = ((EditText) hasViews.findViewById(R.id.editName));
        visitorNumberText = ((TextView) hasViews.findViewById(R.id.visitorNumber));
        phoneNumberText = ((TextView) hasViews.findViewById(R.id.phoneNumber));
        visitorNumberBar = ((RelativeLayout) hasViews.findViewById(R.id.visitorNumberBar));
        // Click targets are looked up, and a listener built from this activity is attached only
        // when the view exists.
        View view_chooseProjectBtn = hasViews.findViewById(R.id.chooseProjectBtn);
        if (view_chooseProjectBtn!= null) {
            view_chooseProjectBtn.setOnClickListener(new VisitHouseRetryClickListener(this));
        }

        View view_visitTimeBtn= hasViews.findViewById(R.id.visitTimeBtn);
        if (view_visitTimeBtn!= null) {
            view_visitTimeBtn.setOnClickListener(new VisitHouseTimeClickListener(this));
        }
        // Reuses the button bound above instead of looking it up again.
        if (changeNeedButton!= null) {
            changeNeedButton.setOnClickListener(new VisitHouseProjectClickListener(this));
        }
        View view_submitOrder = hasViews.findViewById(R.id.submitOrder);
        if (view_submitOrder!= null) {
            view_submitOrder.setOnClickListener(new VisitHouseSaveClickListener(this));
        }
        View view_shuttleTransferBar= hasViews.findViewById(R.id.shuttleTransferBar);
        if (view_shuttleTransferBar!= null) {
            view_shuttleTransferBar.setOnClickListener(new VisitHouseCancelClickListener(this));
        }
        View view_visitorNumberBtn= hasViews.findViewById(R.id.visitorNumberBtn);
        if (view_visitorNumberBtn!= null) {
            view_visitorNumberBtn.setOnClickListener(new VisitHouseOfflineClickListener(this));
        }
        // Runs last so every field above is set before the base @AfterViews method uses it.
        initViews();
    }

    /**
     * Runs the base body directly, bypassing the override below that only schedules work.
     */
    void superLoadRequirements() {
        super.loadRequirements();
    }

    /**
     * Runs the base body directly, bypassing the override that posts to the handler.
     */
    void superRefreshRequirementViews() {
        super.refreshRequirementViews();
    }

    @Override
    public void refreshRequirementViews() {
        // Always posted, even from the main thread, so the refresh runs after the current message
        // finishes.
        handler_.post(new VisitHouseOfflineRefreshRunnable(this));
    }

    @Override
    public void loadRequirements() {
        // Queues the work on BackgroundExecutor and returns at once, so callers never block on the
        // requirement read.
        BackgroundExecutor.execute(new VisitHouseOfflineBackgroundTask(this, "", 0, ""));
    }

    /**
     * Builds an intent for this subclass and starts it from whichever caller it was created with.
     */
    public static class IntentBuilder extends ActivityIntentBuilder<VisitHouseOfflineActivity_.IntentBuilder> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, VisitHouseOfflineActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), VisitHouseOfflineActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), VisitHouseOfflineActivity_.class);
            supportFragment = fragment;
        }


        @Override
        public void startForResult(int requestCode) {
            // A support fragment wins, then a platform fragment, then the context; the result goes
            // back to whichever started it.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                // Launch options are passed only on API 16 and above, where this overload exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    fragment.startActivityForResult(intent, requestCode);
                }
            } else {
                // A context that is not an Activity cannot receive a result, so the request code
                // is dropped and a plain startActivity is used.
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
