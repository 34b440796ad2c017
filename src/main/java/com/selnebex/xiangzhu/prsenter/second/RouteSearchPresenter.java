/*
 * Coordinates a map screen that finds projects around a point and plans a route to one of them.
 * The entry points (startLocate, searchNearby, searchByName) open a loading dialog and start an
 * asynchronous service. Results come back through listener objects that hold this presenter and
 * write its package-private fields, such as projects and pendingSearch. planRoute picks a walking,
 * transit or driving search from the trip mode selected in the model. The show methods later read
 * routeAdapter to draw one route on the map or to open a list activity.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.RouteRetrieval;
import com.selnebex.xiangzhu.model.bean.TransitRouteResultPack;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.TripMode;
import com.selnebex.xiangzhu.prsenter.map.TrafficRouteView;
import com.selnebex.xiangzhu.prsenter.second.route.RoutePlanAdapter;
import com.selnebex.xiangzhu.prsenter.second.route.TransitRouteAdapter;
import com.selnebex.xiangzhu.prsenter.second.route2.DrivingRouteProvider;
import com.selnebex.xiangzhu.prsenter.second.route2.RouteProvider;
import com.selnebex.xiangzhu.prsenter.second.route2.TransitRouteProvider;
import com.selnebex.xiangzhu.prsenter.second.route2.WalkingRouteProvider;
import com.selnebex.xiangzhu.ui.activity.TrafficRoomProjectListActivity_;
import com.selnebex.xiangzhu.ui.activity.TrafficRoomRouteListActivity_;
import com.selnebex.xiangzhu.utils.DialogUtils;
import com.selnebex.xiangzhu.utils.UserActionSync;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上显示 <br/>
 * - 起始点 （定位的位置，查找到的位置） <br/>
 * - 结束点 （楼盘）<br/>
 * - 路线 <br/>
 */
public class RouteSearchPresenter {

	/**
	 * Activity context used for dialogs, toasts, strings and starting activities. The listener
	 * classes also read it directly.
	 */
	Context context;
	TrafficRouteView mapView;

	/** 定位的 probe */
	LocationPresenter locationService;

	/** 检索半径内的楼盘 */
	GridSearchPresenter searchService;

	/** 查找到的楼盘列表 */
	ArrayList<ProjectBrief> projects;

	/** 路径规划的 provider */
	RoutePlanPresenter routePlanner;

	/** 路径规划的 bean */
	RoutePlanAdapter routeAdapter;

	/**
	 * search by name
	 */
	GeocodeManager geoSearcher;

	/**
	 * Private, so instances come from create. The listener fields passed to the setCallback calls
	 * are field initializers, which Java runs before this constructor body, so they are already
	 * non-null here.
	 */
	private RouteSearchPresenter(Context c, TrafficRouteView map) {
		context = c;
		mapView = map;

		locationService = LocationPresenter.create(context);
		locationService.setCallback(locateListener);

		searchService = GridSearchPresenter.create(c);
		searchService.setCallback(searchListener);

		routePlanner = RoutePlanPresenter.create(c);
		routePlanner.setCallback(routeListener);

		geoSearcher = GeocodeManager.create(c);
		geoSearcher.setGeoCodeCallback(geoListener);
		geoSearcher.setReverseGeoCodeCallback(geoResultListener);
	}

	// ---------------------------------------------------------------------------
	// static
	// ---------------------------------------------------------------------------

	public static RouteSearchPresenter create(Context c, TrafficRouteView map) {
		return new RouteSearchPresenter(c, map);
	}

	// ---------------------------------------------------------------------------
	// ui
	// ---------------------------------------------------------------------------

	public void clearMap(Context context) {
		// 提交用户操作
		UserActionSync.uploadUserActions(context);
	}

	// ---------------------------------------------------------------------------
	// start
	// ---------------------------------------------------------------------------

	public void startLocate() {
		DialogUtils.show(context.getString(R.string.map_searching_locate), context);
		// 先清除之前的数据
		clearOverlays();
		// 定位查找
		locationService.start();
	}

	/**
	 * The dialog opened here is closed by SearchListener once the grid search succeeds or fails;
	 * the reverse geocode result arrives separately through geoResultListener.
	 */
	public void searchNearby(LatLng location) {
		DialogUtils.show(context.getString(R.string.map_searching_project), context);
		// 先清除之前的数据
		clearOverlays();

		// 地图移动到查找的地点
		mapView.moveToLocation(location);
		// 同时要反查具体地址
		geoSearcher.reverseGeocode(location);
		// 查找起个搜索点
		searchService.search(location);
	}

	/**
	 * seach by name, autozoom to the location fit the whole map
	 */
	public void searchByName(String searchWords) {
		DialogUtils.show(context.getString(R.string.map_searching_project), context);
		// 只在成都查找
		mapView.showMessage(searchWords);
		// 先清除之前的数据
		clearOverlays();
		// 查找起个搜索点
		geoSearcher.geocodeAddress("成都", searchWords);
	}

