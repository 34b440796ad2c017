/*
 * Handles a click on a driving route page. It takes the line at the pager's current page and, when
 * one exists, reports it to the presenter and then opens the project list.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

import com.baidu.mapapi.search.route.DrivingRouteLine;

class DrivingDisplayClickListener
        implements View.OnClickListener {
    final RoutePlanPanel panel;

    DrivingDisplayClickListener(RoutePlanPanel planPanel) {
        panel = planPanel;
    }

    @Override
    public void onClick(View view) {
        int i = panel.viewPager.getCurrentItem();
        DrivingRouteLine line = panel.drivingPlan.getItem(i);
        if (line != null) {
            panel.presenter.onDrivingLineClicked(line);
            panel.presenter.openProjectList();
        }
    }
}
