/*
 * A map state that shows one marker per area, labelled with that area's project count. onEnter and
 * reset clear the map and request counts through searchController; the registered
 * AreaCountCallback fills areaCounts and calls addAreaMarkers. Tapping an area with no projects
 * shows a toast. Tapping any other area saves the current map center as the controller target,
 * switches to the plate state and pans to the area. Bounds changes rebuild visibleAreaIds from
 * areaCounts.
 */
package com.selnebex.xiangzhu.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.model.bean.AreaBean;
import com.selnebex.xiangzhu.utils.MarkerUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class AreaOverlay extends MapState {

    /**
     * Maps each area to its count. AreaCountCallback fills it, and onEnter, onExit and reset empty
     * it. Lookups from a marker's bundle depend on AreaBean's equals and hashCode.
     */
    public HashMap<AreaBean, Integer> areaCounts = new HashMap<AreaBean, Integer>();
    /**
     * Ids of loaded areas whose point lies in the current view. onEnter empties it, and each
     * bounds change rebuilds it.
     */
    public HashSet<Long> visibleAreaIds = new HashSet<Long>();

    AsyncQueryTask.ResultCallback<HashMap<AreaBean, Integer>> countListener = new AreaCountCallback(this);

    /**
     * only one area can be selected
     */
    public AreaBean selectedArea;

    public AreaOverlay(Context context, BaiduMap map, MapController controller) {
        super(context, map, controller);
        // Registered once in the constructor, so every later loadAreaCounts result reaches this
        // overlay.
        searchController.setAreaCountCallback(countListener);
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onEnter() {
        controller.setListMode(false);

        active = true;
        // clean the cache data
        map.clear();
        areaCounts.clear();
        visibleAreaIds.clear();
        // cancel pending queries
        searchController.cancelAreaCounts();
        // query areas
        searchController.loadAreaCounts();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // all area markers have an AreaBean packed in their Bundle
        selectedArea = (AreaBean) marker.getExtraInfo().get("AreaBean");
        boolean handled;
        // A zero count is consumed here (returns true). Otherwise the method returns false after
        // starting the state change.
        if (areaCounts.get(selectedArea) == 0) {
            Toast.makeText(context, context.getString(R.string.app_toast_noproject), Toast.LENGTH_LONG).show();
            handled = true;
        } else {
            // ask the controller to change state
            MapState prevState = this;
            // AreaCountCallback later animates back to this saved center and clears it when area
            // counts next arrive.
            controller.setTarget(MapHelper.getCenter(map));
            controller.switchState(prevState, controller.getPlateState());
            // The plate state's zoom is applied after the switch; the pan on the next line then
            // centers the tapped area.
            controller.applyStateZoom(controller.getPlateState());
            // Animate the map
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(selectedArea.Lat, selectedArea.Lon)));
            handled = false;
        }
        return handled;
    }

    @Override
    public void onBoundsChanged(LatLngBounds bounds) {
        // Clearing first lets areas that left the view drop out; only areas present in areaCounts
        // are tested.
        visibleAreaIds.clear();
        for (AreaBean area : areaCounts.keySet()) {
            if (MapHelper.isPointVisible(map, area.Lat, area.Lon))
                visibleAreaIds.add(area.id);
        }
    }

    @Override
    public void onExit() {
        active = false;
        searchController.cancelAreaCounts();
        map.clear();

        areaCounts.clear();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * The areaCounts parameter hides the field of the same name. Each entry becomes a marker
     * showing the area name and its count as text.
     */
    public void addAreaMarkers(Context context, BaiduMap map, HashMap<AreaBean, Integer> areaCounts) {
        for (Map.Entry<AreaBean, Integer> entry : areaCounts.entrySet()) {
            AreaBean key = entry.getKey();
            Integer value = entry.getValue();

            LatLng center = new LatLng(key.Lat, key.Lon);
            Bitmap bm = MarkerUtil.createConditionPositionMarker(context, key.name, value.toString());
            BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(bm);

            OverlayOptions options = new MarkerOptions().position(center).icon(bd);
            Marker marker = (Marker) map.addOverlay(options);
            // store the data in marker for later retrieval
            Bundle bundle = new Bundle();
            // The bundle key must match the one onMarkerClick reads.
            bundle.putSerializable("AreaBean", key);
            marker.setExtraInfo(bundle);

            if (bm != null && !bm.isRecycled()) {
                bm.recycle();
            }
            bd.recycle();
        }
    }

    /**
     * Reloads the counts without changing active or visibleAreaIds.
     */
    @Override
    public void reset() {
        map.clear();
        areaCounts.clear();
        searchController.cancelAreaCounts();
        searchController.loadAreaCounts();
    }
}
