package com.selnebex.xiangzhu.prsenter.second.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.selnebex.xiangzhu.prsenter.second.route2.RouteProvider;

import java.util.List;

/**
 * T1 SearchResult for Walking, Driving, Transit routes <br/>
 * T2 RouteLine for Walking, Driving, Transit routes <br/>
 */
public abstract class RoutePlanAdapter<T1 extends SearchResult, T2 extends RouteLine> {

	/**
	 * Subclasses extend the raw type, so the generic bounds are not checked there.
	 */
	public abstract T1 getResult();
	
	/**
	 * The lines come from the provider, which must already hold this adapter's result.
	 */
	public abstract List<T2> getRouteLines(RouteProvider<T2> provider);
}
