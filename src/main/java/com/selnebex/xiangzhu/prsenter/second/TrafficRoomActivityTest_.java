/*
 * Activity subclass that binds the screen's views and starts it. onCreate registers the activity
 * with its own notifier and then sets the content view. Every setContentView overload fires that
 * notifier, which calls onViewChanged to fill the inherited view fields, attach click listeners
 * and run initialize. The nested intent builder launches this activity from a context, a framework
 * fragment or a support fragment.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.baidu.mapapi.map.MapView;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.pageblock.filterbar.FilterBar;
import com.selnebex.xiangzhu.ui.pageblock.trafficroom.TrafficRoomCommonHead;
import com.selnebex.xiangzhu.ui.pageblock.trafficroom.TrafficRoomFilterPanel;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrafficRoomActivityTest_
    extends TrafficRoomActivityTest
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in for the duration of init_ and super.onCreate, so listeners
        // registered then attach to this activity. The previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so the view fields are bound and initialize runs only once
        // the base activity is set up.
        setContentView(R.layout.activity_traffic_room);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinding after every setContentView keeps the fields pointing at the current layout.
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

    public static TrafficRoomActivityIntentBuilder createIntent(Context context) {
        return new TrafficRoomActivityIntentBuilder(context);
    }

    public static TrafficRoomActivityIntentBuilder createIntent(Fragment fragment) {
        return new TrafficRoomActivityIntentBuilder(fragment);
    }

    public static TrafficRoomActivityIntentBuilder createIntent(android.support.v4.app.Fragment fragment) {
        return new TrafficRoomActivityIntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK versions below 5 is the first back press routed to onBackPressed.
        // super.onKeyDown still runs afterwards in every case.
        if ((SdkVersionHelper.getSdkInt() < 5)&&(keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        resetButton = ((ImageButton) hasViews.findViewById(R.id.ib_reset_btn));
        mapView = ((MapView) hasViews.findViewById(R.id.content_map));
        searchButton = ((ImageButton) hasViews.findViewById(R.id.ib_search_task));
        locationBtnHelpView = ((View) hasViews.findViewById(R.id.location_btn_help));
        mapHelpView = ((View) hasViews.findViewById(R.id.map_help));
        routePlanPanel = ((RoutePlanPanel) hasViews.findViewById(R.id.routePlanPanel));
        rookieHelpView = ((View) hasViews.findViewById(R.id.rookieHelp));
        resetBtnHelpView = ((View) hasViews.findViewById(R.id.reset_btn_help));
        filterPanel = ((TrafficRoomFilterPanel) hasViews.findViewById(R.id.trafficRoomFilterPanel));
        rootView = ((View) hasViews.findViewById(R.id.root));
        locationButton = ((ImageButton) hasViews.findViewById(R.id.ib_location_btn));
        filterBar = ((FilterBar) hasViews.findViewById(R.id.filter_bar));
        headSearchBar = ((TrafficRoomCommonHead) hasViews.findViewById(R.id.head_search_bar));
        // Listeners are attached only to views that exist in the layout. initialize runs last,
        // after every field above has been assigned.
        if (searchButton!= null) {
            searchButton.setOnClickListener(new TrafficRoomFirstClickListener(this));
        }
        if (rookieHelpView!= null) {
            rookieHelpView.setOnClickListener(new TrafficRoomSecondClickListener(this));
        }
        if (resetButton!= null) {
            resetButton.setOnClickListener(new TrafficRoomThirdClickListener(this));
        }
        if (locationButton!= null) {
            locationButton.setOnClickListener(new TrafficRoomFourthClickListener(this));
        }
        initialize();
    }

    public static class TrafficRoomActivityIntentBuilder
        extends ActivityIntentBuilder<TrafficRoomActivityIntentBuilder>
    {

        private android.support.v4.app.Fragment support4Fragment;
        private Fragment fragment;

        public TrafficRoomActivityIntentBuilder(Context context) {
            super(context, TrafficRoomActivityTest_.class);
        }

        public TrafficRoomActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), TrafficRoomActivityTest_.class);
            this.fragment = fragment;
        }

        public TrafficRoomActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TrafficRoomActivityTest_.class);
            support4Fragment = fragment;
        }

        /**
         * The launch path is chosen by priority: support fragment first, then framework fragment,
         * then an Activity context. A context that is not an Activity can only use startActivity,
         * so requestCode is dropped on that path.
         */
        @Override
        public void startForResult(int requestCode) {
            if (support4Fragment!= null) {
                support4Fragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Launch options are passed only on Jelly Bean or later, the first level whose
                    // startActivityForResult accepts them.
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
        }

    }

}
