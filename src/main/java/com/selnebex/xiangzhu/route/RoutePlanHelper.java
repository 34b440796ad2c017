/*
 * Requests public-transit routes through Baidu RoutePlanSearch and keeps the map, the current
 * overlay and the result panel in package fields that RoutePlanResultListener reads and writes
 * when a result arrives. The three public search methods differ only in transit policy: fastest,
 * fewest transfers or least walking. Results arrive asynchronously; the listener replaces the
 * drawn route and passes the result to the panel, and clearRoute removes the drawn route.
 */
package com.selnebex.xiangzhu.route;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRoutePlanOption.TransitPolicy;
import com.selnebex.xiangzhu.ui.pageblock.trafficroom.BottomRoutePanel;

public class RoutePlanHelper {
	Context context;
	BaiduMap map;
	RoutePlanSearch search;
	OnGetRoutePlanResultListener resultListener;
	TransitRouteOverlay overlay;
	
	/**
	 * Set this before searching: the listener calls it for every non-null result except ambiguous
	 * addresses.
	 */
	BottomRoutePanel resultView;
	
	public RoutePlanHelper(Context context, BaiduMap map) {
		this.context = context;
		this.map = map;
		this.search = RoutePlanSearch.newInstance();
		setupListener();
	}
	
	/**
	 * 路线规划侦听，包括驾车规划、步行规划、公交规划
	 */
	private void setupListener() {
		resultListener = new RoutePlanResultListener(this);
		search.setOnGetRoutePlanResultListener(resultListener);
	}
	
	private void searchTransit(String city,
			PlanNode from,
			PlanNode to,
			TransitPolicy policy) {
		TransitRoutePlanOption option = new TransitRoutePlanOption()
			.city(city)
			.from(from)
			.to(to)
			.policy(policy);
		// Returns without the route; it arrives later through the listener set in setupListener.
		search.transitSearch(option);
	}
	
	public void searchTimeFirst(String city, PlanNode from, PlanNode to) {
		searchTransit(city, from, to, TransitPolicy.EBUS_TIME_FIRST);
	}
	
	public void searchTransferFirst(String city, PlanNode from, PlanNode to) {
		searchTransit(city, from, to, TransitPolicy.EBUS_TRANSFER_FIRST);
	}
	
	public void searchWalkFirst(String city, PlanNode from, PlanNode to) {
		searchTransit(city, from, to, TransitPolicy.EBUS_WALK_FIRST);
	}
	
	public void clearRoute() {
		if (overlay != null) {
			overlay.removeFromMap();
			// Nulling the field lets both this method and the listener treat the route as gone.
			overlay = null;
		}
	}
	/**
	 * 设置用于显示结果的控件
	 */
	public void setResultView(BottomRoutePanel resultView) {
		this.resultView = resultView;
	}
}
