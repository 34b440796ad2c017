package com.selnebex.xiangzhu.prsenter.second;

import android.view.View;

import com.selnebex.xiangzhu.prsenter.second.route2.SubwayFirstTransitRouteProvider;
import com.selnebex.xiangzhu.prsenter.second.route2.FewestStepsTransitRouteProvider;
import com.selnebex.xiangzhu.prsenter.second.route2.LeastWalkingTransitRouteProvider;

/**
 * Handles taps on transit pages. The pager's current index picks subway first, fewest steps
 * or least walking, in the page order built by showTransitRoutes. Any other index does nothing.
 */
class RouteItemClickListener implements View.OnClickListener {

    final RoutePlanPanel panel;

    RouteItemClickListener(RoutePlanPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {

        // The card must hold a project brief, because its Name is read without a check.
        switch (panel.viewPager.getCurrentItem()) {
            case 0:
                panel.presenter.showTransitRoutes(panel.destinationName,
                    panel.projectCard.getProjectBrief().Name,
                    new SubwayFirstTransitRouteProvider());
                break;
            case 1:
                panel.presenter.showTransitRoutes(panel.destinationName,
                    panel.projectCard.getProjectBrief().Name,
                    new FewestStepsTransitRouteProvider());
                break;
            case 2:
                panel.presenter.showTransitRoutes(panel.destinationName,
                    panel.projectCard.getProjectBrief().Name,
                    new LeastWalkingTransitRouteProvider());
                break;
        }
    }
}
