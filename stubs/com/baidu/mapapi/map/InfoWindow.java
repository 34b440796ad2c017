/*
 * Stand-in for the Baidu map SDK's InfoWindow: an image shown above a point of the map, raised by
 * -yOffset pixels. The plain stand-in map draws none, but a tap on its image reaches its listener.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final BitmapDescriptor image;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor image, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.image = image;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    /** Whether pixel (x, y) falls on the image, which stands centred above the raised position. */
    boolean hit(MapStatus status, int w, int h, float x, float y) {
        double[] p = Projection.toPixel(status, w, h, position);
        double bottom = p[1] + yOffset;
        return Math.abs(x - p[0]) <= image.width / 2.0 && y <= bottom && y >= bottom - image.height;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
