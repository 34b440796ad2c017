/*
 * Runs transit route searches through one RoutePlanSearch. Its listener, a RouteResultReceiver,
 * posts each result to the Handler registered for that mode. Results arrive asynchronously and are
 * dropped when the matching handler is null, so set the handler before searching. The three
 * transit searches differ only in policy: shortest time, fewest transfers or least walking.
 */
package com.selnebex.xiangzhu.utils.map;

import android.content.Context;
import android.os.Handler;

import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;

/**
 * 路线查询
 * 
 * 百度地图路线规划类
 *
 */
public class RoutePlanner
{
	/**
	 * Result messages carry this value in what and a TYPE_ constant in arg1 that names the mode.
	 */
	public static final int WHAT_ROUTE_RESULT = 6;
	public static final int TYPE_WALKING = 0;
	public static final int TYPE_TRANSIT = 1;
	public static final int TYPE_DRIVING = 2;
	public static final int PLAN_WALKING = 0;
	public static final int PLAN_TRANSIT = 1;
	public static final int PLAN_DRIVING = 2;

	public static final String TAG = RoutePlanner.class.getSimpleName();

	private OnGetRoutePlanResultListener resultListener;
	private RoutePlanSearch routeSearch;
	
	private TransitRoutePlanOption transitOption;
	
	/**
	 * Package-private so RouteResultReceiver can read them when a result arrives.
	 */
	Handler walkingHandler;
	Handler transitHandler;
	Handler drivingHandler;

	public RoutePlanner(Context context)
	{
		// The receiver keeps a reference to this planner, so handlers set after construction are
		// still used.
		resultListener = new RouteResultReceiver(this);
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(resultListener);
	}

	public void searchTransitEbusTimeFirst(String city, PlanNode startNode,
			PlanNode endNode)
	{
		// Each search overwrites transitOption, so only the latest request's option is kept.
		transitOption = new TransitRoutePlanOption().city(city).from(startNode)
				.to(endNode)
				.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST);
		routeSearch.transitSearch(transitOption);
	}

	public void searchTransitTransferFirst(String city, PlanNode startNode,
			PlanNode endNode)
	{
		transitOption = new TransitRoutePlanOption()
				.city(city)
				.from(startNode)
				.to(endNode)
				.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST);
		routeSearch.transitSearch(transitOption);
	}

	public void searchTransitWalkFirst(String city, PlanNode startNode,
			PlanNode endNode)
	{
		transitOption = new TransitRoutePlanOption().city(city).from(startNode)
				.to(endNode)
				.policy(TransitRoutePlanOption.TransitPolicy.EBUS_WALK_FIRST);
		routeSearch.transitSearch(transitOption);
	}


	public void setWalkingHandler(Handler walkingHandler)
	{
		this.walkingHandler = walkingHandler;
	}

	public void setTransitHandler(Handler transitHandler)
	{
		this.transitHandler = transitHandler;
	}

	public void setDrivingHandler(Handler drivingHandler)
	{
		this.drivingHandler = drivingHandler;
	}

}
