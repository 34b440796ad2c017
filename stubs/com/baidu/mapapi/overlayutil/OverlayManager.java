/*
 * Stand-in for OverlayManager of Baidu's overlayutil (sample code that ships beside the map SDK):
 * a group of overlays that is added to and removed from a map together.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager {
    protected final BaiduMap map;
    private final List<Overlay> overlays = new ArrayList<>();

    protected OverlayManager(BaiduMap map) {
        this.map = map;
    }

    /** The overlays of this group. */
    protected abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        removeFromMap();
        for (OverlayOptions options : getOverlayOptions()) {
            overlays.add(map.addOverlay(options));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }
}
