/*
 * Applies a loaded school list to a SchoolMapLayer. The result is dropped unless the layer is
 * loading; otherwise markers and the old list are reset and the new list is stored. If a school
 * tap left a pending centre, the map returns there once. Otherwise the map focuses the densest
 * cluster of schools, preferring those in counties the manager marks as visited.
 * SchoolMapLayer.setSchools also passes its lists through here.
 */
package com.selnebex.xiangzhu.map.overlay2;

import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.map.ViewBounds;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;

import java.util.ArrayList;
import java.util.HashSet;

class SchoolListCallback implements AsyncQueryTask.ResultCallback<ArrayList<SchoolBrief>> {

    final SchoolMapLayer layer;

    SchoolListCallback( SchoolMapLayer layer ) {
        this.layer = layer;
    }

    @Override
    public void onResult( ArrayList<SchoolBrief> schools ) {
        // A stale result is dropped before it can wipe the map of the state now shown.
        if (!layer.isLoading())
            return;
        layer.baiduMap.clear();
        layer.schoolMarkers.clear();
        if (layer.schools != null)
            layer.schools.clear();

        layer.schools = schools;

        if (schools == null || schools.size() == 0) {
            Toast.makeText(layer.context,
                    layer.context.getString(R.string.app_toast_noschool), Toast.LENGTH_LONG)
                    .show();
        } else {
            // The pending centre is saved by SchoolMapLayer.onMarkerClick before it leaves for the
            // project state. Setting it to null afterwards means it is used only once.
            LatLng pendingCenter = layer.manager.getPendingCenter();
            if (pendingCenter != null) {
                MapHelper.animateTo(layer.baiduMap, pendingCenter);
                layer.manager.setPendingCenter(null);

                layer.updateMarkers(layer.context, layer.baiduMap, null, layer.schools);
            } else {
                // Prefer schools in the visited counties; fall back to all schools
                HashSet<Long> vivitedCountyIds = layer.manager.getVisitedCountyIds();
                ArrayList<SchoolBrief> filteredSchools = new ArrayList<>();
                for (SchoolBrief school : layer.schools) {
                    // Example: with visited ids {5} and schools in counties 5, 5 and 7, the two
                    // county-5 schools are used. If none were in county 5, all three would be
                    // used.
                    if (vivitedCountyIds.contains(school.CountyId))
                        filteredSchools.add(school);
                }
                if (filteredSchools.isEmpty())
                    filteredSchools = layer.schools;
                // The returned bounds, not the map's current view, decide which markers are drawn,
                // because the camera move may still be in progress.
                ViewBounds bounds =
                        MapHelper.focusDensestCluster(layer.baiduMap, filteredSchools);
                layer.updateMarkers(layer.context, layer.baiduMap, bounds, filteredSchools);
            }
            // Visited ids are cleared only after a non-empty result; an empty one leaves them for
            // the next load.
            layer.manager.clearVisitedCountyIds();
        }
    }
}
