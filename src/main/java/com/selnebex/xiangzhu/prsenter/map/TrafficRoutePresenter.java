/*
 * Coordinates the traffic map screen. It wires a LocationPresenter, a PlaceSearcher and a
 * RouteSearchPresenter to callback objects that hold this presenter and drive the
 * TrafficRouteView. A located or chosen position triggers a nearby traffic search and a reverse
 * geocode, and planRoute picks a route search from the selected trip mode. It also opens the
 * project list and transit route list activities with their data in intent extras.
 */
package com.selnebex.xiangzhu.prsenter.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.map.GeoCoderHelper;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.RouteRetrieval;
import com.selnebex.xiangzhu.model.bean.TransitRouteResultPack;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.TripMode;
import com.selnebex.xiangzhu.ui.activity.TrafficRoomProjectListActivity_;
import com.selnebex.xiangzhu.ui.activity.TrafficRoomRouteListActivity_;
import com.selnebex.xiangzhu.utils.DialogUtils;
import com.selnebex.xiangzhu.utils.UserActionSync;

import java.util.ArrayList;

public class TrafficRoutePresenter
{
	LocationPresenter locationPresenter;
	/**
	 * These callbacks are built in field initializers that run before the constructor body, so
	 * they are ready when the constructor registers them with their helpers.
	 */
	LocationPresenter.LocationCallback locationCallback = new NearbyLocationCallback(this);
	PlaceSearcher nearbyFinder;
	PlaceSearcher.SearchListener nearbyListener = new PlaceSearchCallback(this);
	RouteSearchPresenter routePresenter;
	RouteSearchPresenter.RouteSearchCallback routeCallback = new RouteResultCallback(this);
	/**
	 * This is not set in the constructor. setSearchPresenter must run before queryProjects, which
	 * dereferences it.
	 */
	GeoCoderHelper searchPresenter;
	ArrayList<ProjectBrief> projects;
	Context context;
	TrafficRouteView view;

	private TrafficRoutePresenter(Context context, TrafficRouteView view)
	{
		this.context = context;
		this.view = view;
		locationPresenter = LocationPresenter.create(context);
		locationPresenter.setCallback(locationCallback);
		nearbyFinder = PlaceSearcher.create(context);
		nearbyFinder.setListener(nearbyListener);
		routePresenter = RouteSearchPresenter.create(context);
		routePresenter.setCallback(routeCallback);
	}

	public static TrafficRoutePresenter create(Context context, TrafficRouteView view)
	{
		return new TrafficRoutePresenter(context, view);
	}

	/**
	 * Only uploads the user actions through UserActionSync with the given context; it does not
	 * touch any dialog itself.
	 */
	public void hideProgress(final Context context)
	{
		UserActionSync.uploadUserActions(context);
	}

	public void startLocating()
	{
		locationPresenter.start();
	}

	public void openProjectList()
	{
		Bundle bundle = new Bundle();
		// The list goes into the intent as a Serializable under the key ProjectBriefList, so the
		// receiving activity reads it by that key.
		bundle.putSerializable("ProjectBriefList", projects);
		Intent intent = new Intent(context, TrafficRoomProjectListActivity_.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * project must be non-null, because its Name is put in the extras as the destination.
	 */
	public void openTransitRouteList(TransitRouteResultPack resultPack, String myLocationText, ProjectBrief project)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("TransitRouteResultPack", resultPack);
		Intent intent = new Intent(context, TrafficRoomRouteListActivity_.class);
		intent.putExtra("myLocation", myLocationText);
		intent.putExtra("destination", project.Name);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	public void planRoute(RouteRetrieval routeRetrieval, ProjectBrief projectBrief)
	{
		// A null retrieval does nothing, not even the progress dialog.
		if (routeRetrieval != null)
		{
			DialogUtils.show(context.getString(R.string.traffic_route_plan), context);
			TripMode tripMode = ModelFacade.getTransportSource().getSelection();
			// The mode is matched by its exact name. Any name other than these three still shows
			// the dialog, but it starts no search.
			if (tripMode.modeName.equals("步行"))
			{
				routePresenter.searchWalking(routeRetrieval, projectBrief);
			} else if (tripMode.modeName.equals("公共交通"))
			{
				routePresenter.searchTransit(routeRetrieval, projectBrief);
			} else if (tripMode.modeName.equals("私家车"))
			{
				routePresenter.searchDriving(routeRetrieval, projectBrief);
			}
		}
	}

	public void onWalkingLineClicked(WalkingRouteLine line)
	{
		view.showWalkingRoute(line);
	}

	public void onTransitLineClicked(TransitRouteLine line)
	{
		view.showTransitRoute(line);
	}

	public void onDrivingLineClicked(DrivingRouteLine line)
	{
		view.showDrivingRoute(line);
	}

	/**
	 * Does the same two searches as NearbyLocationCallback, but it shows a searching dialog first
	 * and does not recenter the map.
	 */
	public void searchNearby(LatLng currentLocation)
	{
		DialogUtils.show(context.getString(R.string.map_searching_project), context);
		nearbyFinder.searchTraffic(currentLocation);
		queryProjects(currentLocation);
	}

	public void queryProjects(LatLng latLng)
	{
		// A new StringCallback holding this presenter receives each reverse-geocode result.
		searchPresenter.reverseGeocode(latLng, new StringCallback(this));
	}

	// 搜索半径：最远楼盘距离加100米，无楼盘时为0
	private int calcSearchRadius(LatLng center, ArrayList<ProjectBrief> projectBriefs)
	{
		int radius = 0;
		// An empty list gives a radius of 0, because the size assigned below is 0. A null list
		// throws.
		if (projectBriefs.size() == 0)
		{
			radius = projectBriefs.size();
		} else
		{
			double dist = 0;
			for (ProjectBrief projectBrief : projectBriefs)
			{
				double d = DistanceUtil.getDistance(center, new LatLng(projectBrief.Lat, projectBrief.Lon));
				dist = d > dist ? d : dist;
			}
			// The farthest distance is cut to an int before 100 is added. With projects at 850.4 m
			// and 1200.9 m, the radius is 1200 + 100 = 1300.
			radius = (int) dist + 100;
		}
		return radius;
	}

	public void setSearchPresenter(GeoCoderHelper searchPresenter)
	{
		this.searchPresenter = searchPresenter;
	}
}
