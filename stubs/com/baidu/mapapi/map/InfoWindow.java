/*
 * Stand-in for the Baidu map SDK's InfoWindow: an image shown above a point of the map. The plain
 * stand-in map draws none, so no tap ever reaches its listener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    public InfoWindow(BitmapDescriptor image, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
