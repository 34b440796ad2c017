/*
 * Completion callback for one nearby-search category in NearBySearchActivity. It redraws the map
 * with the project marker and the category's results, calls DialogUtils.dismiss, and warns when
 * nothing was found. The index picks both the task in searchTasks and the label in
 * near_by_search_items_str.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.nearby.NearbyCategory;
import com.selnebex.xiangzhu.utils.DialogUtils;

import java.util.ArrayList;

class PoiSearchCallback implements NearbyCategory.CompletionListener {

    final NearBySearchActivity activity;
    final int index;

    PoiSearchCallback(NearBySearchActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onComplete() {
        NearbyCategory category = activity.searchTasks.get(this.index);
        ArrayList<PoiInfo> infos = category.collectResults();
        Log.d("PoiResult", " poiSearchTaskQueue.rootType------>" + category.name);
        // Clearing first removes markers from a previous category before the project marker and
        // the new POI markers are added.
        activity.baiduMap.clear();
        MapHelper.animateToCenterZoom(activity.baiduMap, new LatLng(activity.project.Lat, activity.project.Lon), 16.5f);
        activity.addProjectMarker(activity.project);

        boolean hasResult = activity.addPoiMarkers(infos, category.image);

        DialogUtils.dismiss();
        if (!hasResult)
            Toast.makeText(activity,
                    String.format(activity.getString(R.string.map_no_nearby), activity.getResources()
                            .getStringArray(R.array.near_by_search_items_str)[this.index]), Toast.LENGTH_LONG)
                    .show();
    }
}
