/*
 * Inflates the basic-information layout into this view once, then fills the expandIcon and root
 * fields from it and hooks ll_expand to a click listener. The constructor registers the view on
 * its own notifier, and onFinishInflate inflates the layout and fires that notifier, which calls
 * onViewChanged on this same view.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates details_page_house_cv_basic_information, binds the icon and the row container, and sends ll_expand clicks
 * to BasicInformation.onClick.
 */
public final class BasicInformation_ extends BasicInformation
        implements OnViewChangedListener {

    /**
     * Set before inflating, so a repeated onFinishInflate neither adds the layout's children a
     * second time nor binds the fields again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BasicInformation_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.details_page_house_cv_basic_information, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    private void init_() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this view's own
        // notifier is made current for that one call and the previous one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        expandIcon = ((ImageView) hasViews.findViewById(R.id.iv_all));
        root = ((LinearLayout) hasViews.findViewById(R.id.ll_root));
        {
            View view = hasViews.findViewById(R.id.ll_expand);
            if (view != null) {
                view.setOnClickListener(new BasicInformationClickListener(this));
            }
        }
    }

}