	/**
	 * projects is null before any grid search has succeeded and after a failed one, because
	 * SearchListener.onError clears it. An empty list still opens the list activity.
	 */
	public void showProjectList(String title) {
		if (projects == null) {
			Toast.makeText(context, "没有楼盘结果", Toast.LENGTH_SHORT).show();
			return;
		}

		Bundle bundle = new Bundle();
		// ArrayList is Serializable, so the whole list travels in the Intent extras under the key
		// ProjectBriefList.
		bundle.putSerializable("ProjectBriefList", projects);
		bundle.putString("address", title);

		Intent intent = new Intent(context, TrafficRoomProjectListActivity_.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Only a transit plan leads anywhere: routeAdapter must be a TransitRouteAdapter. Otherwise,
	 * including when it is null because instanceof is false for null, a toast is shown and no
	 * activity starts.
	 */
	public void showTransitRoutes(String start, String end, TransitRouteProvider provider) {
		if (routeAdapter instanceof TransitRouteAdapter) {
			// The provider gets the raw transit result before its lines are read, because the
			// adapter's getRouteLines only returns whatever the provider holds.
			provider.setResult((TransitRouteResult) routeAdapter.getResult());
			List<TransitRouteLine> routes = ((TransitRouteAdapter) routeAdapter).getRouteLines(provider);

			// 切换到路线列表界面
			Bundle bundle = new Bundle();
			bundle.putSerializable("TransitRouteResultPack", TransitRouteResultPack.build(routes));
			Intent intent = new Intent(context, TrafficRoomRouteListActivity_.class);
			intent.putExtra("myLocation", start);
			intent.putExtra("destination", end);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else {
			Toast.makeText(context, "公共交通内部数据错误", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 路径搜索，开车，走路，公交
	 */
	public void planRoute(RouteRetrieval retrieval, ProjectBrief project) {
		if (retrieval == null)
			return;

		// 需要 loading
		DialogUtils.show(context.getString(R.string.traffic_route_plan), context);

		// 3种方式
		TripMode mode = ModelFacade.getTransportSource().getSelection();
		// 规划路径规划界面
		if (mode.modeName.equals("步行"))
			routePlanner.searchWalking(retrieval, project);
		else if (mode.modeName.equals("公共交通"))
			routePlanner.searchTransit(retrieval, project);
		else if (mode.modeName.equals("私家车"))
			routePlanner.searchDriving(retrieval, project);
	}

	/**
	 * Expects routeAdapter to wrap a WalkingRouteResult and provider to be a WalkingRouteProvider,
	 * since both are cast. Only the first line from the provider is drawn.
	 */
	public void showWalkingRoute(RouteProvider provider) {
		// 隐藏路线列表
		mapView.hideRouteList();

		// 画出路线到地图上
		((WalkingRouteProvider) provider).setResult((WalkingRouteResult) routeAdapter.getResult());
		List<WalkingRouteLine> routes = routeAdapter.getRouteLines(provider);
		mapView.showWalkingRoute(routes.get(0));
	}

	/**
	 * Same steps as showWalkingRoute, but routeAdapter must wrap a TransitRouteResult and provider
	 * must be a TransitRouteProvider.
	 */
	public void showTransitRoute(RouteProvider provider) {
		// 隐藏路线列表
		mapView.hideRouteList();

		// 画出路线到地图上
		((TransitRouteProvider) provider).setResult((TransitRouteResult) routeAdapter.getResult());
		List<TransitRouteLine> routes = routeAdapter.getRouteLines(provider);
		mapView.showTransitRoute(routes.get(0));
	}

	/**
	 * Same steps as showWalkingRoute, but routeAdapter must wrap a DrivingRouteResult and provider
	 * must be a DrivingRouteProvider.
	 */
	public void showDrivingRoute(RouteProvider provider) {
		// 隐藏路线列表
		mapView.hideRouteList();

		// 画出路线到地图上
		((DrivingRouteProvider) provider).setResult((DrivingRouteResult) routeAdapter.getResult());
		List<DrivingRouteLine> routes = routeAdapter.getRouteLines(provider);
		mapView.showDrivingRoute(routes.get(0));
	}

	public void stopLocate() {
		locationService.stop();
	}

	// ---------------------------------------------------------------------------
	// clear
	// ---------------------------------------------------------------------------

	final void clearOverlays() {
		// 清除路线列表
		mapView.hideRouteList();
	}

	private void resetView() {
		mapView.showLoading();
		mapView.hideLoading();
		mapView.clearOverlays();
		mapView.hideRouteList();
	}

	// ---------------------------------------------------------------------------
	// callback
	// ---------------------------------------------------------------------------

	/** 为 true 时，查找完成后地图移动到查找点 */
	public boolean pendingSearch = false;

	/**
	 * Each listener keeps a reference back to this presenter and reaches into its package-private
	 * fields, so these fields and the listener classes must stay in the same package.
	 */
	LocationPresenter.LocationCallback locateListener = new LocateListener(this);

	GridSearchPresenter.GridSearchCallback searchListener = new SearchListener(this);

	/** 路径规划的回调 */
	RoutePlanPresenter.RoutePlanCallback routeListener = new RouteCallbackAdapter(this);

	/** 根据名称查找的回调 */
	GeocodeManager.GeoCodeCallback geoListener = new GeoCodeCallbackAdapter(this);

	/** 反查地址的回调 */
	GeocodeManager.ReverseGeoCodeCallback geoResultListener = new ReverseGeoCodeCallbackAdapter(this);

	// ---------------------------------------------------------------------------
	// methods
	// ---------------------------------------------------------------------------

	/**
	 * 算出能覆盖所有楼盘的半径，没有楼盘时为 0。
	 */
	int calcSearchRadius(LatLng center, ArrayList<ProjectBrief> projects) {
		// Takes the largest DistanceUtil distance from center to any project, truncates it to an
		// int, then adds 100. For example, distances 350.7 and 1200.4 give 1200 + 100 = 1300. An
		// empty list gives 0, and projects must not be null because size() is called on it.
		double radius = 0;
		int result = 0;

		if (projects.size() == 0)
			;
		else {
			double r;
			for (ProjectBrief p : projects) {
				r = DistanceUtil.getDistance(center, new LatLng(p.Lat, p.Lon));
				// Keeps a running maximum, so the order of projects does not matter.
				radius = r > radius ? r : radius;
			}
			// 加上100
			result = ((int) radius + 100);
		}
		return result;
	}
}
