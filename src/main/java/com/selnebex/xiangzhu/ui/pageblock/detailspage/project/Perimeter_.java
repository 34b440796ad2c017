/*
 * Inflates the perimeter layout into this view once, binds the periphery field and then runs
 * afterViews. The constructor registers the view on its own notifier, and onFinishInflate fires
 * that notifier with a finder over this view, reaching onViewChanged.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.util.AttributeSet;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;
import com.selnebex.xiangzhu.widget.PeripheryLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated view of Perimeter: inflates details_page_house_cv_perimeter and binds the periphery layout.
 */
public final class Perimeter_ extends Perimeter
        implements OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public Perimeter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and binds; later calls go straight to
        // super.onFinishInflate.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.details_page_house_cv_perimeter, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The listener goes to this view's notifier only: it is made current for the registration
        // and the previous one is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        periphery = ((PeripheryLayout) hasViews.findViewById(R.id.pl_periphery));
        afterViews();
    }

}
