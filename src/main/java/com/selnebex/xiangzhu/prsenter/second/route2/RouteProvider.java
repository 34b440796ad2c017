/*
 * Abstract base that lets callers fetch route lines of one route-line type, whatever kind of
 * search produced them.
 */
package com.selnebex.xiangzhu.prsenter.second.route2;

import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

/**
 * Source of route lines.
 */
public abstract class RouteProvider<T extends RouteLine> {

	public abstract List<T> getRouteLines();

}
