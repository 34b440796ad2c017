/*
 * Keeps one transit search result, given to the constructor or to setResult, which the sorting
 * subclasses read and reorder.
 */
package com.selnebex.xiangzhu.prsenter.second.route2;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;

import java.util.List;

/**
 * Holds a transit search result; subclasses return its route lines.
 */

public class TransitRouteProvider extends RouteProvider<TransitRouteLine> {

	/**
	 * Package-visible so the subclasses can read it directly; stays null until a constructor or
	 * setResult supplies it.
	 */
	TransitRouteResult result;

	public TransitRouteProvider() {
	}

	public TransitRouteProvider(TransitRouteResult result) {
		this.result = result;
	}

	public void setResult(TransitRouteResult result) {
		this.result = result;
	}

	@Override
	public List<TransitRouteLine> getRouteLines() {
		return null;
	}
}
