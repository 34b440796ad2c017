/*
 * Holds one result for each route type (walking, transit and driving) in package-private fields,
 * and has no behaviour.
 */
package com.selnebex.xiangzhu.prsenter.second.route;

import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * 步行、公交、驾车 3 种路线结果
 */
public class RouteResults {

	WalkingRouteResult walkingResult;
	
	TransitRouteResult transitResult;
	
	DrivingRouteResult drivingResult;
}
