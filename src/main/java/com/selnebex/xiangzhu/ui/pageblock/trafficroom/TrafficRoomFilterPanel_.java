/*
 * Supplies TrafficRoomFilterPanel's views and text. Construction registers the panel with its own
 * OnViewChangedNotifier and loads five filter label strings from resources. The first
 * onFinishInflate inflates the filter layout and fires the notifier. onViewChanged binds the
 * reset, OK and close buttons, the content layout and the scroll view, attaches a click listener
 * to each button present, and calls onViewsReady last. The build factories call onFinishInflate
 * directly, so a panel made in code has its views when it is returned.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrafficRoomFilterPanel_ extends TrafficRoomFilterPanel implements OnViewChangedListener {

    /**
     * Ensures the filter layout is inflated only once, however often onFinishInflate is called.
     */
    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public TrafficRoomFilterPanel_(Context context) {
        super(context);
        init_();
    }

    public TrafficRoomFilterPanel_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TrafficRoomFilterPanel_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static TrafficRoomFilterPanel build(Context context) {
        TrafficRoomFilterPanel_ instance = new TrafficRoomFilterPanel_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.traffic_room_page_cv_filter_panel, this);
            viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This panel's notifier is current only from here until the restore below, so registration
        // binds the listener to it alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The labels are read during construction, before any view exists, so they are already set
        // when onViewsReady runs.
        Resources resources_ = this.getContext().getResources();
        acreageLabel = resources_.getString(R.string.filter_acreage);
        priceRangeLabel = resources_.getString(R.string.filter_pricerange);
        unitTypeLabel = resources_.getString(R.string.filter_unit_type);
        tripTypeLabel = resources_.getString(R.string.filter_triptype);
        tripCostLabel = resources_.getString(R.string.filter_tripcost);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TrafficRoomFilterPanel build(Context context, AttributeSet attrs) {
        TrafficRoomFilterPanel_ instance = new TrafficRoomFilterPanel_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TrafficRoomFilterPanel build(Context context, AttributeSet attrs, int defStyle) {
        TrafficRoomFilterPanel_ instance = new TrafficRoomFilterPanel_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        resetButton = ((Button) hasViews.findViewById(R.id.btn_reset));
        okButton = ((Button) hasViews.findViewById(R.id.btn_ok));
        closeButton = ((Button) hasViews.findViewById(R.id.btn_close));
        contentLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_panel_content));
        scrollView = ((ScrollView) hasViews.findViewById(R.id.sv_panel_middle));
        // A button missing from the layout simply gets no listener.
        if (okButton != null) {
            okButton.setOnClickListener(new FilterOkClickListener(this));
        }
        if (closeButton != null) {
            // The close button is wired to the cancel listener.
            closeButton.setOnClickListener(new FilterCancelClickListener(this));
        }
        if (resetButton != null) {
            resetButton.setOnClickListener(new FilterResetClickListener(this));
        }
        // Called after all fields and listeners are bound.
        onViewsReady();
    }

}
