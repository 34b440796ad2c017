/*
 * Subclass that is actually launched for the traffic screen: it injects the views and click
 * handlers into TrafficRoomActivity, then runs its setup. In onCreate it installs its own
 * OnViewChangedNotifier while the parent onCreate runs, registers itself with it, restores the
 * previous notifier and then sets the layout. Each setContentView override notifies that notifier,
 * which calls onViewChanged; that method looks up every view, assigns the fields, attaches the
 * click listeners and finally calls initAfterViews. Static intent() factories return a builder for
 * starting the screen from a Context or from either Fragment type.
 */
package com.selnebex.xiangzhu.TrafficRoom.Activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.pageblock.filterbar.FilterBar;
import com.selnebex.xiangzhu.ui.pageblock.trafficroom.TrafficRoomFilterPanel;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrafficRoomActivity_
    extends TrafficRoomActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While onViewChangedNotifier_ is current, the registration done in init_ lands on it; the
        // old notifier is put back before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here goes through the override below, which triggers onViewChanged
        // and so the whole view setup.
        setContentView(R.layout.activity_traffic_room2);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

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
     * The three factories differ only in what the builder will start from: a Context, a platform
     * Fragment or a support Fragment.
     */
    public static TrafficRoomActivityIntentBuilder intent(Context context) {
        return new TrafficRoomActivityIntentBuilder(context);
    }

    public static TrafficRoomActivityIntentBuilder intent(Fragment fragment) {
        return new TrafficRoomActivityIntentBuilder(fragment);
    }

    public static TrafficRoomActivityIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
        return new TrafficRoomActivityIntentBuilder(supportFragment);
    }

    /**
     * Runs after the layout is set: first every view field is assigned, then listeners go only on
     * the buttons that exist in the layout, and initAfterViews comes last so that it sees the
     * filled fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        rookieHelpView = ((View) hasViews.findViewById(R.id.rookieHelp));
        resetBtnHelpView = ((View) hasViews.findViewById(R.id.reset_btn_help));
        mapHelpView = ((View) hasViews.findViewById(R.id.map_help));
        mapHelpTextView = ((View) hasViews.findViewById(R.id.map_help_text));
        resetButtonHelpView = ((View) hasViews.findViewById(R.id.ib_reset_btn_help));
        locationButtonHelpView = ((View) hasViews.findViewById(R.id.ib_location_btn_help));
        loadingArea = ((RelativeLayout) hasViews.findViewById(R.id.loadingArea));
        loadingProgress = ((ProgressBar) hasViews.findViewById(R.id.loading));
        loadingInfoText = ((TextView) hasViews.findViewById(R.id.loading_info));
        rootView = ((View) hasViews.findViewById(R.id.root));
        titleBar = ((com.selnebex.xiangzhu.ui.pageblock.trafficroom.TrafficRoomTitleBar) hasViews.findViewById(R.id.head_search_bar));
        filterBar = ((FilterBar) hasViews.findViewById(R.id.filter_bar));
        filterPanel = ((TrafficRoomFilterPanel) hasViews.findViewById(R.id.trafficRoomFilterPanel));
        routePlanPanel = ((View) hasViews.findViewById(R.id.routePlanPanel));
        topLayout = ((LinearLayout) hasViews.findViewById(R.id.tl));
        mapArea = ((RelativeLayout) hasViews.findViewById(R.id.map_area));
        resetButton = ((ImageButton) hasViews.findViewById(R.id.ib_reset_btn));
        searchButton = ((ImageButton) hasViews.findViewById(R.id.ib_search_task));
        locationButton = ((ImageButton) hasViews.findViewById(R.id.ib_location_btn));
        if (rookieHelpView!= null) {
            rookieHelpView.setOnClickListener(new RookieHelpClickListener(this));
        }
        if (resetButton!= null) {
            resetButton.setOnClickListener(new ResetClickListener(this));
        }
        if (searchButton!= null) {
            searchButton.setOnClickListener(new SearchClickListener(this));
        }
        if (locationButton!= null) {
            locationButton.setOnClickListener(new LocationClickListener(this));
        }
        initAfterViews();
    }

    public static class TrafficRoomActivityIntentBuilder
        extends ActivityIntentBuilder<TrafficRoomActivityIntentBuilder>
    {

        /**
         * At most one of these two is set, depending on which constructor built the builder; a
         * Context-built builder leaves both null.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public TrafficRoomActivityIntentBuilder(Context context) {
            super(context, TrafficRoomActivity_.class);
        }

        public TrafficRoomActivityIntentBuilder(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, which
            // PostActivityStarter later receives.
            super(fragment.getActivity(), TrafficRoomActivity_.class);
            this.fragment = fragment;
        }

        public TrafficRoomActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TrafficRoomActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
