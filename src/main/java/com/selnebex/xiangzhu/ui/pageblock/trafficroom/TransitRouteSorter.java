/*
 * Serves as the line source for the first transit tab. It sorts the result's route lines with
 * RouteSorter.SubwayComparator and returns the result's route line list.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.selnebex.xiangzhu.prsenter.map.RouteSorter;
import com.selnebex.xiangzhu.prsenter.map.TransitRouteAdapter;

import java.util.Collections;
import java.util.List;

class TransitRouteSorter
        implements TransitRouteAdapter.RouteLinesExtractor {

    final RoutePlanPanel panel;

    TransitRouteSorter(RoutePlanPanel planPanel) {
        panel = planPanel;
    }

    @Override
    public List<TransitRouteLine> extractLines(TransitRouteResult result) {
        // Collections.sort is stable, so lines the comparator ranks as equal keep their relative
        // order.
        Collections.sort(result.getRouteLines(), new RouteSorter.SubwayComparator());
        return result.getRouteLines();
    }
}
