/*
 * Drives the map through three overlay states (area, plate and project), picking one from the zoom
 * level and forwarding bounds changes and marker taps to whichever is current. The constructor
 * builds all three states on one shared BaiduMap, starts in the area state and registers the
 * listeners that feed events back here. Every state change goes through switchState. It also runs
 * keyword searches for attention positions and exposes each state's selection data.
 */
package com.selnebex.xiangzhu.map.overlay;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.model.bean.AreaBean;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.model.bean.PlateBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.IKeywordSearchImpl;
import com.selnebex.xiangzhu.ui.activity.MapPageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class MapController {
    public static final String TAG = MapController.class.getSimpleName();

    /**
     * Each range has a min, max and target zoom. A state is chosen by which range holds the zoom,
     * and applyStateZoom moves the camera to that range's target.
     */
    public final ZoomRange wideZoom = new ZoomRange(10, 11.5f, 13.5f);
    public final ZoomRange midZoom = new ZoomRange(13.5f, 14f, 14.5f);
    public final ZoomRange closeZoom = new ZoomRange(14.5f, 15f, 19f);

    BaiduMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(this);

    /**
     * Starts at 0, below the lowest allowed zoom of 9, so the first reported zoom counts as a
     * change unless MapLoadedListener has already set it.
     */
    float currentZoom = 0;
    private LatLng target;
    private LatLng pendingTarget;

    private Context context;
    BaiduMap map;
    MapState currentState;
    KeywordSearchTask keywordTask;

    private LatLngBounds currentBounds = null;
    /**
     * Mirrors the return button state set through setListMode. refreshCurrent acts only while this
     * is true.
     */
    public boolean listMode = false;

    AreaOverlay areaState;
    private PlateLevelState plateState;
    private ProjectOverlay projectState;

    public MapController(Context c, MapView mv) {
        context = c;
        map = mv.getMap();
        initStates();
        initCurrentState();
        registerListeners();
    }

    public void setTarget(LatLng target) {
        this.target = target;
    }

    public LatLng getTarget() {
        return target;
    }

    public void setPendingTarget(LatLng target) {
        pendingTarget = target;
    }

    public LatLng getPendingTarget() {
        return pendingTarget;
    }


    private void initStates() {
        areaState = new AreaOverlay(context, map, this);
        plateState = new PlateLevelState(context, map, this);
        projectState = new ProjectOverlay(context, map, this);
    }

    private void initCurrentState() {
        currentState = areaState;
    }

    public void destroy() {
        if (keywordTask != null) keywordTask.cancel(true);
        // Lets the current state run its exit steps before the marker listener is removed.
        currentState.onExit();
        map.removeMarkerClickListener(markerClickListener);
    }

    public void registerListeners() {
        map.setMaxAndMinZoomLevel(20, 9);
        map.setOnMapLoadedCallback(new MapLoadedListener(this));
        map.setOnMapStatusChangeListener(new MapStatusListener(this));
        map.setOnMapClickListener(new MapClickListener(this));
        map.setOnMarkerClickListener(markerClickListener);
    }

    // switch to the state whose zoom range holds the new level; levels outside all ranges go to the nearest end
    void onZoomChanged(float zoom) {
        // Repeated reports of the same zoom are ignored, so a pan at a steady zoom does not switch
        // states again.
        if(zoom != currentZoom) {
            currentZoom = zoom;
            // A zoom at or below wideZoom.min still selects the area state, and one at or above
            // closeZoom.max selects the project state, so both ends of the 9 to 20 limit are
            // covered.
            if(wideZoom.contains(zoom) || zoom <= wideZoom.min) {
                switchState(currentState, areaState);
            } else if(midZoom.contains(zoom)) {
                switchState(currentState, plateState);
            } else if(closeZoom.contains(zoom) || zoom >= closeZoom.max) {
                switchState(currentState, projectState);
            }
        }
    }

    void onBoundsChanged(LatLngBounds bounds) {
        // Compared by reference, so any new bounds object is passed on to the current state even
        // if its corners are unchanged.
        if(bounds != currentBounds) {
            currentBounds = bounds;
            currentState.onBoundsChanged(bounds);
        }
    }

    public void moveCamera(LatLng target) {
        MapHelper.animateTo(map, target);
    }

    public void applyStateZoom(MapState state) {
        // Chosen by the state's class. A state of any other class only logs an error and leaves
        // the zoom as it is.
        if (state instanceof AreaOverlay) {
            MapHelper.setZoom(map, wideZoom.target);
        } else if (state instanceof PlateLevelState) {
            MapHelper.setZoom(map, midZoom.target);
        } else if (state instanceof ProjectOverlay) {
            MapHelper.setZoom(map, closeZoom.target);
        } else Log.e(TAG, "unknown map state " + state);
    }

    public void switchState(MapState oldState, MapState newState) {
        // Switching to the state already current does nothing, so onExit and onEnter stay paired
        // and a state is never entered twice.
        if (oldState == newState) return;
        oldState.onExit();
        currentState = newState;
        newState.onEnter();
    }

    public MapState getAreaState() {
        return areaState;
    }

    public MapState getPlateState() {
        return plateState;
    }

    public MapState getProjectState() { return projectState; }

    public void setListMode(boolean listMode) {
        if(listMode) {
            this.listMode = true;
            ((MapPageActivity) context).setReturnButtonState(true);
        } else {
            this.listMode = false;
            ((MapPageActivity) context).setReturnButtonState(false);
        }
    }

    public void refreshCurrent() {
        if (listMode) {
            currentState.onRefresh();
        }
    }

    /**
     * These accessors return and clear the states' own fields directly, so callers see and change
     * the same collections the states use.
     */
    public AreaBean getSelectedArea() {
        return areaState.selectedArea;
    }

    public void clearSelectedArea() {
        areaState.selectedArea = null;
    }

    public PlateBean getSelectedPlate() { return plateState.selectedPlate; }

    public void clearSelectedPlate() { plateState.selectedPlate = null; }

    public Long getSelectedProjectPlateId() { return projectState.lastPlateId; }

    public void clearSelectedProjectPlate() { projectState.lastPlateId = 0L; }

    public HashSet<Long> getSelectedAreaIds() {
        return areaState.visibleAreaIds;
    }

    public void clearSelectedAreaIds() {
        areaState.visibleAreaIds.clear();
    }

    public HashSet<Long> getVisitedPlateIds() { return plateState.visitedPlateIds; }

    public void clearVisitedPlateIds() {
        plateState.visitedPlateIds.clear();
    }

    public HashSet<Long> getLoadedPlateIds() { return plateState.loadedPlateIds; }

    public void clearLoadedPlateIds() { plateState.loadedPlateIds.clear(); }

    public HashMap<PlateBean, Integer> getPlateCounts() { return plateState.plateCounts; }

    public void clearPlateCounts() { plateState.plateCounts.clear(); }

    public ArrayList<ProjectBrief> getProjects() { return projectState.projects; }

    public void clearProjects() { projectState.projects.clear(); }

    public void goBack() {
        // Outside the area state, going back switches to it and zooms to its target. Inside it,
        // the area state is reset instead.
        if(currentState!=areaState) {
            switchState(currentState, areaState);
            applyStateZoom(areaState);
        } else {
            currentState.reset();
        }
    }

    public void resetCurrentState() {currentState.reset();}

    public class KeywordSearchTask extends AsyncTask<Set<Long>, Integer, ArrayList<ProjectBrief>> {

        @Override
        protected ArrayList<ProjectBrief> doInBackground(Set<Long>... params) {
            return queryProjects(params);
        }

        protected ArrayList<ProjectBrief> queryProjects(Set<Long>... params) {
            return IKeywordSearchImpl.getInstance().GetProjectsBrief(params[0], 4);
        }

        @Override
        protected void onPostExecute(ArrayList<ProjectBrief> result) {
            super.onPostExecute(result);
            showResults(result);
        }

        protected void showResults(ArrayList<ProjectBrief> result) {
            if (result != null && result.size() != 0) {
                // All overlays are removed before switching. The project state's auto-loading
                // stays off during the switch and zoom, and is turned back on before the found
                // projects are handed to it.
                map.clear();
                projectState.setAutoLoad(false);
                switchState(currentState, projectState);
                applyStateZoom(projectState);
                projectState.setAutoLoad(true);
                projectState.updateProjects(result);
            } else {
                // A null or empty result leaves the map as it is and shows a long toast instead.
                Toast.makeText(context, context.getString(R.string.map_no_project), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void loadAttentionProjects(ArrayList<AttentionPosition> positions) {
        // Only one keyword search runs at a time, and a cancelled earlier task never reaches
        // showResults.
        if (keywordTask != null) keywordTask.cancel(true);
        keywordTask = new KeywordSearchTask();
        // Ids are gathered into a set, so duplicate positions give a single query id.
        Set<Long> projectIds = new HashSet<>();
        for(AttentionPosition position : positions) {
            projectIds.add(position.Id);
        }
        keywordTask.execute(projectIds);

    }


}
