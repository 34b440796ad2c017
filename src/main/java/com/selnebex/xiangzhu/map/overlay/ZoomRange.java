package com.selnebex.xiangzhu.map.overlay;

/**
 * A band of zoom levels that a map state shows, and the level the state is entered at. Both ends
 * belong to the band, so two bands that meet share their end level.
 */
public class ZoomRange {
    public final float min;
    public final float target;
    public final float max;

    public ZoomRange(float min, float target, float max) {
        this.min = min;
        this.target = target;
        this.max = max;
    }

    public boolean contains(float zoom) {
        return zoom >= min && zoom <= max;
    }
}
