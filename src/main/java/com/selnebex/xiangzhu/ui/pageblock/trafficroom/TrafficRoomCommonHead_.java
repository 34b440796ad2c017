/*
 * Supplies TrafficRoomCommonHead's views. Construction registers the head with its own
 * OnViewChangedNotifier, and the first onFinishInflate inflates the head layout into this view and
 * fires that notifier. onViewChanged then binds the middle head area, the back button, the title
 * and the message button. It attaches click listeners for back, message and the middle area, and
 * runs initViews last. The build factories call onFinishInflate directly, so a head made in code
 * is ready when it is returned.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrafficRoomCommonHead_ extends TrafficRoomCommonHead implements OnViewChangedListener {

    /**
     * Keeps a repeated onFinishInflate call from inflating the layout a second time, while the
     * parent's onFinishInflate still runs on every call.
     */
    private boolean alreadyInflated = false;

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public TrafficRoomCommonHead_(Context context) {
        super(context);
        init_();
    }

    public TrafficRoomCommonHead_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public TrafficRoomCommonHead_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static TrafficRoomCommonHead build(Context context) {
        TrafficRoomCommonHead_ instance = new TrafficRoomCommonHead_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.traffic_room_page_cv_common_head, this);
            // View lookups go through a ViewFinder wrapped around this view.
            viewChangedNotifier.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier swap lasts only for registration. The previously current notifier is
        // restored afterwards, so other views keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TrafficRoomCommonHead build(Context context, AttributeSet attrs) {
        TrafficRoomCommonHead_ instance = new TrafficRoomCommonHead_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static TrafficRoomCommonHead build(Context context, AttributeSet attrs, int defStyle) {
        TrafficRoomCommonHead_ instance = new TrafficRoomCommonHead_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        headLayout = ((LinearLayout) hasViews.findViewById(R.id.headMiddle));
        goBackButton = ((ImageButton) hasViews.findViewById(R.id.goBack));
        titleView = ((TextView) hasViews.findViewById(R.id.titleMiddle));
        messageButton = ((ImageView) hasViews.findViewById(R.id.message));
        // Listeners are attached only to views the layout actually contains.
        if (goBackButton != null) {
            goBackButton.setOnClickListener(new CommonHeadBackClickListener(this));
        }
        if (messageButton != null) {
            messageButton.setOnClickListener(new CommonHeadMessageClickListener(this));
        }
        if (headLayout != null) {
            headLayout.setOnClickListener(new CommonHeadSearchClickListener(this));
        }
        // initViews runs after every field and listener is bound.
        initViews();
    }

}
