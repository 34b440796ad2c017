/*
 * Stand-in for the Baidu map SDK's CircleOptions: a filled circle of a radius in metres around a
 * centre.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int fillColor;
    private int radius;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    public CircleOptions radius(int metres) {
        this.radius = metres;
        return this;
    }

    @Override
    Overlay build() {
        final LatLng c = center;
        final int color = fillColor, r = radius;
        return new Overlay() {
            @Override
            void draw(Canvas canvas, Paint paint, MapStatus status, int w, int h) {
                double[] p = Projection.toPixel(status, w, h, c);
                // Mercator metres grow by 1 / cos(latitude) against ground metres.
                double scale = Projection.metresPerPixel(status.zoom) * Math.cos(Math.toRadians(c.latitude));
                paint.setColor(color);
                canvas.drawCircle((float) p[0], (float) p[1], (float) (r / scale), paint);
            }
        };
    }
}
