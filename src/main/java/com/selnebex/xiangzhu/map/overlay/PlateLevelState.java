/*
 * Shows a marker for each plate with a nonzero project count while the plate zoom band is current.
 * Entering clears the map and starts a plate count query, limited to the selected area if there is
 * one. The results go to countCallback, which the constructor registers with this state's search
 * controller. On each bounds change, renderPlateMarkers keeps the drawn markers, tracked in
 * plateMarkers, in step with the view. Tapping a plate selects it and switches to the project
 * state.
 */
package com.selnebex.xiangzhu.map.overlay;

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
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.map.ViewBounds;
import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask;
import com.selnebex.xiangzhu.model.bean.AreaBean;
import com.selnebex.xiangzhu.model.bean.PlateBean;
import com.selnebex.xiangzhu.utils.MarkerUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class PlateLevelState extends MapState {

    public HashMap<PlateBean, Integer> plateCounts = new HashMap<>();
    AsyncQueryTask.ResultCallback<HashMap<PlateBean, Integer>> countCallback = new PlateCountCallback(this);

    public PlateBean selectedPlate;

    /**
     * Markers currently drawn, keyed by plate, so a plate still in view is not drawn twice.
     */
    HashMap<PlateBean, Marker> plateMarkers = new HashMap<>();
    public HashSet<Long> loadedPlateIds = new HashSet<>();
    /**
     * Ids of plates that had markers when the state was last exited. Cleared on each enter.
     */
    public HashSet<Long> visitedPlateIds = new HashSet<>();

    public PlateLevelState(Context context, BaiduMap map, MapController controller) {
        super(context, map, controller);
        searchController.setPlateCountCallback(countCallback);
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onEnter() {
        controller.setListMode(true);
        active = true;
        // The map and the marker table are cleared together, so plateMarkers never holds markers
        // the map has already dropped.
        plateMarkers.clear();
        map.clear();
        plateCounts.clear();
        visitedPlateIds.clear();
        searchController.cancelPlateCounts();

        // limit plates to the selected area, if any
        AreaBean area = controller.getSelectedArea();
        if(area!=null) {
            HashSet<Long> areaIds = new HashSet<>();
            areaIds.add(area.id);
            searchController.loadPlateCountsFor(areaIds);
        } else searchController.loadPlateCounts();
    }

    @Override
    public void onExit() {
        // Visited ids are taken from plateMarkers before it is cleared below.
        for (PlateBean bean : plateMarkers.keySet()) visitedPlateIds.add(bean.id);
        active=false;
        searchController.cancelPlateCounts();
        plateMarkers.clear();
        map.clear();
        plateCounts.clear();
    }

    @Override
    public void onRefresh() {
        controller.switchState(this, controller.getAreaState());
        controller.applyStateZoom(controller.getAreaState());
    }

    @Override
    public void onBoundsChanged(LatLngBounds bound) {
        // No bounds are passed, so visibility is checked against the map's current view.
        if (plateCounts != null) renderPlateMarkers(context, map, null, plateCounts);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        selectedPlate = (PlateBean) marker.getExtraInfo().get("PlateBean");
        // The current map center is kept as the pending target before the zoom changes.
        controller.setPendingTarget(MapHelper.getCenter(map));
        controller.switchState(this, controller.getProjectState());
        controller.applyStateZoom(controller.getProjectState());
        return false;
    }

    @Override
    public void onPause() {}

    @Override
    public void reset() {
        plateMarkers.clear();
        map.clear();
        plateCounts.clear();
        // Reset also drops the area selection and the target, then reloads counts for all plates
        // rather than for one area.
        controller.clearSelectedArea();
        controller.setTarget((LatLng)null);
        searchController.cancelPlateCounts();
        searchController.loadPlateCounts();
    }

    // adds markers for visible plates with projects and removes those that left the view
    public void renderPlateMarkers(Context context, BaiduMap map, ViewBounds bounds, HashMap<PlateBean, Integer> plateCounts) {
        LatLng currentMark;
        PlateBean curPlate;
        for (Map.Entry<PlateBean, Integer> entry : plateCounts.entrySet()) {
            curPlate = entry.getKey();
            Integer plateCount = entry.getValue();
            // Plates with zero projects get no marker.
            if (plateCount == 0) continue;
            // && binds tighter than ||. With bounds given, the plate must lie inside them; with
            // null bounds, it must be visible on the map. A plate that fails the check has its
            // marker removed if one exists.
            if (bounds != null && !MapHelper.isPointInBounds(bounds, curPlate.Lat, curPlate.Lon)
                    || bounds == null && !MapHelper.isPointVisible(map, curPlate.Lat, curPlate.Lon)) {
                Marker marker = plateMarkers.get(curPlate);
                if (marker != null) {
                    plateMarkers.remove(curPlate);
                    marker.remove();
                }
                continue;  }
            Marker marker = plateMarkers.get(curPlate);
            // For example, a plate already drawn and still in view is skipped, so its label keeps
            // the count it was drawn with even if plateCounts has changed since.
            if(marker!=null) continue;

            currentMark = new LatLng(curPlate.Lat, curPlate.Lon);
            Bitmap bitmap = MarkerUtil.createConditionPlateMarker(context, curPlate.name, plateCount.toString());
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            marker = (Marker) map.addOverlay(new MarkerOptions().position(currentMark).icon(bitmapDescriptor));
            Bundle extraInfo = new Bundle();
            extraInfo.putSerializable("PlateBean", curPlate);
            marker.setExtraInfo(extraInfo);
            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapDescriptor.recycle();
            plateMarkers.put(curPlate, marker);
        }
    }
}
