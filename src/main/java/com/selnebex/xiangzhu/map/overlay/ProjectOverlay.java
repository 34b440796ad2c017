/*
 * A map state that shows projects as markers and puts the controller in list mode. When autoLoad
 * is on, onEnter queries the selected plate's projects, or else the projects of every loaded
 * plate. ProjectCallback, also reached through updateProjects, fills projects and calls
 * addProjectMarkers. projectMarkers records which projects already have a marker, so each bounds
 * change only adds or removes the difference. A marker tap posts a ProjectClickedEvent, refresh
 * returns to the plate state, and exit records lastPlateId before clearing.
 */
package com.selnebex.xiangzhu.map.overlay;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.map.ViewBounds;
import com.selnebex.xiangzhu.model.bean.PlateBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.event.BottomBuildingListVisibleEvent;
import com.selnebex.xiangzhu.model.event.ProjectClickedEvent;
import com.selnebex.xiangzhu.utils.MarkerUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ProjectOverlay extends MapState {

    public ArrayList<ProjectBrief> projects = new ArrayList<ProjectBrief>();
    /**
     * Every place that calls map.clear() also clears this map, so it never holds markers the map
     * has already dropped.
     */
    HashMap<ProjectBrief, Marker> projectMarkers = new HashMap<ProjectBrief, Marker>();
    /**
     * 0 means no plate recorded. onEnter resets it and onExit sets it.
     */
    public Long lastPlateId = 0l;
    AsyncQueryTask.ResultCallback<ArrayList<ProjectBrief>> projectCallback = new ProjectCallback(this);

    /**
     * When false, onEnter clears the state but sends no query, so projects arrive only through
     * updateProjects.
     */
    private boolean autoLoad = true;

    public ProjectOverlay(Context context, BaiduMap map, MapController controller) {
        super(context, map, controller);
        // register for project query results
        searchController.setProjectCallback(projectCallback);
    }

    @Override
    public void onInit() {

    }

    public void setAutoLoad(boolean flag) {
        autoLoad = flag;
    }

    @Override
    public void onEnter() {
        lastPlateId = 0l;
        controller.setListMode(true);

        active = true;
        projectMarkers.clear();
        // clear old data
        map.clear();
        projects.clear();
        if (autoLoad) {
            // cancel pending project queries
            searchController.cancelProjects();
            PlateBean selectedPlate = controller.getSelectedPlate();
            if (selectedPlate != null) {
                searchController.loadProjectsFromPlate(selectedPlate.id);
            } else {
                HashSet<Long> ids = new HashSet<Long>();
                // The ids are copied before clearLoadedPlateIds empties the controller's set, so
                // the query still receives them.
                ids.addAll(controller.getLoadedPlateIds());
                controller.clearLoadedPlateIds();
                searchController.loadProjectsFor(ids);
            }
        }
    }

    @Override
    public void onExit() {
        active = false;
        searchController.cancelProjects();
        for (ProjectBrief p : projectMarkers.keySet()) {
            // Takes the plate id of whichever marker the HashMap iterates first, then stops. With
            // no markers it stays as set by onEnter.
            lastPlateId = p.PlateId;
            break;
        }
        // clear cache
        projectMarkers.clear();
        map.clear();
        projects.clear();
        // notify the bottom building list
        EventBus.getDefault().post(new BottomBuildingListVisibleEvent(4));
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRefresh() {
        // Refreshing goes back to the plate level and applies that level's zoom.
        controller.switchState(this, controller.getPlateState());
        controller.applyStateZoom(controller.getPlateState());
    }

    @Override
    public void reset() {
        projectMarkers.clear();
        map.clear();
        projects.clear();
        // Clearing the selections and both targets stops later plate and area results from
        // refocusing on stale values before all projects load.
        controller.clearSelectedPlate();
        controller.setPendingTarget(null);
        controller.clearSelectedArea();
        controller.setTarget(null);
        searchController.cancelProjects();
        searchController.loadAllProjects();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Reads the project stored under the "ProjectBrief" key in addProjectMarkers. Returning
        // false leaves the tap unconsumed.
        ProjectBrief p = (ProjectBrief) marker.getExtraInfo().get("ProjectBrief");
        EventBus.getDefault().post(new ProjectClickedEvent(p));
        return false;
    }

    @Override
    public void onBoundsChanged(LatLngBounds bounds) {
        if (projects != null) {
            // Passing null bounds tests visibility against the map's current view.
            addProjectMarkers(context, map, null, projects);
        }
    }

    public void updateProjects(ArrayList<ProjectBrief> projects) {
        // Goes through the callback, so the map is cleared and refocused just as for a query
        // result.
        projectCallback.onResult(projects);
    }

    /**
     * Visible without a marker gets one added, and not visible with a marker gets it removed.
     * Visible with a marker, or hidden without one, is left unchanged.
     */
    public void addProjectMarkers(Context context, BaiduMap map, ViewBounds bounds, ArrayList<ProjectBrief> projects) {
        // clear out-of-range markers
        for (ProjectBrief p : projects) {
            boolean visible;
            // Given bounds (from focusDensestCluster) take precedence over the map's current
            // visible region.
            if (bounds != null) {
                Log.i("Marker", bounds.toString());
                visible = MapHelper.isPointInBounds(bounds, p.Lat, p.Lon);
            } else {
                visible = MapHelper.isPointVisible(map, p.Lat, p.Lon);
            }
            Marker marker = projectMarkers.get(p);
            if (visible == true) {
                if (marker == null) {
                    // there is no marker in the overlay and we need to create one
                    LatLng position = new LatLng(p.Lat, p.Lon);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(MarkerUtil.getProjectMarkerView(context, p.Name));
                    OverlayOptions option =
                            new MarkerOptions().position(position).icon(bitmap);
                    Marker m = (Marker) map.addOverlay(option);
                    Bundle b = new Bundle();
                    b.putSerializable("ProjectBrief", p);
                    m.setExtraInfo(b);
                    bitmap.recycle();
                    // Recording the marker stops the next bounds change from adding a duplicate.
                    projectMarkers.put(p, m);
                    Log.i("Marker", "Add " + p.Name);
                }
            } else {
                Log.i("Marker", "not in bound " + p.Name);
                if (marker != null) {
                    // there is already a marker in the overlay and we need to remove it
                    marker.remove();
                    Log.i("Marker", "Remove " + p.Name);
                    // The marker is dropped from tracking too, so it can be recreated when the
                    // project comes back into view.
                    projectMarkers.remove(p);
                }
            }
        }
    }
}
