/*
 * Subclass of AdviserHomePageActivity that binds its views, attaches click handlers and moves its
 * two loader methods onto the right threads. onCreate installs its own OnViewChangedNotifier while
 * the parent's onCreate runs. setContentView then inflates the layout and notifies it, which calls
 * onViewChanged to look up every field and finally call initViews. loadRequirements is handed to
 * BackgroundExecutor and onRequirementsLoaded to a main-thread Handler. IntentBuilder builds an
 * Intent for this class from a Context, a Fragment or a support Fragment, and starts it for a
 * result from whichever was given.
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

public final class AdviserHomePageActivity_
        extends AdviserHomePageActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    /**
     * registerOnViewChangedListener in init_ adds to whichever notifier is current. So this
     * activity's notifier is swapped in for init_ and the parent's onCreate, and the previous one
     * is restored afterwards. setContentView then calls this activity's own notifier directly,
     * which runs onViewChanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_adviser_home_page);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView variant notifies only after the views exist, so onViewChanged can find
     * them.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * Entry points for IntentBuilder, one per kind of caller.
     */
    public static AdviserHomePageActivity_.IntentBuilder intentFor(Context context) {
        return new AdviserHomePageActivity_.IntentBuilder(context);
    }

    public static AdviserHomePageActivity_.IntentBuilder intentFor(Fragment fragment) {
        return new AdviserHomePageActivity_.IntentBuilder(fragment);
    }

    public static AdviserHomePageActivity_.IntentBuilder intentFor(android.support.v4.app.Fragment supportFragment) {
        return new AdviserHomePageActivity_.IntentBuilder(supportFragment);
    }

    /**
     * Only below Eclair, a first back key-down calls onBackPressed and repeats are ignored. The
     * event is passed to the parent in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getRepeatCount() == 0) {
                        onBackPressed();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * findViewById returns null for an id missing from the layout, so each click listener is
     * attached only when its view exists. initViews runs last, which lets its code use the bound
     * fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        requirementBlock = ((LinearLayout) hasViews.findViewById(R.id.requirementBlock));
        nameEdit = ((EditText) hasViews.findViewById(R.id.name));
        contactBlock = ((RelativeLayout) hasViews.findViewById(R.id.contactBlock));
        contactPhoneText = ((TextView) hasViews.findViewById(R.id.contactPhone));
        firstDivider = hasViews.findViewById(R.id.firstDivider);
        preferenceText = ((TextView) hasViews.findViewById(R.id.preference));
        contactEditBlock = ((RelativeLayout) hasViews.findViewById(R.id.contactEditBlock));
        requirementText = ((TextView) hasViews.findViewById(R.id.requirement));
        changeNeedButton = ((Button) hasViews.findViewById(R.id.changeNeed));
        loadingBar = ((ProgressBar) hasViews.findViewById(R.id.loading));
        contentScrollView = ((ScrollView) hasViews.findViewById(R.id.contentScrollView));
        basicInfoText = ((TextView) hasViews.findViewById(R.id.basicInfo));
        chooseProjectBlock = ((RelativeLayout) hasViews.findViewById(R.id.chooseProject));
        tagFlowLayout = ((TagFlowLayout) hasViews.findViewById(R.id.id_flowlayout));
        titleBar = ((BaseTitlePage) hasViews.findViewById(R.id.baseTitlePage));
        phoneEdit = ((EditText) hasViews.findViewById(R.id.phoneNumber));
        rootView = hasViews.findViewById(R.id.root);
        noRequirementBlock = ((TextView) hasViews.findViewById(R.id.noRequirementBlock));
        if (changeNeedButton != null) {
            changeNeedButton.setOnClickListener(new AdviserHomeFirstClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.modifyPhoneNumber);
            if (view!= null) {
                view.setOnClickListener(new AdviserHomeSecondClickListener(this));
            }
        }
        if (chooseProjectBlock != null) {
            chooseProjectBlock.setOnClickListener(new AdviserHomeThirdClickListener(this));
        }
        {
            View view = hasViews.findViewById(R.id.evaluate);
            if (view!= null) {
                view.setOnClickListener(new AdviserHomeFourthClickListener(this));
            }
        }
        initViews();
    }

    /**
     * Posts to the main looper, so the parent's body runs on the UI thread no matter which thread
     * calls this.
     */
    @Override
    public void onRequirementsLoaded() {
        handler.post(new AdviserHomeRefreshRunnable(this));
    }

    /**
     * Returns at once; the load itself runs on BackgroundExecutor.
     */
    @Override
    public void loadRequirements() {
        BackgroundExecutor.execute(new AdviserHomeBackgroundTask(this, "", 0, ""));
    }

    /**
     * Bound to the main looper rather than the caller's, so its posts always reach the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * These two methods reach the parent bodies that the overrides above hide.
     */
    void superOnRequirementsLoaded() {
        super.onRequirementsLoaded();
    }

    void superLoadRequirements() {
        super.loadRequirements();
    }

    /**
     * Holds whichever Fragment it was built from so startForResult can start from it.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<AdviserHomePageActivity_.IntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, AdviserHomePageActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), AdviserHomePageActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AdviserHomePageActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Tries the support Fragment first, then the platform Fragment, passing lastOptions only
         * on Jelly Bean or later, then an Activity context. A context that is not an Activity
         * cannot receive a result, so it just starts the activity and requestCode is dropped.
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
