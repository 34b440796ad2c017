/*
 * Handles the result of an area-count query for AreaOverlay. It wipes the owner's map and counts,
 * shows a toast when the counts add up to zero, and stores the new counts. It then moves the
 * camera in one of three ways and draws one marker per area. A target set on the controller is
 * used once: it is focused, then cleared along with the selected area.
 */
package com.selnebex.xiangzhu.map.overlay;

import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.model.bean.AreaBean;
import com.selnebex.xiangzhu.model.store.ConditionConfigStore;

import java.util.HashMap;

class AreaCountCallback implements AsyncQueryTask.ResultCallback<HashMap<AreaBean, Integer>> {

    final AreaOverlay owner;

    AreaCountCallback(AreaOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(HashMap<AreaBean, Integer> data) {
        // clean marker data
        owner.map.clear();
        owner.areaCounts.clear();

        // Sums every area's count, so {A:0, B:3} gives 3; the toast appears only when all areas
        // are zero.
        int amount = 0;
        for (Integer i : data.values()) {
            amount += i;
        }
        // if there is no project, give the user a prompt
        if (amount == 0) {
            Toast.makeText(owner.context, owner.context.getString(R.string.app_toast_noproject), Toast.LENGTH_LONG).show();
        }
        // Zero-count areas are stored too, so AreaOverlay.onMarkerClick can find their 0 and show
        // the same toast.
        owner.areaCounts.putAll(data);
        LatLng target = owner.controller.getTarget();
        if (target != null) {
            // a target is set: focus it and drop it afterwards
            MapHelper.animateTo(owner.map, target);
            // Clearing the target here means the next area result falls through to the other two
            // focus cases.
            owner.controller.clearSelectedArea();
            owner.controller.setTarget(null);
        } else if (ConditionConfigStore.getInstance().getCurrentCondition() == null) {
            // fall back to a fixed default center
            LatLng defaultCenter = new LatLng(30.663534, 104.07234);
            MapHelper.animateTo(owner.map, defaultCenter);
        } else {
            // focus the loaded areas
            MapHelper.focusDensestCluster(owner.map, owner.areaCounts.keySet());
        }
        // The markers come from data, which holds the same entries just copied into areaCounts.
        owner.addAreaMarkers(owner.context, owner.map, data);
    }

}
