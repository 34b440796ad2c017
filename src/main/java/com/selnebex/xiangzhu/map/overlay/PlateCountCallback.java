package com.selnebex.xiangzhu.map.overlay;

import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.map.ViewBounds;
import com.selnebex.xiangzhu.model.bean.PlateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Plate state query callback: renders plate markers after tally and includes the logic for refocusing the map and the current selected project
 */
class PlateCountCallback implements AsyncQueryTask.ResultCallback<HashMap<PlateBean, Integer>> {

    final PlateLevelState owner;

    PlateCountCallback(PlateLevelState owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(HashMap<PlateBean, Integer> data) {
        // All four caches are emptied together so markers and ids from an earlier query never
        // outlive the overlays that map.clear() removes.
        owner.plateMarkers.clear();
        owner.map.clear();
        owner.plateCounts.clear();
        owner.loadedPlateIds.clear();

        // Sums every plate's count, so with {A:3, B:0} the total is 3 and the toast shows only
        // when no plate has any project.
        int count = 0;
        for (Integer i : data.values()) {
            count += i;
        }
        // if there is no project, give the user a prompt
        if (count == 0) {
            Toast.makeText(owner.context, owner.context.getString(R.string.app_toast_noproject), Toast.LENGTH_LONG).show();
        }
        for (Map.Entry<PlateBean, Integer> entry : data.entrySet()) {
            // Only plates with at least one project are kept, rendered and reported as loaded;
            // zero-count plates vanish from the map.
            if (entry.getValue() > 0) {
                owner.plateCounts.put(entry.getKey(), entry.getValue());
                owner.loadedPlateIds.add(entry.getKey().id);
            }
        }
        if (!owner.plateCounts.isEmpty()) {
            // A pending target wins over the selected project and the area selection.
            LatLng target = owner.controller.getPendingTarget();
            if (target == null) {
                PlateBean plateToFocus = null;
                // no target: refocus the map
                // if there is a selected project, focus the selected project
                Long selectedPlateId = owner.controller.getSelectedProjectPlateId();
                for (PlateBean p : owner.plateCounts.keySet()) {
                    // A null selected id matches no plate, which falls through to area-based
                    // focusing.
                    if (p.id.equals(selectedPlateId)) {
                        plateToFocus = p;
                        break;
                    }
                }
                if (plateToFocus != null) {
                    // focus the selected project plate
                    MapHelper.animateTo(owner.map, new
                            LatLng(plateToFocus.Lat, plateToFocus.Lon));
                    owner.renderPlateMarkers(owner.context, owner.map, null, owner.plateCounts);
                } else {
                    ArrayList<PlateBean> dataCounts = new ArrayList<PlateBean>();
                    HashSet<Long> selectedAreaIds = owner.controller.getSelectedAreaIds();
                    for (PlateBean p : owner.plateCounts.keySet()) {
                        if (selectedAreaIds.contains(p.AreaId)) {
                            dataCounts.add(p);
                        }
                    }
                    // With no plate in a selected area, the cluster is taken over all loaded
                    // plates.
                    if (dataCounts.isEmpty())
                        dataCounts.addAll(owner.plateCounts.keySet());
                    // focus the plates of the selected areas, or all plates if none match
                    ViewBounds bounds = MapHelper.focusDensestCluster(owner.map, dataCounts);
                    owner.renderPlateMarkers(owner.context, owner.map, bounds, owner.plateCounts);
                }
            } else {
                // target exists: focus the target instead
                MapHelper.animateTo(owner.map, target);
                // The pending target and plate selection are consumed once, so the next result
                // refocuses normally.
                owner.controller.setPendingTarget(null);
                owner.controller.clearSelectedPlate();
                owner.renderPlateMarkers(owner.context, owner.map, null, owner.plateCounts);
            }
        }
        // Runs on every result, even an empty one, so area and project selections affect a single
        // query only.
        owner.controller.clearSelectedAreaIds();
        owner.controller.clearSelectedProjectPlate();
    }

}
