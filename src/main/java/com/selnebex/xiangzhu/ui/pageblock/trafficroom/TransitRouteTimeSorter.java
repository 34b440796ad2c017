/*
 * Route line extractor that orders a transit search result's route lines with
 * RouteSorter.StepCountComparator before handing them to TransitRouteAdapter.
 */
package com.selnebex.xiangzhu.ui.pageblock.trafficroom;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.selnebex.xiangzhu.prsenter.map.RouteSorter;
import com.selnebex.xiangzhu.prsenter.map.TransitRouteAdapter;

import java.util.Collections;
import java.util.List;

class TransitRouteTimeSorter implements TransitRouteAdapter.RouteLinesExtractor {
    final RoutePlanPanel owner;

    TransitRouteTimeSorter(RoutePlanPanel owner) {
        this.owner = owner;
    }

    @Override
    public List<TransitRouteLine> extractLines(TransitRouteResult result) {
        // Collections.sort is stable, so lines the comparator ranks equal keep their order from
        // the result.
        Collections.sort(result.getRouteLines(), new RouteSorter.StepCountComparator());
        return result.getRouteLines();
    }
}
