/*
 * Custom panel view that inflates its own route-plan layout and then binds its child views. Each
 * constructor registers the panel with its own notifier. onFinishInflate inflates the layout into
 * the panel and fires that notifier, which calls back into onViewChanged. onViewChanged fills the
 * inherited view fields, attaches click listeners and finally calls initPanel. The createInstance
 * factories let code build the panel directly and still get the same inflation and binding.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;
import com.selnebex.xiangzhu.ui.view.card.BuildingCard;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RoutePlanPanel_
    extends RoutePlanPanel
    implements OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice. This matters when createInstance has already
     * called onFinishInflate and the framework calls it again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier, so that inflating this panel binds only this panel's fields and not
     * those of an enclosing screen.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RoutePlanPanel_(Context context) {
        super(context);
        init_();
    }

    public RoutePlanPanel_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RoutePlanPanel_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static RoutePlanPanel createInstance(Context context) {
        RoutePlanPanel_ instance = new RoutePlanPanel_(context);
        // Building the panel in code skips the framework's onFinishInflate callback, so it is
        // called here; otherwise the children would never be inflated or bound.
        instance.onFinishInflate();
        return (instance);
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.traffic_room_page_cv_route_plan_panel, this);
            // Runs onViewChanged synchronously, so the fields and initPanel are ready before
            // super.onFinishInflate returns.
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener acts on the current static notifier. Swapping in this
        // instance's notifier and then restoring the previous one confines the registration to
        // this panel.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static RoutePlanPanel createInstance(Context context, AttributeSet attrs) {
        RoutePlanPanel_ instance = new RoutePlanPanel_(context, attrs);
        instance.onFinishInflate();
        return (instance);
    }

    public static RoutePlanPanel createInstance(Context context, AttributeSet attrs, int defStyle) {
        RoutePlanPanel_ instance = new RoutePlanPanel_(context, attrs, defStyle);
        instance.onFinishInflate();
        return (instance);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabContainer = ((LinearLayout) hasViews.findViewById(R.id.tl));
        projectCard = ((BuildingCard) hasViews.findViewById(R.id.trafficProjectCard));
        tab3Button = ((Button) hasViews.findViewById(R.id.tab3));
        displayText = ((TextView) hasViews.findViewById(R.id.displayList));
        tab2Button = ((Button) hasViews.findViewById(R.id.tab2));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewpager));
        tab1Button = ((Button) hasViews.findViewById(R.id.tab1));
        // The null checks let a layout that lacks one of these ids still bind the others instead
        // of throwing.
        if (tab2Button!= null) {
            tab2Button.setOnClickListener(new Tab2ClickListener(this));
        }
        if (tab3Button!= null) {
            tab3Button.setOnClickListener(new Tab3ClickListener(this));
        }
        if (displayText!= null) {
            displayText.setOnClickListener(new RouteActionClickListener(this));
        }
        if (projectCard!= null) {
            projectCard.setOnClickListener(new DetailClickListener(this));
        }
        if (tab1Button!= null) {
            tab1Button.setOnClickListener(new Tab1ClickListener(this));
        }
        // Runs last because it can depend on every field assigned above.
        initPanel();
    }

}
