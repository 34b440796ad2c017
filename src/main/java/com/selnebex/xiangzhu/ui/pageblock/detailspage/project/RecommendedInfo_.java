/*
 * Gives RecommendedInfo its layout and bound list. The constructors register each instance with
 * its own OnViewChangedNotifier. onFinishInflate inflates the recommended-info layout into this
 * view once and fires that notifier. onViewChanged then binds list by id before calling
 * afterViews. The static build methods construct an instance and call onFinishInflate, so
 * instances created in code come back with list already set.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendedInfo_ extends RecommendedInfo
        implements OnViewChangedListener {

    /**
     * Keeps the inflate in onFinishInflate to a single run when both build and the framework call
     * it.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecommendedInfo_(Context context) {
        super(context);
        init_();
    }

    public RecommendedInfo_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RecommendedInfo_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static RecommendedInfo build(Context context) {
        RecommendedInfo_ instance = new RecommendedInfo_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.details_page_house_cv_recommended_info, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    /**
     * Briefly makes this instance's notifier current so the static register call attaches this
     * listener to it, then restores the previous notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
                onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static RecommendedInfo build(Context context, AttributeSet attrs) {
        RecommendedInfo_ instance = new RecommendedInfo_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RecommendedInfo build(Context context, AttributeSet attrs, int defStyle) {
        RecommendedInfo_ instance = new RecommendedInfo_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        list = (ListView) hasViews.findViewById(R.id.lv_building_card_list);
        afterViews();
    }

}
