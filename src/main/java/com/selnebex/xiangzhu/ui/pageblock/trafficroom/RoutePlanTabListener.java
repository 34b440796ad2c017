/*
 * Moves the pager to the selected tab's page. Once a transit adapter exists, it also reports that
 * tab's transit line to the presenter.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.support.design.widget.TabLayout;

import com.baidu.mapapi.search.route.TransitRouteLine;

class RoutePlanTabListener
        implements TabLayout.OnTabSelectedListener {
    final RoutePlanPanel panel;

    RoutePlanTabListener(RoutePlanPanel planPanel) {
        panel = planPanel;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int i = tab.getPosition();
        panel.viewPager.setCurrentItem(i);
        // transitPlan is null until showTransitRoute has run, so before that a tab selection only
        // moves the pager.
        if (panel.transitPlan != null) {
            TransitRouteLine line = panel.transitPlan.getItem(i);
            panel.presenter.onTransitLineClicked(line);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
