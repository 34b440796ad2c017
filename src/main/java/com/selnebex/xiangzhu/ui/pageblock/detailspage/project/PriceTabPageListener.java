/*
 * Keeps the price-type tabs in step with the chart pager. When a page is selected, by swipe or by
 * setCurrentItem, every tab in the owner's container is restyled as unselected and the tab at the
 * page index as selected. The two scroll callbacks do nothing.
 */
package com.selnebex.xiangzhu.ui.pageblock.detailspage.project;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;

class PriceTabPageListener implements ViewPager.OnPageChangeListener {

    /**
     * Supplies count, container and the resources for colours. container must hold at least count
     * tabs, since each index up to count - 1 is read.
     */
    final PriceTrend owner;

    PriceTabPageListener(PriceTrend paraowner) {
        owner = paraowner;
    }

    @Override
    public void onPageScrolled(int index, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int index) {
        Log.d("ABC", "VP选中了：" + index);
        // Every tab is reset before the highlight, so the previously selected tab loses its style
        // without anything tracking which tab it was.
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
        if (index == 0) {
            currentTab.setBackgroundResource(R.drawable.price_left_bg_t);
            currentTab.setTextColor(owner.getResources().getColor(R.color.white));
        }
        // There is no single-tab case here, unlike in the click listener. With one tab, index 0 is
        // also last and ends with price_right_bg_t.
        if (index == owner.count - 1) {
            currentTab.setBackgroundResource(R.drawable.price_right_bg_t);
            currentTab.setTextColor(owner.getResources().getColor(R.color.white));
        }
    }

}
