/*
 * Stores a walking search result through setResult and returns the route lines that result
 * reports.
 */
package com.selnebex.xiangzhu.prsenter.second.route2;

import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.List;

/**
 * Provides the route lines of a walking search result.
 */

public class WalkingRouteProvider extends RouteProvider<WalkingRouteLine> {

    /**
     * Null until setResult is called.
     */
    WalkingRouteResult result;

    public void setResult(WalkingRouteResult result) {
        this.result = result;
    }

    @Override
    public List<WalkingRouteLine> getRouteLines() {
        // setResult must run first, because the result field is null until then.
        return result.getRouteLines();
    }

}
