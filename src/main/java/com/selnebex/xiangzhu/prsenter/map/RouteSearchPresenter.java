/*
 * Runs walking, transit or driving route searches through one RoutePlanSearch. Each search stores
 * the given project brief in project before it starts. A RouteResultListener built with this
 * presenter is registered for the results, and it can reach project, context and callback through
 * package access.
 */
package com.selnebex.xiangzhu.prsenter.map;

import android.content.Context;

import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.RouteRetrieval;

public class RouteSearchPresenter
{
	ProjectBrief project;
	RoutePlanSearch search;
	Context context;
	RouteSearchCallback callback;
	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor registers it.
	 */
	OnGetRoutePlanResultListener listener = new RouteResultListener(this);

	private RouteSearchPresenter(Context context)
	{
		this.context = context;
		search = RoutePlanSearch.newInstance();
		search.setOnGetRoutePlanResultListener(listener);
	}

	public static RouteSearchPresenter create(Context context)
	{
		return new RouteSearchPresenter(context);
	}

	public void searchDriving(RouteRetrieval retrieval, ProjectBrief brief)
	{
		// Each search replaces project, so if searches overlap, only the brief from the most
		// recent call is kept.
		project = brief;
		DrivingRoutePlanOption option = new DrivingRoutePlanOption();
		option.from(retrieval.stNode).to(retrieval.enNode);
		search.drivingSearch(option);
	}

	public void searchTransit(RouteRetrieval retrieval, ProjectBrief brief)
	{
		project = brief;
		TransitRoutePlanOption option = new TransitRoutePlanOption();
		// Only transit planning passes retrieval.city; the driving and walking options set just
		// the start and end nodes.
		option.from(retrieval.stNode).to(retrieval.enNode).city(retrieval.city);
		search.transitSearch(option);
	}

	public void searchWalking(RouteRetrieval retrieval, ProjectBrief brief)
	{
		project = brief;
		WalkingRoutePlanOption option = new WalkingRoutePlanOption();
		option.from(retrieval.stNode).to(retrieval.enNode);
		search.walkingSearch(option);
	}

	public void setCallback(RouteSearchCallback callback)
	{
		this.callback = callback;
	}

	public interface RouteSearchCallback
	{
		void onDrivingRoute(DrivingRouteResult drivingRouteResult, ProjectBrief
				projectBrief);

		void onTransitRoute(TransitRouteResult transitRouteResult, ProjectBrief
				projectBrief);

		void onWalkingRoute(WalkingRouteResult walkingRouteResult, ProjectBrief
				projectBrief);
	}

}
