/*
 * Keeps the indicator dots of an ImagePagerView in step with the pager: the selected page's
 * picture index gets the focused dot and all others the normal one.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.support.v4.view.ViewPager;

import com.selnebex.xiangzhu.R;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePagerView owner;

    PageChangeListener(ImagePagerView imagePagerView) {
        this.owner = imagePagerView;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps the pager position to a picture index; example: position 498 with 3 pictures gives
        // 0.
        if (owner.imageUrls.size() > 0)
            position = position % owner.imageUrls.size();
        for (int i = 0; i < owner.indicatorDots.length; i++) {
            // Marks the selected dot on every pass and resets each other dot, so exactly one dot
            // ends up focused.
            owner.indicatorDots[position].setBackgroundResource(R.drawable.guide_point_focus);
            if (position != i) {
                owner.indicatorDots[i].setBackgroundResource(R.drawable.guide_point_normal);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
