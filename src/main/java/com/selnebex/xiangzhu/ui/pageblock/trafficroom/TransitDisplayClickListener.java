/*
 * Handles a click on a transit route page, which requires that a transit result has been shown. It
 * reports the current page's line, then opens the transit route list with the full result, the
 * extractor for that page, the panel's routeKey and the card's project brief.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import android.view.View;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.selnebex.xiangzhu.model.bean.TransitRouteResultPack;

class TransitDisplayClickListener
        implements View.OnClickListener {
    final RoutePlanPanel panel;

    TransitDisplayClickListener(RoutePlanPanel planPanel) {
        panel = planPanel;
    }

    @Override
    public void onClick(View view) {
        int i = panel.viewPager.getCurrentItem();
        TransitRouteLine line = panel.transitPlan.getItem(i);
        if (line != null) {
            panel.presenter.onTransitLineClicked(line);
            TransitRouteResultPack pack = TransitRouteResultPack.build(panel.transitPlan.getRouteResult(), panel.transitLineSources.get(i));
            panel.presenter.openTransitRouteList(pack, panel.routeKey, panel.projectCard.getProjectBrief());
        }
    }
}
