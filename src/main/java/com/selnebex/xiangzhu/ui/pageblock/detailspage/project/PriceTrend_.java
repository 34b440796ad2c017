/*
 * Gives PriceTrend its layout and bound views. Each constructor registers the instance with a
 * private OnViewChangedNotifier. onFinishInflate inflates the price-trend layout into this view
 * once and fires the notifier. The notifier's onViewChanged looks up chartPager and container by
 * id and then calls afterViews. The build methods construct an instance and call onFinishInflate
 * at once, so an instance made in code is ready for setData when it is returned.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.view.ViewFinder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PriceTrend_ extends PriceTrend
        implements OnViewChangedListener {

    /**
     * Set before inflating, so a second onFinishInflate call, such as one from build followed by
     * one from the framework, adds nothing.
     */
    private boolean inflated = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PriceTrend_(Context context) {
        super(context);
        init_();
    }

    public PriceTrend_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PriceTrend_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    public static PriceTrend build(Context context) {
        PriceTrend_ instance = new PriceTrend_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.details_page_house_cv_price_trend, this);
            onViewChangedNotifier_.notifyViewChanged(new ViewFinder(this));
        }
        super.onFinishInflate();
    }

    /**
     * Registers this listener on this instance's notifier by making that notifier current briefly,
     * then puts the previous notifier back.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(
                onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static PriceTrend build(Context context, AttributeSet attrs) {
        PriceTrend_ instance = new PriceTrend_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PriceTrend build(Context context, AttributeSet attrs, int defStyle) {
        PriceTrend_ instance = new PriceTrend_(context, attrs, defStyle);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        chartPager = (ViewPager) hasViews.findViewById(R.id.vp_chart);
        container = (LinearLayout) hasViews.findViewById(R.id.ll_container);
        afterViews();
    }

}
