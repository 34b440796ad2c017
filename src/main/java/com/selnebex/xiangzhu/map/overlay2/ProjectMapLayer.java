/*
 * Map state that shows the projects of the school picked in the school state. Entering it sets the
 * zoom range to 12–19, raises the loading flags, clears the map and asks the data loader for the
 * selected school's projects. ProjectListCallback then fills projects and draws markers. Later
 * bounds changes redraw the school marker and sync project markers with the visible area, and
 * marker taps post EducationProjectClickedEvent. Pausing returns to the school state, and exiting
 * cancels the load, restores the zoom range and clears markers and data.
 */
package com.selnebex.xiangzhu.map.overlay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask;
import com.selnebex.xiangzhu.app.map.core.SchoolMarkerLoader;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.map.ViewBounds;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.model.event.BottomBuildingListVisibleEvent;
import com.selnebex.xiangzhu.model.event.EducationProjectClickedEvent;
import com.selnebex.xiangzhu.model.event.SwitchFilterBar;
import com.selnebex.xiangzhu.utils.MarkerUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProjectMapLayer extends MapState {

    /**
     * ProjectListCallback replaces this list with each result, so it can become null when a load
     * returns null.
     */
    public ArrayList<ProjectBrief> projects = new ArrayList<>();
    /**
     * Maps each project to the marker currently on the map. It must be emptied whenever
     * baiduMap.clear() wipes the overlays.
     */
    HashMap<ProjectBrief, Marker> projectMarkers = new HashMap<>();

    AsyncQueryTask.ResultCallback<ArrayList<ProjectBrief>> listCallback =
            new ProjectListCallback(this);

    public ProjectMapLayer( Context context, BaiduMap baiduMap, MapStateManager manager ) {
        super(context, baiduMap, manager);
    }

    @Override
    public boolean onMarkerClick( Marker marker ) {
        // School markers carry a "SchoolBrief" extra and project markers a "ProjectBrief" extra,
        // so exactly one of these lookups is expected to be non-null.
        SchoolBrief school = (SchoolBrief)marker.getExtraInfo().get("SchoolBrief");
        ProjectBrief project = (ProjectBrief)marker.getExtraInfo().get("ProjectBrief");

        if (school != null) {
            // Tapping the school reports it with the first project as the default, or with null if
            // no projects are loaded.
            ProjectBrief defaultProject = projects.isEmpty() ? null : projects.get(0);
            EventBus.getDefault().post(new EducationProjectClickedEvent(school, defaultProject));
        } else {
            SchoolBrief selectedSchool = manager.getSelectedSchool();
            // A project tap is paired with the manager's selected school and is ignored when none
            // is selected.
            if (selectedSchool != null)
                EventBus.getDefault().post(new EducationProjectClickedEvent(selectedSchool, project));
        }

        return false;
    }

    @Override
    public void onPause() {
        manager.switchState(this, manager.getSchoolState());
        manager.zoomMapForState(manager.getSchoolState());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBoundsChanged( LatLngBounds bounds ) {
        // A null list here means the last result was null.
        if (projects == null)
            return;

        // The selected school stays marked alongside its projects
        SchoolBrief school = manager.getSelectedSchool();
        if (school != null) {
            ArrayList<SchoolBrief> selectedSchool = new ArrayList<>();
            selectedSchool.add(school);
            SchoolMarkerLoader.addSchoolMarkers(context, baiduMap, selectedSchool);
        }

        // Null bounds make updateMarkers test each project against the map's current visible area.
        updateMarkers(context, baiduMap, null, projects);
    }

    @Override
    public void loadData() {
        baiduMap.clear();
        projectMarkers.clear();
        // Any pending project query is cancelled before a new one is started. The new result is
        // applied only if isLoading() is still true.
        dataLoader.cancelProjects();
        SchoolBrief school = manager.getSelectedSchool();
        if (school != null) {
            dataLoader.setProjectCallback(listCallback);
            dataLoader.loadProjects(school.Id);
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onEnterState() {
        // While this state is active, zoom is limited to levels 12 through 19; onExitState widens
        // it back to 3 through 19.
        baiduMap.setMaxAndMinZoomLevel(19, 12);

        manager.setLoading(true);

        EventBus.getDefault().post(new SwitchFilterBar(1021));

        // This is the layer's own flag, the one ProjectListCallback checks before applying a
        // result.
        setLoading(true);
        baiduMap.clear();
        projectMarkers.clear();
        projects.clear();
        SchoolBrief school = manager.getSelectedSchool();
        if (school != null) {
            dataLoader.setProjectCallback(listCallback);
            dataLoader.loadProjects(school.Id);
        }
    }

    @Override
    public void onExitState() {
        baiduMap.setMaxAndMinZoomLevel(19, 3);

        // Clearing the flag first means a result that arrives after leaving is dropped rather than
        // redrawn over the next state.
        setLoading(false);
        dataLoader.cancelProjects();
        baiduMap.clear();
        projectMarkers.clear();
        projects.clear();
        EventBus.getDefault().post(new SwitchFilterBar(1020));
        EventBus.getDefault().post(new BottomBuildingListVisibleEvent(4));
    }

    /**
     * Example: a school at (30.0, 120.0) and one project at (30.2, 119.8) give bounds from (30.0,
     * 119.8) to (30.2, 120.0). An empty project list yields bounds around the school point alone.
     */
    final LatLngBounds computeBounds( SchoolBrief school, List<ProjectBrief> projects ) {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        bounds.include(new LatLng(school.Lat, school.Lon));
        for (ProjectBrief project : projects) {
            bounds.include(new LatLng(project.Lat, project.Lon));
        }

        return bounds.build();
    }

    // Adds markers for projects inside the bounds (or the visible map) and removes the others
    public void updateMarkers( Context context, BaiduMap baiduMap, ViewBounds bounds,
                               ArrayList<ProjectBrief> projects ) {
        // Each project gets at most one marker. A project that leaves the bounds loses its marker
        // and map entry, and is redrawn if it comes back into view.
        for (ProjectBrief project : projects) {
            boolean visible = bounds != null
                    ? MapHelper.isPointInBounds(bounds, project.Lat, project.Lon)
                    : MapHelper.isPointVisible(baiduMap, project.Lat, project.Lon);

            Marker marker = projectMarkers.get(project);
            if (visible) {
                if (marker == null) {
                    LatLng point = new LatLng(project.Lat, project.Lon);
                    // The label shows the distance to one decimal, so a Distance of 2.345 reads
                    // "2.3km".
                    Bitmap icon = MarkerUtil.createEducationProjectMarker(
                            this.context, project.Name, String.format("%.1fkm", project.Distance));
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(icon);
                    marker = (Marker)baiduMap.addOverlay(
                            new MarkerOptions().position(point).icon(bitmapDescriptor));

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ProjectBrief", project);
                    marker.setExtraInfo(bundle);

                    // The bitmap and descriptor are recycled only after addOverlay has been given
                    // them.
                    if (icon != null && !icon.isRecycled())
                        icon.recycle();
                    bitmapDescriptor.recycle();

                    projectMarkers.put(project, marker);
                }
            } else {
                if (marker != null) {
                    marker.remove();
                    projectMarkers.remove(project);
                }
            }
        }
    }
}
