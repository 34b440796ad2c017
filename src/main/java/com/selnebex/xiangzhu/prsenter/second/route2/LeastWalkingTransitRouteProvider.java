/*
 * Orders the stored transit result's route lines with WalkingDistanceComparator and returns them
 * by asking the result for its lines again.
 */
package com.selnebex.xiangzhu.prsenter.second.route2;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.selnebex.xiangzhu.prsenter.map.RouteSorter.WalkingDistanceComparator;

import java.util.Collections;
import java.util.List;

/**
 * A transit route provider that returns the result's route lines sorted
 * with {@link WalkingDistanceComparator}.
 */

public class LeastWalkingTransitRouteProvider extends TransitRouteProvider {

	public LeastWalkingTransitRouteProvider() {
	}

	/**
	 * Stores the result through the base constructor; the no-argument form needs setResult before
	 * getRouteLines.
	 */
	public LeastWalkingTransitRouteProvider(TransitRouteResult result) {
		super(result);
	}

	@Override
	public List<TransitRouteLine> getRouteLines() {
		// Sorting changes the list returned by the result, so the second getRouteLines call must
		// return that same list for callers to see the new order.
		Collections.sort(result.getRouteLines(),
				new WalkingDistanceComparator());
		return result.getRouteLines();
	}
}
