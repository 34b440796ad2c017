/*
 * Extends the report activity with view binding, click wiring and a launch builder. onCreate
 * installs this instance's notifier around the base onCreate so that its registration lands there,
 * restores the previous notifier and inflates activity_recommend_report. The setContentView
 * overrides then trigger onViewChanged, which assigns every annotated field, attaches four click
 * listeners and calls init. ReportIntentBuilder chooses how to start the activity from the
 * fragment or context it was created with.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendReportActivity_
    extends RecommendReportActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity registers itself here during onCreate, and every setContentView overload
     * notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to come before registerViewListener, since registration goes to the current
        // static notifier; otherwise this listener would join another component's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation comes after the previous notifier is restored, yet still rebinds views,
        // because setContentView notifies the instance field directly.
        setContentView(R.layout.activity_recommend_report);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Since this fires on every call, replacing the content view reassigns all fields and runs
        // init again, which repeats both network requests.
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
     * Built from a Context alone, the builder can return a result only if that context is an
     * Activity.
     */
    public static RecommendReportActivity_.ReportIntentBuilder intentBuilder(Context context) {
        return new RecommendReportActivity_.ReportIntentBuilder(context);
    }

    public static RecommendReportActivity_.ReportIntentBuilder intentBuilder(Fragment fragment) {
        return new RecommendReportActivity_.ReportIntentBuilder(fragment);
    }

    public static RecommendReportActivity_.ReportIntentBuilder intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new RecommendReportActivity_.ReportIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById yields null for an id the layout lacks; such a field stays null, and only
        // the listener wiring below guards against it.
        goBackButton = ((ImageView) hasViews.findViewById(R.id.ib_go_back));
        middleInfo = ((TextView) hasViews.findViewById(R.id.middle_info));
        rightInfo = ((TextView) hasViews.findViewById(R.id.right_info));
        loadingBar = ((ProgressBar) hasViews.findViewById(R.id.loading));
        netErrorLayout = ((RelativeLayout) hasViews.findViewById(R.id.netError));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.scrollView));
        accountView = ((TextView) hasViews.findViewById(R.id.account));
        accountTextView = ((TextView) hasViews.findViewById(R.id.accountText));
        invitationCodeText = ((TextView) hasViews.findViewById(R.id.invitationCodeText));
        myBuildingBookText = ((TextView) hasViews.findViewById(R.id.myBuildingBook));
        dayRegistrationsText = ((TextView) hasViews.findViewById(R.id.dayRegistrationsText));
        monthRegistrationsText = ((TextView) hasViews.findViewById(R.id.monthRegistrationsText));
        totalRegistrationsText = ((TextView) hasViews.findViewById(R.id.totalRegistrationsText));
        newVolumeText = ((TextView) hasViews.findViewById(R.id.newVolumeText));
        totalVolumeText = ((TextView) hasViews.findViewById(R.id.totalVolumeText));
        percentageText = ((TextView) hasViews.findViewById(R.id.percentageText));
        rankingText = ((TextView) hasViews.findViewById(R.id.rangkingText));
        rankingList = ((ListView) hasViews.findViewById(R.id.rangkingList));
        emptyListView = ((TextView) hasViews.findViewById(R.id.empty_list_view));
        // netRefresh is fetched only to carry the retry listener; it is a separate view from the
        // netError panel assigned above.
        View view_netRefresh = hasViews.findViewById(R.id.netRefresh);
        // A listener is attached only to views that exist, so a missing id silently drops that
        // click handler.
        if (goBackButton!= null) {
            goBackButton.setOnClickListener(new ReportGoBackListener(this));
        }
        if (rightInfo!= null) {
            rightInfo.setOnClickListener(new ReportRightInfoListener(this));
        }
        if (view_netRefresh!= null) {
            view_netRefresh.setOnClickListener(new ReportNetRefreshListener(this));
        }
        // myBuildingBookText doubles as the click target for openBrochure.
        if (myBuildingBookText!= null) {
            myBuildingBookText.setOnClickListener(new MyBuildingBookListener(this));
        }
        // init must come after the assignments above, because showMobile, showRecommendNo and
        // initRankingList write to these fields.
        init();
    }

    public static class ReportIntentBuilder
        extends ActivityIntentBuilder<RecommendReportActivity_.ReportIntentBuilder>
    {

        /**
         * The constructor used decides which of these is set; with a plain Context both remain
         * null.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public ReportIntentBuilder(Context context) {
            super(context, RecommendReportActivity_.class);
        }

        public ReportIntentBuilder(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), RecommendReportActivity_.class);
            this.fragment = fragment;
        }

        public ReportIntentBuilder(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), RecommendReportActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // The first available source wins: support fragment, then framework fragment, then the
            // context.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Below JELLY_BEAN the framework fragment call has no options parameter, so
                    // lastOptions is dropped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat passes lastOptions and deals with older API levels
                        // itself.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            // A context that is not an Activity cannot deliver a result, so
                            // requestCode is discarded on this path.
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
