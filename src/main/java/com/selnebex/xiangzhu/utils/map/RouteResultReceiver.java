/*
 * Turns each route result into a Message for the planner's handler of the same mode: what is
 * WHAT_ROUTE_RESULT, arg1 is the TYPE_ constant and obj is the SDK result object. Modes with no
 * handler are dropped silently.
 */
package com.selnebex.xiangzhu.utils.map;

import android.os.Message;

import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

class RouteResultReceiver implements OnGetRoutePlanResultListener
{
	final RoutePlanner planner;

	RouteResultReceiver(RoutePlanner planner) {
		this.planner = planner;
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result)
	{
		if (planner.walkingHandler != null)
		{
			// obtainMessage returns a pooled Message bound to this handler, so sendMessage
			// delivers it on that handler's thread.
			Message message = planner.walkingHandler.obtainMessage();
			message.what = RoutePlanner.WHAT_ROUTE_RESULT;
			message.arg1 = RoutePlanner.TYPE_WALKING;
			message.obj = result;
			planner.walkingHandler.sendMessage(message);
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result)
	{
		if (planner.transitHandler != null)
		{
			Message message = planner.transitHandler.obtainMessage();
			message.what = RoutePlanner.WHAT_ROUTE_RESULT;
			// arg1 lets one Handler shared by several modes tell walking 0, transit 1 and driving
			// 2 apart.
			message.arg1 = RoutePlanner.TYPE_TRANSIT;
			message.obj = result;
			planner.transitHandler.sendMessage(message);
		}
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result)
	{
		if (planner.drivingHandler != null)
		{
			Message message = planner.drivingHandler.obtainMessage();
			message.what = RoutePlanner.WHAT_ROUTE_RESULT;
			message.arg1 = RoutePlanner.TYPE_DRIVING;
			message.obj = result;
			planner.drivingHandler.sendMessage(message);
		}
	}
}
