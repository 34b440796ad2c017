/*
 * Gives BottomRoutePanel its views. Construction registers the panel with a fresh
 * OnViewChangedNotifier, and onFinishInflate inflates the panel layout into the view once and
 * fires that notifier. The notification reaches onViewChanged, which looks up each child view into
 * the parent's fields, attaches click listeners that call back into the parent's handlers, and
 * runs afterViews last. The build factories call onFinishInflate themselves, so a panel created in
 * code has its views as soon as it is returned, just like one inflated from XML.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.card.BuildingCard;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BottomRoutePanelImpl extends BottomRoutePanel implements HasViews, OnViewChangedListener {

    /**
     * Keeps a repeated onFinishInflate call, such as one from build followed by one from the
     * layout inflater, from inflating the layout twice.
     */
    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public BottomRoutePanelImpl(Context context) {
        super(context);
        init_();
    }

    public BottomRoutePanelImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BottomRoutePanelImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static BottomRoutePanel build(Context context) {
        BottomRoutePanelImpl instance = new BottomRoutePanelImpl(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.traffic_room_page_cv_bottom_route_panel, this);
            // Passes the panel itself as the view source, so lookups search the children that were
            // just inflated.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This instance's notifier is made current only while registering, and then the previous
        // notifier is restored. This binds the listener to this panel's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BottomRoutePanel build(Context context, AttributeSet attrs) {
        BottomRoutePanelImpl instance = new BottomRoutePanelImpl(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BottomRoutePanel build(Context context, AttributeSet attrs, int defStyle) {
        BottomRoutePanelImpl instance = new BottomRoutePanelImpl(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabSecond = ((TextView) hasViews.findViewById(R.id.tab02));
        projectCard = ((BuildingCard) hasViews.findViewById(R.id.trafficProjectCard));
        displayListButton = ((Button) hasViews.findViewById(R.id.displayList));
        secondLineView = ((TextView) hasViews.findViewById(R.id.line02));
        tabFirst = ((TextView) hasViews.findViewById(R.id.tab01));
        tabThird = ((TextView) hasViews.findViewById(R.id.tab03));
        firstLineView = ((TextView) hasViews.findViewById(R.id.line01));
        trafficTypeIcon = ((ImageView) hasViews.findViewById(R.id.trafficTypeImage));
        View view = hasViews.findViewById(R.id.routeInfo);
        // Each listener is attached only when its view exists in the layout, so a missing id
        // leaves that control without a handler instead of failing.
        if (view != null) {
            view.setOnClickListener(new RouteInfoClickListener(this));
        }
        if (tabThird != null) {
            tabThird.setOnClickListener(new Tab03ClickListener(this));
        }
        if (tabFirst != null) {
            tabFirst.setOnClickListener(new Tab01ClickListener(this));
        }
        if (tabSecond != null) {
            tabSecond.setOnClickListener(new Tab02ClickListener(this));
        }
        if (displayListButton != null) {
            displayListButton.setOnClickListener(new BottomPanelDisplayListClickListener(this));
        }
        // Runs last so that afterViews sees every field already bound.
        afterViews();
    }

}
