/*
 * Lists the map, route, message, loading, overlay and route-list operations that a traffic route
 * screen provides to its presenter. In the code shown, the presenter and its location callback
 * call only setCenter and the three show*Route methods. The result and detail methods take the
 * matching ProjectBrief along with each result or adapter.
 */
package com.selnebex.xiangzhu.prsenter.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.prsenter.second.route.DrivingRouteAdapter;
import com.selnebex.xiangzhu.prsenter.second.route.TransitRouteAdapter;
import com.selnebex.xiangzhu.prsenter.second.route.WalkingRouteAdapter;

import java.util.ArrayList;

public interface TrafficRouteView
{
	void moveToLocation(LatLng currentLocation);

	void showMarker(LatLng position, int drawableResId);

	/**
	 * NearbyLocationCallback passes false for doZoom, so it recenters the map without changing the
	 * zoom.
	 */
	void setCenter(LatLng center, boolean doZoom);

	void showDrivingRoute(DrivingRouteLine drivingRouteLine);

	void showDrivingResult(DrivingRouteResult drivingRouteResult, ProjectBrief
			projectBrief);

	void showTransitRoute(TransitRouteLine transitRouteLine);

	void showTransitResult(TransitRouteResult transitRouteResult, ProjectBrief
			projectBrief);

	void showWalkingRoute(WalkingRouteLine walkingRouteLine);

	void showWalkingResult(WalkingRouteResult walkingRouteResult, ProjectBrief
			projectBrief);

	void showRouteDetail(DrivingRouteAdapter drivingRouteAdapter, ProjectBrief
			projectBrief);

	void showTransitDetail(TransitRouteAdapter transitRouteAdapter, ProjectBrief
			project);

	void showWalkingDetail(WalkingRouteAdapter walkingRouteAdapter, ProjectBrief
			project);

	void showMessage(String message);

	void showProjects(ArrayList<ProjectBrief> projectBriefs);

	void showLoading();

	void hideLoading();

	void clearOverlays();

	void showRouteList();

	void hideRouteList();
}
