/*
 * RoutePlanPanel subclass that binds its views through the AndroidAnnotations
 * OnViewChangedNotifier. Each constructor registers the panel as a listener on its own notifier;
 * onFinishInflate then inflates the route plan layout once and notifies, which runs onViewChanged
 * to look up views, attach click listeners and call afterViews. The build methods call
 * onFinishInflate themselves for panels created in code.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.card.BuildingCard;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrafficRoomPanel extends RoutePlanPanel
        implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation and notification happen on the first onFinishInflate call only, however
     * often it is called.
     */
    private boolean inflated = false;
    /**
     * Per-instance notifier on which the constructors register this panel.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public TrafficRoomPanel(Context context) {
        super(context);
        buildTransitLineSources();
    }

    public TrafficRoomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildTransitLineSources();
    }

    public TrafficRoomPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        buildTransitLineSources();
    }

    public static RoutePlanPanel build(Context context, AttributeSet attrs) {
        TrafficRoomPanel panel = new TrafficRoomPanel(context, attrs);
        panel.onFinishInflate();
        return panel;
    }

    public static RoutePlanPanel build(Context context, AttributeSet attrs, int defStyle) {
        TrafficRoomPanel panel = new TrafficRoomPanel(context, attrs, defStyle);
        panel.onFinishInflate();
        return panel;
    }

    public static RoutePlanPanel build(Context context) {
        TrafficRoomPanel panel = new TrafficRoomPanel(context);
        panel.onFinishInflate();
        return panel;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.traffic_room_page_cv_route_plan_panel, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void buildTransitLineSources() {
        // Swaps this panel's notifier in so the static register call targets it, then restores the
        // previous notifier so other views being set up keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views absent from the layout come back null; the two click listeners below are attached
        // only when their views exist, while afterViews runs either way.
        displayListView = (TextView) hasViews.findViewById(R.id.displayList);
        viewPager = (ViewPager) hasViews.findViewById(R.id.viewpager);
        projectCard = (BuildingCard) hasViews.findViewById(R.id.trafficProjectCard);
        tabLayout = (TabLayout) hasViews.findViewById(R.id.tl);

        if (displayListView != null) {
            displayListView.setOnClickListener(new RoutePlanDisplayListClickListener(this));
        }

        if (projectCard != null) {
            projectCard.setOnClickListener(new ProjectCardClickListener(this));
        }

        afterViews();
    }
}
