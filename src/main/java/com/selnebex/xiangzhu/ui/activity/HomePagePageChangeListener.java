/*
 * Keeps the home banner's guide dots in step with the ViewPager. On each page selection it maps
 * the page index onto the banner list, highlights that dot and resets the others. Scroll callbacks
 * are ignored.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.support.v4.view.ViewPager;

import com.selnebex.xiangzhu.R;

class HomePagePageChangeListener implements ViewPager.OnPageChangeListener {

    final HomePageActivity activity;

    HomePagePageChangeListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Folds the page index onto the banner count. For example, page 7 with 3 banners lights
        // dot 1. With no banners the raw index is used.
        if (activity.bannerUrls.size() > 0)
            position %= activity.bannerUrls.size();
        for (int i = 0; i < activity.guidePoints.length; i++) {
            activity.guidePoints[position]
                    .setBackgroundResource(R.drawable.home_guide_point_focus);
            if (position != i) {
                activity.guidePoints[i].setBackgroundResource(R.drawable.guide_point_normal);
            }
        }
    }

}
