/*
 * Stand-in for the Baidu map SDK's Overlay: something drawn on a map until it is removed.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }

    /** Draws this overlay, a plain shape, on the view of the given status. */
    void draw(Canvas canvas, Paint paint, MapStatus status, int w, int h) {
    }
}
