/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate: a change to the map's status, either to a
 * target and/or zoom or to the view that fits given bounds.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLngBounds fit;

    MapStatusUpdate(MapStatus status, LatLngBounds fit) {
        this.status = status;
        this.fit = fit;
    }

    /** The target and zoom after this update, in a w x h view; bound is left to the map. */
    MapStatus apply(MapStatus current, int w, int h) {
        if (fit != null) {
            float zoom = Projection.zoomToFit(fit, w, h);
            return new MapStatus(Float.isNaN(zoom) ? current.zoom : zoom, fit.getCenter(), null);
        }
        return new MapStatus(Float.isNaN(status.zoom) ? current.zoom : status.zoom,
                status.target == null ? current.target : status.target, null);
    }
}
