/*
 * Reacts to a located position by centering the traffic view without zoom, then starting the
 * nearby traffic search and the project query.
 */
package com.selnebex.xiangzhu.prsenter.map;

import com.baidu.mapapi.model.LatLng;

class NearbyLocationCallback implements LocationPresenter.LocationCallback
{
	final TrafficRoutePresenter presenter;

	NearbyLocationCallback(TrafficRoutePresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void onLocated(LatLng currentLocation)
	{
		// A null location is ignored, so the view and both searches stay unchanged.
		if (currentLocation != null)
		{
			presenter.view.setCenter(currentLocation, false);
			presenter.nearbyFinder.searchTraffic(currentLocation);
			presenter.queryProjects(currentLocation);
		}
	}
}
