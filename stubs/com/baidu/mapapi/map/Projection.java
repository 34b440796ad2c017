/*
 * Part of the Baidu map stand-in (the SDK is a renderer that no registry serves): the spherical
 * Mercator maths that turns a map status and a view size into what is on screen. At zoom level z
 * one screen pixel covers 2^(18 - z) Mercator metres.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

final class Projection {
    private static final double R = 6378137;

    static double x(double lon) {
        return R * Math.toRadians(lon);
    }

    static double y(double lat) {
        return R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
    }

    static LatLng toLatLng(double x, double y) {
        return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp(y / R)) - Math.PI / 2), Math.toDegrees(x / R));
    }

    static double metresPerPixel(float zoom) {
        return Math.pow(2, 18 - zoom);
    }

    /** The point shown at pixel (px, py) of a w x h view centred on the status' target. */
    static LatLng fromPixel(MapStatus status, int w, int h, double px, double py) {
        double scale = metresPerPixel(status.zoom);
        return toLatLng(x(status.target.longitude) + (px - w / 2.0) * scale,
                y(status.target.latitude) - (py - h / 2.0) * scale);
    }

    /** The pixel {x, y} at which a point shows. */
    static double[] toPixel(MapStatus status, int w, int h, LatLng point) {
        double scale = metresPerPixel(status.zoom);
        return new double[]{w / 2.0 + (x(point.longitude) - x(status.target.longitude)) / scale,
                h / 2.0 - (y(point.latitude) - y(status.target.latitude)) / scale};
    }

    static LatLngBounds bound(MapStatus status, int w, int h) {
        return new LatLngBounds(fromPixel(status, w, h, 0, h), fromPixel(status, w, h, w, 0));
    }

    /** The largest zoom at which the bounds fit in a w x h view. */
    static float zoomToFit(LatLngBounds bounds, int w, int h) {
        double spanX = x(bounds.northeast.longitude) - x(bounds.southwest.longitude);
        double spanY = y(bounds.northeast.latitude) - y(bounds.southwest.latitude);
        double scale = Math.max(spanX / w, spanY / h);
        return scale <= 0 ? Float.NaN : (float) (18 - Math.log(scale) / Math.log(2));
    }
}
