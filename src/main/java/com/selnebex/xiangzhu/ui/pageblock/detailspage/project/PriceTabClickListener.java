/*
 * Handles a tap on one price-type tab. It restyles every tab in the owner's container as
 * unselected, styles the tapped tab as selected, and turns the owner's chart pager to the matching
 * page. The tab index and the page index are the same number.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.view.View;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;

class PriceTabClickListener implements View.OnClickListener {

    /**
     * Read for its count, container and chartPager fields, which PriceTrend.setData must already
     * have set.
     */
    final PriceTrend owner;
    final int index;

    PriceTabClickListener(PriceTrend paraOwner, int paraIndex) {
        owner = paraOwner;
        index = paraIndex;
    }

    @Override
    public void onClick(View v) {
        // Unselected pass: each tab gets the middle background, the first gets the left one and
        // the last gets the right one. With one tab, the right background wins because it is
        // applied last.
        for (int i = 0; i < owner.count; i++) {
            TextView tab = (TextView) owner.container.getChildAt(i).findViewById(R.id.tv_option);
            tab.setBackgroundResource(R.drawable.price_middle_bg_g);
            tab.setTextColor(owner.getResources().getColor(R.color.deep_gray));
            if (i == 0) {
                tab.setBackgroundResource(R.drawable.price_left_bg_g);
                tab.setTextColor(owner.getResources().getColor(R.color.deep_gray));
            }
            if (i == owner.count - 1) {
                tab.setBackgroundResource(R.drawable.price_right_bg_g);
                tab.setTextColor(owner.getResources().getColor(R.color.deep_gray));
            }

        }
        TextView currentTab = (TextView) owner.container.getChildAt(index).findViewById(R.id.tv_option);
        currentTab.setBackgroundResource(R.drawable.price_middle_bg_t);
        currentTab.setTextColor(owner.getResources().getColor(R.color.white));
        // For count 3 and index 1, the result is left-gray, middle-selected, right-gray. A lone
        // tab, index 0 and also last, gets price_single_bg.
        if (index == 0) {
            currentTab.setBackgroundResource(R.drawable.price_left_bg_t);
            currentTab.setTextColor(owner.getResources().getColor(R.color.white));
        }
        if (index == owner.count - 1) {
            currentTab.setBackgroundResource(index == 0 ? R.drawable.price_single_bg : R.drawable.price_right_bg_t);
            currentTab.setTextColor(owner.getResources().getColor(R.color.white));
        }
        // When the page actually changes, ViewPager also calls
        // PriceTabPageListener.onPageSelected, which repeats this styling.
        owner.chartPager.setCurrentItem(index);
    }

}
