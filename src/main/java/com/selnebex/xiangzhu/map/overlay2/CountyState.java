/*
 * County-level map state: it loads per-county school counts asynchronously through its
 * StatisticsLoader, and CountyDataCallback writes the result into countyCounts and calls
 * showCountyMarkers. countyMarkers caches one Marker per county so that drawing does not duplicate
 * markers. Each marker carries its CountyBean in its extra-info bundle under "CountyBean" so a
 * click can recover it. Entering clears the map and caches, sets loading and starts a query;
 * exiting records the ids of counties that had markers, clears loading, cancels the query and
 * clears the map. Bounds changes reuse the loaded counts to add markers that came into view and
 * remove those that left.
 */
package com.selnebex.xiangzhu.map.overlay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import android.util.Log;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.map.ViewBounds;
import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask.ResultCallback;
import com.selnebex.xiangzhu.model.bean.CountyBean;
import com.selnebex.xiangzhu.utils.MarkerUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class CountyState extends MapState {
    // 县级统计信息
    public HashMap<CountyBean, Integer> countyCounts = new HashMap<>();
    /**
     * Markers currently drawn, keyed by county; a present key means that county is not drawn
     * again.
     */
    HashMap<CountyBean, Marker> countyMarkers = new HashMap<>();
    /**
     * Ids of counties that had a marker when the state was last exited; emptied on enter or
     * through the manager.
     */
    public HashSet<Long> visitedCountyIds = new HashSet<>();
    /**
     * County from the last marker click; the manager resets it to null on entry.
     */
    public CountyBean selectedCounty;
    /**
     * A single callback instance, attached to the loader again on each loadData.
     */
    ResultCallback<HashMap<CountyBean, Integer>> countsCallback = new CountyDataCallback(this);

    public CountyState(Context context, BaiduMap baiduMap, MapStateManager manager) {
        super(context, baiduMap, manager);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Reads back the bean stored under "CountyBean" when the marker was built.
        selectedCounty = (CountyBean) marker.getExtraInfo().get("CountyBean");
        // A county with a zero count shows a toast and stays at county level. Otherwise its
        // position becomes the manager's one-shot center, the manager switches to school level and
        // zooms to the school range's target.
        if (countyCounts.get(selectedCounty) == 0) {
            Toast.makeText(context,context.getString(R.string.app_toast_noschool), Toast.LENGTH_LONG).show();
        } else {
            manager.setCenter(new LatLng(selectedCounty.Lat, selectedCounty.Lon));
            manager.switchState(this, manager.getSchoolState());
            manager.zoomMapForState(manager.getSchoolState());
        }
        // Returning true reports the click as handled.
        return true;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBoundsChanged(LatLngBounds bounds) {
        Log.i("CountyState", "onMapBoundChangeFinish 1 " + bounds);
        // Null view bounds make updateCountyMarkers test each county against the map's visible
        // region.
        if (countyCounts != null) {
            updateCountyMarkers(context, baiduMap, null, countyCounts);
            Log.i("CountyState", "onMapBoundChangeFinish 2 " + baiduMap.getMapStatus().bound);
        }
        Log.i("CountyState", "onMapBoundChangeFinish zoom value:" + baiduMap.getMapStatus().zoom);
    }

    @Override
    public void loadData() {
        // The previous count query is cancelled before the callback is attached and a new query
        // started, so only the newest query is meant to reach the callback.
        dataLoader.cancelCountyCount();
        dataLoader.setCountyCountCallback(countsCallback);
        dataLoader.loadCountyCounts();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onEnterState() {
        // Manager-wide loading and the selections are reset first. Then this state's flag is set,
        // and it must be set before loadData so that CountyDataCallback accepts the result.
        manager.setLoading(false);
        manager.clearSelectedCounty();
        manager.clearSelectedSchool();
        setLoading(true);

        // The map and all caches are emptied before loading so nothing from the previous level
        // stays drawn.
        baiduMap.clear();
        countyMarkers.clear();
        countyCounts.clear();
        visitedCountyIds.clear();

        loadData();
        Log.i("CountyState", "onEnterState zoom value:" + baiduMap.getMapStatus().zoom);
    }

    @Override
    public void onExitState() {

        // County ids are recorded before the marker cache is cleared below.
        for (CountyBean county : countyMarkers.keySet()) {
            visitedCountyIds.add(county.id);
        }

        // Clearing loading makes any late callback do nothing; the running query is also
        // cancelled.
        setLoading(false);
        dataLoader.cancelCountyCount();

        baiduMap.clear();
        countyMarkers.clear();
        countyCounts.clear();
    }

    /**
     * Adds a marker for each county in countMap that has none in the cache, without checking
     * visibility; existing markers keep their original count label.
     */
    public void showCountyMarkers(Context context, BaiduMap baiduMap, HashMap<CountyBean, Integer> countMap) {
        Iterator<Map.Entry<CountyBean, Integer>> iter = countMap.entrySet().iterator();
        Log.i("CountyState", "displayMarkerInBound:" + baiduMap.getMapStatus().bound);
        while (iter.hasNext()) {
            Map.Entry<CountyBean, Integer> pair = iter.next();
            CountyBean county = pair.getKey();
            Integer schoolCount = pair.getValue();
            Marker marker = countyMarkers.get(county);

            Log.i("CountyState", "in :" + county.name);
            if (marker == null) {
                LatLng countyPnt = new LatLng(county.Lat, county.Lon);
                // The marker image shows the county name and its school count. The bitmap and
                // descriptor are recycled once the overlay has been added.
                Bitmap d = MarkerUtil.createEducationCountyMarker(context, county.name, schoolCount.toString());
                BitmapDescriptor bdA = BitmapDescriptorFactory.fromBitmap(d);
                MarkerOptions ooA = new MarkerOptions().position(countyPnt).icon(bdA);
                marker = (Marker) (baiduMap.addOverlay(ooA));
                // 将 CountyBean 存放到 marker 中
                Bundle bundle = new Bundle();
                bundle.putSerializable("CountyBean", county);
                marker.setExtraInfo(bundle);

                // 释放内存
                if (d != null && !d.isRecycled()) {
                    d.recycle();
                }
                bdA.recycle();
                countyMarkers.put(county, marker);
            }
        }
    }

    /**
     * Works like showCountyMarkers but filters by visibility. Counties inside viewBounds, or
     * inside the visible map area when viewBounds is null, get a marker if they lack one; counties
     * outside lose theirs. For example, a county panned out of view has its marker removed, and
     * panning back recreates it.
     */
    public void updateCountyMarkers(Context context, BaiduMap baiduMap, ViewBounds viewBounds,
            HashMap<CountyBean, Integer> countMap) {
        Iterator<Map.Entry<CountyBean, Integer>> iter = countMap.entrySet().iterator();
        Log.i("CountyState", "displayMarkerInBound:" + baiduMap.getMapStatus().bound);
        while (iter.hasNext()) {
            Map.Entry<CountyBean, Integer> pair = iter.next();
            CountyBean county = pair.getKey();
            Integer schoolCount = pair.getValue();

            boolean inRect = false;
            if (viewBounds != null) {
                inRect = MapHelper.isPointInBounds(viewBounds, county.Lat, county.Lon);
            } else {
                inRect = MapHelper.isPointVisible(baiduMap, county.Lat, county.Lon);
            }

            Marker marker = countyMarkers.get(county);

            if (inRect) {
                Log.i("CountyState", "in :" + county.name);
                if (marker == null) {
                    LatLng countyPnt = new LatLng(county.Lat, county.Lon);
                    Bitmap d = MarkerUtil.createEducationCountyMarker(context, county.name, schoolCount.toString());
                    BitmapDescriptor bdA = BitmapDescriptorFactory.fromBitmap(d);
                    MarkerOptions ooA = new MarkerOptions().position(countyPnt).icon(bdA);
                    marker = (Marker) (baiduMap.addOverlay(ooA));
                    // 将 CountyBean 存放到 marker 中
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("CountyBean", county);
                    marker.setExtraInfo(bundle);

                    // 释放内存
                    if (d != null && !d.isRecycled()) {
                        d.recycle();
                    }
                    bdA.recycle();
                    countyMarkers.put(county, marker);
                }
            } else {
                Log.i("CountyState", "not in :" + county.name);
                // The marker is removed from both the map and the cache so that countyMarkers
                // matches what is drawn.
                if (marker != null) {
                    marker.remove();
                    countyMarkers.remove(county);
                }
            }
        }
    }
}
