/*
 * Forwards every click to the route list activity's onRouteListClick; the clicked view is ignored.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class RouteListClickListener implements View.OnClickListener
{
	final TrafficRoomRouteListActivity_ activity;
	RouteListClickListener(TrafficRoomRouteListActivity_ activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.onRouteListClick();
	}
}
