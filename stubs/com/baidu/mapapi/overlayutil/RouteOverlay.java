/*
 * Part of the stand-in for Baidu's overlayutil route overlays: a route line drawn as a line through
 * its steps' way points, with a marker at each end.
 */
package com.baidu.mapapi.overlayutil;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

abstract class RouteOverlay extends OverlayManager {
    private RouteLine<?> line;

    RouteOverlay(BaiduMap map) {
        super(map);
    }

    void setLine(RouteLine<?> line) {
        this.line = line;
    }

    private List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (line != null) {
            for (RouteStep step : line.getAllStep()) {
                points.addAll(step.getWayPoints());
            }
        }
        return points;
    }

    /**
     * Baidu's overlayutil also marks each step's node and uses start and end icons. This stub
     * gives only one blue line and two plain markers, and nothing at all for a route of fewer than
     * two points.
     */
    @Override
    protected List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        List<LatLng> points = getPoints();
        if (points.size() > 1) {
            options.add(new PolylineOptions().points(points).color(Color.BLUE));
            options.add(new MarkerOptions().position(points.get(0)));
            options.add(new MarkerOptions().position(points.get(points.size() - 1)));
        }
        return options;
    }
}
