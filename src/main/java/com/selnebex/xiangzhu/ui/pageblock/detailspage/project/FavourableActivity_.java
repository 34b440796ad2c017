/*
 * Inflates the favourable-activity layout into this view once, fills the label, time, cheap-price
 * and school fields from it, wires btn_consult_online, and only then runs afterViews. The
 * constructor registers the view on its own notifier, and onFinishInflate fires that notifier with
 * a finder over this view, which leads to onViewChanged.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;
import com.selnebex.xiangzhu.widget.LabelWrapView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated view of FavourableView: inflates details_page_house_cv_favourable_activity, binds its fields and
 * sends btn_consult_online clicks to FavourableView.onClick.
 */
public final class FavourableActivity_ extends FavourableView
        implements OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FavourableActivity_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children to this view, so the finder
            // below searches them.
            inflate(getContext(), R.layout.details_page_house_cv_favourable_activity, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        // This runs after the binding on every call, including a repeated one that skips
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout has no view with that id, and the field then stays
        // null.
        labelView = ((LabelWrapView) hasViews.findViewById(R.id.clv_show_label));
        startTimeText = ((TextView) hasViews.findViewById(R.id.tv_start_time));
        otherTimeText = ((TextView) hasViews.findViewById(R.id.tv_others_time));
        cheapText = ((TextView) hasViews.findViewById(R.id.tv_cheap));
        schoolContainer = ((LinearLayout) hasViews.findViewById(R.id.school));
        schoolText = ((TextView) hasViews.findViewById(R.id.tv_school));
        {
            View view = hasViews.findViewById(R.id.btn_consult_online);
            if (view != null) {
                view.setOnClickListener(new FavourableClickListener(this));
            }
        }
        // Runs last, so afterViews sees every field bound and the consult button already wired.
        afterViews();
    }

}
