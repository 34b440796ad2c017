/*
 * Plans a route from the user's location marker to a tapped project marker. It hides the route
 * plan panel and reads the start point from the location marker's extras. The end point comes from
 * the ProjectBrief stored in the tapped marker's extras, and both go to the presenter's planRoute.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.PlanNode;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.RouteRetrieval;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

    final TrafficRoomActivityTest activity;

    MarkerClickListener(TrafficRoomActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        activity.routePlanPanel.hidePanel();
        // The location marker must carry both latitude and longitude extras. A missing key throws
        // on unboxing here, before the tapped marker is even checked.
        double latitude = (Double) activity.locationMarker.getExtraInfo().get("latitude");
        double longitude = (Double) activity.locationMarker.getExtraInfo().get("longitude");

        // Markers that have no extras, or whose extras hold no ProjectBrief, only hide the panel.
        Bundle args = marker.getExtraInfo();
        if (args != null) {
            ProjectBrief project = (ProjectBrief) args.get("ProjectBrief");
            if (project != null) {
                // The city argument is a fixed string. The start is the location marker and the
                // end is the project's Lat and Lon.
                RouteRetrieval route =
                    new RouteRetrieval("成都",
                        PlanNode.withLocation(new LatLng(
                            latitude,
                            longitude)),
                        PlanNode.withLocation(new LatLng(
                            project.Lat,
                            project.Lon)));
                activity.presenter.planRoute(route, project);
            }
        }

        // Returns false in every case.
        return false;
    }
}
