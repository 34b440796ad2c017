package com.baidu.mapapi.map;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Looks at the markers of a plain map view (the Baidu stand-in) and taps them as a finger would. */
public class MapTouch {

    /** The markers on the map whose extra info holds the key. */
    public static List<Marker> markers(MapView view, String key) {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : view.getMap().overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).getExtraInfo() != null
                    && ((Marker) overlay).getExtraInfo().containsKey(key)) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** Taps the marker's icon. */
    public static void tap(MapView view, Marker marker) {
        tap(view, marker.getPosition());
    }

    /** Taps just above the point, where a marker's icon at the point stands. */
    public static void tap(MapView view, LatLng point) {
        double[] p = Projection.toPixel(view.getMap().getMapStatus(), view.mapWidth(), view.mapHeight(), point);
        tap(view, (float) p[0], (float) p[1] - 1);
    }

    /** The info window that the map shows, or null. */
    public static InfoWindow infoWindow(MapView view) {
        return view.getMap().infoWindow;
    }

    /** Taps the middle of the info window that the map shows. */
    public static void tapInfoWindow(MapView view) {
        InfoWindow window = infoWindow(view);
        double[] p = Projection.toPixel(view.getMap().getMapStatus(), view.mapWidth(), view.mapHeight(), window.position);
        tap(view, (float) p[0], (float) (p[1] + window.yOffset - window.image.height / 2.0));
    }

    private static void tap(MapView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
