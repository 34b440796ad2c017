/*
 * Stand-in for the Baidu map SDK's Marker: an icon at a position, with the extra info the code
 * attaches to it. The plain map draws it as a dot; a tap on its icon's box reaches the marker
 * click listeners.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final int iconWidth, iconHeight;
    private Bundle extraInfo;

    Marker(LatLng position, BitmapDescriptor icon) {
        this.position = position;
        iconWidth = icon == null ? 40 : icon.width;
        iconHeight = icon == null ? 40 : icon.height;
    }

    public LatLng getPosition() {
        return position;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** Whether pixel (x, y) falls on the icon, which stands centred above the position. */
    boolean hit(MapStatus status, int w, int h, float x, float y) {
        double[] p = Projection.toPixel(status, w, h, position);
        return Math.abs(x - p[0]) <= iconWidth / 2.0 && y <= p[1] && y >= p[1] - iconHeight;
    }

    @Override
    void draw(Canvas canvas, Paint paint, MapStatus status, int w, int h) {
        double[] p = Projection.toPixel(status, w, h, position);
        paint.setColor(Color.RED);
        canvas.drawCircle((float) p[0], (float) p[1], 8, paint);
    }
}
