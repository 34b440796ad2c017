/*
 * Takes the county-to-school-count map from the county count query and applies it to the owning
 * CountyState: it replaces the stored counts, warns when the total is zero, moves the camera, then
 * draws one marker per county. The callback does nothing unless the state's loading flag is set.
 * onEnterState sets that flag and onExitState clears it, so results that arrive after county level
 * has been left do not repaint the map. The camera target is the manager's one-shot center when
 * one was set, and it is consumed here by resetting it to null.
 */
package com.selnebex.xiangzhu.map.overlay2;

import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import android.util.Log;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask.ResultCallback;
import com.selnebex.xiangzhu.model.bean.CountyBean;
import com.selnebex.xiangzhu.model.store.EducationSchoolConfigStore;

import java.util.HashMap;

class CountyDataCallback implements ResultCallback<HashMap<CountyBean, Integer>> {
    /**
     * The state whose map, marker cache and counts this callback rewrites; CountyState creates one
     * callback for itself.
     */
    final CountyState state;
    
    CountyDataCallback(CountyState state) {
        this.state = state;
    }
    
    @Override
    public void onResult(HashMap<CountyBean, Integer> results) {
        // Results are used only while the state is still loading; otherwise they are dropped and
        // the map is left as it is.
        if (state.isLoading()) {
            // Overlays and the marker cache are cleared together because showCountyMarkers skips
            // counties already cached, so every marker is recreated from the new counts.
            state.baiduMap.clear();
            state.countyMarkers.clear();
            // The old counts map is emptied before the field is pointed at the new result.
            if (state.countyCounts != null) {
                state.countyCounts.clear();
            }
            state.countyCounts = results;
            
            // Sums every county's count. For example, {A=3, B=0} gives 3, so the no-school toast
            // appears only when all counts are zero or the map is empty.
            int countOfSchool = 0;
            for (int schoolCount : results.values()) {
                countOfSchool += schoolCount;
            }
            if (countOfSchool == 0) {
                Toast.makeText(state.context, state.context.getString(R.string.app_toast_noschool), Toast.LENGTH_LONG).show();
            }
            
            LatLng center = state.manager.getCenter();
            if (center != null) {
                Log.i("CountyState", "setMapCenter:" + center);
                MapHelper.animateTo(state.baiduMap, center);
                // Resetting the center makes it one-shot, so the next load falls back to the base
                // position or the densest cluster.
                state.manager.setCenter(null);
            } else {
                // With an empty config item set, the camera goes to fixed base coordinates;
                // otherwise it goes to the densest cluster of the loaded counties.
                if (EducationSchoolConfigStore.getInstance().getItemSet().isEmpty()) {
                    LatLng BasePos = new LatLng(30.663534, 104.07234);
                    MapHelper.animateTo(state.baiduMap, BasePos);
                    
                } else {
                    MapHelper.focusDensestCluster(state.baiduMap, state.countyCounts.keySet());
                }
            }

            state.showCountyMarkers(state.context, state.baiduMap, results);
        }
    }
    
}
