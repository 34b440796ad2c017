/*
 * Inflates the image-browse layout into this view once, binds the pager and the indicator
 * container, and then calls setupPager. The constructor registers the view on its own notifier,
 * and onFinishInflate fires that notifier with a finder over this view, which calls onViewChanged.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.util.AttributeSet;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated view of ImagePagerView: inflates details_page_house_cv_building_image_browse, binds the pager and
 * the dot container, then sets the pager up.
 */
public final class ImagePagerView_ extends ImagePagerView
        implements OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ImagePagerView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated onFinishInflate from adding the layout twice and running
        // setupPager again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.details_page_house_cv_building_image_browse, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener targets the current notifier, hence the swap and restore
        // around it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        pager = ((ViewPager) hasViews.findViewById(R.id.vp_image));
        indicatorContainer = ((ViewGroup) hasViews.findViewById(R.id.viewGroup));
        // Called only after both fields are assigned; either one is null if the layout lacks its
        // id.
        setupPager();
    }

}
