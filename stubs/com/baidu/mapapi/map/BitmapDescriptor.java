/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor: the image of a marker or an info window.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    final int width, height;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
        width = bitmap == null ? 0 : bitmap.getWidth();
        height = bitmap == null ? 0 : bitmap.getHeight();
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
