/*
 * Extends the record activity so that its views are bound and its click handlers wired once the
 * layout is inflated, and adds a builder for launching it. onCreate installs this instance's
 * notifier while the base onCreate runs, registers itself as a listener, then inflates
 * activity_recommend_record. Each setContentView overload fires the notifier, which calls
 * onViewChanged to look up each view by id, attach the click listeners and finally call initViews.
 * The nested builder picks its launch path from the support fragment, framework fragment or
 * context it was built with.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.widget.WheelView.WheelView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendRecordActivity_
    extends RecommendRecordActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance; the listener registered during onCreate lives on it, and
     * notifyViewChanged on it is what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the static current one, so the registration that follows
        // lands on it and not on one left installed by another component; the previous notifier is
        // put back before the layout is inflated.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating after the notifier is restored still reaches onViewChanged, because the
        // overrides below notify onViewChangedNotifier_ directly; fields are therefore bound and
        // initViews has run before onCreate returns.
        setContentView(R.layout.activity_recommend_record);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        // Registers on whatever notifier is current, which onCreate has just made
        // onViewChangedNotifier_. The bundle is not read.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means the new hierarchy is already attached when views are looked
        // up; every call rebinds all fields, reattaches listeners and runs initViews again.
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
     * With only a Context, no fragment is recorded, so a result can come back only when that
     * context is an Activity.
     */
    public static RecommendRecordActivity_.RecordIntentBuilder intentBuilder(Context context) {
        return new RecommendRecordActivity_.RecordIntentBuilder(context);
    }

    /**
     * The fragment factories keep the fragment so that startForResult can start the activity
     * through it rather than through its host.
     */
    public static RecommendRecordActivity_.RecordIntentBuilder intentBuilder(Fragment fragment) {
        return new RecommendRecordActivity_.RecordIntentBuilder(fragment);
    }

    public static RecommendRecordActivity_.RecordIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new RecommendRecordActivity_.RecordIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the inflated layout has no view with that id, and the field
        // is then left null.
        goBackButton = ((ImageView) hasViews.findViewById(R.id.ib_go_back));
        titleText = ((TextView) hasViews.findViewById(R.id.middle_info));
        rightInfoText = ((TextView) hasViews.findViewById(R.id.right_info));
        registrationTab = ((RelativeLayout) hasViews.findViewById(R.id.registrationTab));
        registrationTabText = ((TextView) hasViews.findViewById(R.id.registrationTabText));
        registrationTabImage = ((ImageView) hasViews.findViewById(R.id.registrationTabImage));
        turnoverTab = ((RelativeLayout) hasViews.findViewById(R.id.turnoverTab));
        turnoverTabText = ((TextView) hasViews.findViewById(R.id.turnoverTabText));
        turnoverTabImage = ((ImageView) hasViews.findViewById(R.id.turnoverTabImage));
        recordList = ((ListView) hasViews.findViewById(R.id.recordList));
        emptyListView = ((TextView) hasViews.findViewById(R.id.empty_list_view));
        netErrorPanel = ((RelativeLayout) hasViews.findViewById(R.id.netError));
        loadingProgress = ((ProgressBar) hasViews.findViewById(R.id.loading));
        registrationFilter = ((LinearLayout) hasViews.findViewById(R.id.registrationFilter));
        registrationAllButton = ((Button) hasViews.findViewById(R.id.registrationAll));
        registrationTrueButton = ((Button) hasViews.findViewById(R.id.registrationTrue));
        registrationFalseButton = ((Button) hasViews.findViewById(R.id.registrationFalse));
        turnoverFilter = ((LinearLayout) hasViews.findViewById(R.id.turnoverFilter));
        turnoverAllButton = ((Button) hasViews.findViewById(R.id.turnoverAll));
        turnoverTrueButton = ((Button) hasViews.findViewById(R.id.turnoverTrue));
        turnoverFalseButton = ((Button) hasViews.findViewById(R.id.turnoverFalse));
        datePickerPanel = hasViews.findViewById(R.id.datePickerPanel);
        startYearWheel = ((WheelView) hasViews.findViewById(R.id.startYear));
        startMonthWheel = ((WheelView) hasViews.findViewById(R.id.startMonth));
        startDayWheel = ((WheelView) hasViews.findViewById(R.id.startDay));
        endYearWheel = ((WheelView) hasViews.findViewById(R.id.endYear));
        endMonthWheel = ((WheelView) hasViews.findViewById(R.id.endMonth));
        endDayWheel = ((WheelView) hasViews.findViewById(R.id.endDay));
        // These views get click handlers but are not kept in fields; registrationFilter and
        // turnoverFilter are the same views assigned to fields above, so each filter panel itself
        // carries the background listener.
        View view_registrationFilterBg = hasViews.findViewById(R.id.registrationFilter);
        View view_turnoverFilterBg = hasViews.findViewById(R.id.turnoverFilter);
        View view_datePickerBg = hasViews.findViewById(R.id.backgroundPanel);
        View view_pickDateOk = hasViews.findViewById(R.id.datePickerConfirm);
        View view_netRefresh = hasViews.findViewById(R.id.tryAgain);
        View view_rightInfoContainer = hasViews.findViewById(R.id.rightInfoContainer);
        // Each listener is attached only if its view exists, so a layout without that id loses the
        // handler instead of failing here.
        if (goBackButton!= null) {
            goBackButton.setOnClickListener(new GoBackListener(this));
        }
        if (registrationTab!= null) {
            registrationTab.setOnClickListener(new RegistrationTabListener(this));
        }
        if (registrationAllButton!= null) {
            registrationAllButton.setOnClickListener(new RegistrationAllListener(this));
        }
        if (registrationTrueButton!= null) {
            registrationTrueButton.setOnClickListener(new RegistrationTrueListener(this));
        }
        if (registrationFalseButton!= null) {
            registrationFalseButton.setOnClickListener(new RegistrationFalseListener(this));
        }
        if (view_registrationFilterBg!= null) {
            view_registrationFilterBg.setOnClickListener(new RegistrationFilterBgListener(this));
        }
        if (turnoverTab!= null) {
            turnoverTab.setOnClickListener(new TurnoverTabListener(this));
        }
        if (turnoverAllButton!= null) {
            turnoverAllButton.setOnClickListener(new TurnoverAllListener(this));
        }
        if (turnoverTrueButton!= null) {
            turnoverTrueButton.setOnClickListener(new TurnoverTrueListener(this));
        }
        if (turnoverFalseButton!= null) {
            turnoverFalseButton.setOnClickListener(new TurnoverFalseListener(this));
        }
        if (view_turnoverFilterBg!= null) {
            view_turnoverFilterBg.setOnClickListener(new TurnoverFilterBgListener(this));
        }
        if (view_rightInfoContainer!= null) {
            view_rightInfoContainer.setOnClickListener(new RightInfoListener(this));
        }
        if (view_datePickerBg!= null) {
            view_datePickerBg.setOnClickListener(new DatePickerBgListener(this));
        }
        if (view_pickDateOk!= null) {
            view_pickDateOk.setOnClickListener(new PickDateOkListener(this));
        }
        if (view_netRefresh!= null) {
            view_netRefresh.setOnClickListener(new NetRefreshListener(this));
        }
        // Called last, once every field is bound and every listener attached.
        initViews();
    }

    /**
     * Only startForResult is overridden; intent, context and lastOptions are inherited from
     * ActivityIntentBuilder and hold what the caller set.
     */
    public static class RecordIntentBuilder
        extends ActivityIntentBuilder<RecommendRecordActivity_.RecordIntentBuilder>
    {

        /**
         * At most one of these two is set, depending on the constructor; the Context constructor
         * leaves both null.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public RecordIntentBuilder(Context context) {
            super(context, RecommendRecordActivity_.class);
        }

        public RecordIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), RecommendRecordActivity_.class);
            this.fragment = fragment;
        }

        public RecordIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), RecommendRecordActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Checked in order: support fragment, framework fragment, an Activity context, then
            // any other context; the first that applies is used.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Fragment.startActivityForResult accepts options only from JELLY_BEAN on;
                    // earlier releases drop lastOptions.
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
                            // A non-Activity context cannot receive a result, so requestCode is
                            // ignored: a builder made from an application context with requestCode
                            // 5 ends in a plain startActivity.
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
