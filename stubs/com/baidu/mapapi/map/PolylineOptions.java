/*
 * Stand-in for the Baidu map SDK's PolylineOptions: a line through points, drawn plain. The route
 * overlays of overlayutil draw their routes with it.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private final List<LatLng> points = new ArrayList<>();
    private int color;

    /**
     * Unlike the SDK, whose points call rejects a null list or one with fewer than two points and
     * replaces any earlier list, this stub accepts any list and appends it, drawing nothing under
     * two points.
     */
    public PolylineOptions points(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    @Override
    Overlay build() {
        return new Overlay() {
            @Override
            void draw(Canvas canvas, Paint paint, MapStatus status, int w, int h) {
                paint.setColor(color);
                paint.setStrokeWidth(6);
                for (int i = 1; i < points.size(); i++) {
                    double[] a = Projection.toPixel(status, w, h, points.get(i - 1));
                    double[] b = Projection.toPixel(status, w, h, points.get(i));
                    canvas.drawLine((float) a[0], (float) a[1], (float) b[0], (float) b[1], paint);
                }
            }
        };
    }
}
