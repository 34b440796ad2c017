/*
 * Starts a map view at zoom 15 on the point of one lone marker, with three more markers grouped
 * close together out of view. After MapHelper.focusDensestCluster, all three grouped markers must
 * be visible and the start point must not.
 */
package com.selnebex.xiangzhu.map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapHelperTest {
    @Test
    public void focusMovesTheViewToTheDensestClusterOfMarkers() {
        LatLng start = new LatLng(30.6600, 104.0700);
        BaiduMap map = new MapView(RuntimeEnvironment.getApplication(), null).getMap();
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(start, 15));
        ProjectBrief alone = project(30.6600, 104.0700);
        ProjectBrief a = project(30.6000, 104.0500), b = project(30.6010, 104.0510), c = project(30.6005, 104.0520);
        assertTrue(MapHelper.isVisible(map, start));
        // Proves the view had to move: b starts outside the visible area.
        assertFalse(MapHelper.isPointVisible(map, b.Lat, b.Lon));

        // The list is passed with the lone marker first and the cluster in reverse order.
        MapHelper.focusDensestCluster(map, Arrays.asList(alone, c, b, a));

        // The view is now centred on the cluster's westmost marker, and the lone one is off screen.
        for (ProjectBrief p : Arrays.asList(a, b, c)) {
            assertTrue(MapHelper.isPointVisible(map, p.Lat, p.Lon));
        }
        assertFalse(MapHelper.isVisible(map, start));
    }

    /**
     * Only Lat and Lon are set; the other fields keep their defaults.
     */
    private static ProjectBrief project(double lat, double lon) {
        ProjectBrief p = new ProjectBrief();
        p.Lat = lat;
        p.Lon = lon;
        return p;
    }
}
