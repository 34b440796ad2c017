/*
 * Binds the list screen through a per-activity notifier. onCreate sets the layout last, and
 * setContentView makes the notifier call onViewChanged. onViewChanged binds the title, radio group
 * and list, attaches the map and refresh listeners, and only then calls initViews, which relies on
 * those fields being set.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the list screen's views and its two click targets, then runs initViews.
 */
public final class TrafficRoomProjectListActivity_
        extends TrafficRoomProjectListActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance, and this activity is the only listener registered on it.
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
        // Called after the previous notifier is restored, so the resulting onViewChanged goes
        // through this activity's own notifier.
        setContentView(R.layout.activity_traffic_room_project_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each call rebinds the views and runs initViews again, not only the one made from
        // onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleText = ((TextView) hasViews.findViewById(R.id.tv_title));
        radioGroup = ((RadioGroup) hasViews.findViewById(R.id.radioGroup));
        projectList = ((ListView) hasViews.findViewById(R.id.projectList));
        View projectMap = hasViews.findViewById(R.id.projectMap);
        // A layout without this view simply gets no listener, instead of failing.
        if (projectMap != null) {
            projectMap.setOnClickListener(new TrafficRoomProjectClickListener(this));
        }
        View refresh = hasViews.findViewById(R.id.refresh);
        if (refresh != null) {
            refresh.setOnClickListener(new TrafficRoomProjectRefreshListener(this));
        }
        // Runs last so that every field it reads is already bound.
        initViews();
    }
}
