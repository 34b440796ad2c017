/*
 * Wires the route list screen in the same order as the other generated activities. onCreate sets
 * the layout once the previous notifier is back, and setContentView then triggers onViewChanged.
 * That callback finds the start, destination and list views, hooks the back button, and calls
 * initViews once the fields are filled.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the route list's views and its back button, then runs initViews.
 */
public final class TrafficRoomRouteListActivity_
        extends TrafficRoomRouteListActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, with only this activity listening on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while super.onCreate runs, so this activity's listener
        // registers on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the static notifier is restored; the resulting notification goes
        // only to this instance's notifier.
        setContentView(R.layout.activity_traffic_room_route_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every call here rebinds the views and reruns initViews.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        startText = ((TextView) hasViews.findViewById(R.id.tv_start));
        destinationText = ((TextView) hasViews.findViewById(R.id.tv_destination));
        routeList = ((ListView) hasViews.findViewById(R.id.routeList));
        View goBack = hasViews.findViewById(R.id.goBack);
        // If the layout lacks goBack, the back listener is just not attached.
        if (goBack != null) {
            goBack.setOnClickListener(new TrafficRoomRouteClickListener(this));
        }
        // Called after the three view fields are assigned, since it reads all of them.
        initViews();
    }
}
