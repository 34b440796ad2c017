/*
 * Builds a unit detail page in code: each build method constructs the view and calls
 * onFinishInflate itself, which inflates details_page_type once and then notifies onViewChanged.
 * That callback binds the pager and title fields inherited from UnitDetailPage and attaches click
 * listeners that all forward to handleClick. The listener is registered at construction through a
 * private notifier, so the order is constructor, then onFinishInflate, then onViewChanged.
 */
package com.selnebex.xiangzhu.ui.page.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailsPageView extends UnitDetailPage
        implements OnViewChangedListener {

    /**
     * Guards against inflating the layout a second time when onFinishInflate runs more than once.
     */
    private boolean initialized = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DetailsPageView(Context context) {
        super(context);
        init_();
    }

    public DetailsPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public DetailsPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * A view created in code gets no inflation callback from the framework, so it is triggered
     * here to fill the layout and bind the fields.
     */
    public static UnitDetailPage build(Context context) {
        DetailsPageView instance = new DetailsPageView(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.details_page_type, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The global notifier is swapped for this view's own so the registration lands on it, then
        // the previous one is restored so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static UnitDetailPage build(Context context, AttributeSet attrs) {
        DetailsPageView instance = new DetailsPageView(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static UnitDetailPage build(Context context, AttributeSet attrs, int defStyle) {
        DetailsPageView instance = new DetailsPageView(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are assigned without null checks, while each clickable view below is checked,
        // so a layout lacking one simply gets no listener for it.
        pager = (ViewPager) hasViews.findViewById(R.id.vp);
        titleView = (TextView) hasViews.findViewById(R.id.tv_title_name);
        View view_ib_go_back = hasViews.findViewById(R.id.ib_go_back);
        if (view_ib_go_back != null) {
            view_ib_go_back.setOnClickListener(new UnitBackClickListener(this));
        }

        View view_ib_share = hasViews.findViewById(R.id.ib_Share);
        if (view_ib_share != null) {
            view_ib_share.setOnClickListener(new UnitShareClickListener(this));
        }

        View view_call_service = hasViews.findViewById(R.id.call_service);
        if (view_call_service != null) {
            view_call_service.setOnClickListener(new UnitCallServiceClickListener(this));
        }

        View view_online_consultation = hasViews.findViewById(R.id.online_consultation);
        if (view_online_consultation != null) {
            view_online_consultation.setOnClickListener(new ConsultationClickListener(this));
        }

        View view_rlCounter = hasViews.findViewById(R.id.rl_counter);
        if (view_rlCounter != null) {
            view_rlCounter.setOnClickListener(new UnitCounterClickListener(this));
        }
    }
}
