/*
 * Keeps a driving search result set through setResult and returns the route lines that result
 * reports.
 */
package com.selnebex.xiangzhu.prsenter.second.route2;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;

import java.util.List;

/**
 * Provides the route lines of a driving search result.
 */
public class DrivingRouteProvider extends RouteProvider<DrivingRouteLine> {

	DrivingRouteResult result;

	public void setResult(DrivingRouteResult result) {
		this.result = result;
	}

	@Override
	public List<DrivingRouteLine> getRouteLines() {
		// setResult must be called before this, since the result field starts as null.
		return result.getRouteLines();
	}
}
