/*
 * Applies the project list loaded for the selected school to a ProjectMapLayer, working directly
 * on the layer's baiduMap, projectMarkers and projects fields. A result is only used while the
 * layer's loading flag is set; onEnterState sets it and onExitState clears it. After the old
 * markers and list are reset, the camera is fitted to the school and its projects, then centred on
 * the school, and project markers are drawn for that final view.
 */
package com.selnebex.xiangzhu.map.overlay2;

import android.widget.Toast;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask;
import com.selnebex.xiangzhu.app.map.core.SchoolMarkerLoader;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.map.ViewBounds;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;

import java.util.ArrayList;

class ProjectListCallback implements AsyncQueryTask.ResultCallback<ArrayList<ProjectBrief>> {

    final ProjectMapLayer layer;

    ProjectListCallback( ProjectMapLayer layer ) {
        this.layer = layer;
    }

    @Override
    public void onResult( ArrayList<ProjectBrief> projects ) {
        // A stale result is dropped before it can wipe the map of the state now shown.
        if (!layer.isLoading())
            return;
        // Clearing the map removes every overlay, so projectMarkers must be emptied too; otherwise
        // updateMarkers would find stale entries and never redraw those projects.
        layer.baiduMap.clear();
        layer.projectMarkers.clear();
        if (layer.projects != null)
            layer.projects.clear();

        layer.projects = projects;

        // An empty list still goes on: the school marker is drawn and the bounds cover only the
        // school.
        if (projects == null || projects.size() == 0) {
            Toast.makeText(layer.context,
                    layer.context.getString(R.string.map_no_project), Toast.LENGTH_LONG).show();
        }

        SchoolBrief school = layer.manager.getSelectedSchool();
        if (school == null)
            return;

        layer.baiduMap.clear();

        ArrayList<SchoolBrief> selectedSchool = new ArrayList<>();
        selectedSchool.add(school);
        SchoolMarkerLoader.addSchoolMarkers(layer.context, layer.baiduMap, selectedSchool);

        // Fit the school and its projects, then zoom out a little, capped at 15
        layer.baiduMap.setMapStatus(
                MapStatusUpdateFactory.newLatLngBounds(layer.computeBounds(school, projects)));
        float zoom = MapHelper.getZoom(layer.baiduMap);
        float MaxZoom = 15;
        // Example: a fitted zoom of 16.2 becomes 15, and 13.8 becomes 13.3. A zoom of exactly 15
        // is not above the cap, so it drops to 14.5.
        zoom = zoom > MaxZoom ? MaxZoom : zoom - 0.5f;
        MapHelper.setZoom(layer.baiduMap, zoom);

        // The bounds are read after the zoom change and moved to centre on the school. They then
        // match the view the following animation ends on, which may not be on screen yet when
        // updateMarkers runs.
        ViewBounds bounds = new ViewBounds(layer.baiduMap.getMapStatus().bound);
        bounds.recenter(school.Lat, school.Lon);

        layer.baiduMap.animateMapStatus(
                MapStatusUpdateFactory.newLatLng(new LatLng(school.Lat, school.Lon)));
        layer.updateMarkers(layer.context, layer.baiduMap, bounds, layer.projects);
    }
}
