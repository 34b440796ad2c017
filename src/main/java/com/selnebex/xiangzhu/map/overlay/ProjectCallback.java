/*
 * Handles a project query result for ProjectOverlay. It clears the markers, the map and the
 * project list, and shows a toast when the result is null or empty. Otherwise it keeps every
 * project but focuses only on those whose plate is in the controller's visited-plate set, falling
 * back to all projects. It then draws markers for that set within the focused bounds.
 */
package com.selnebex.xiangzhu.map.overlay;

import android.widget.Toast;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.map.ViewBounds;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;

import java.util.ArrayList;
import java.util.HashSet;

class ProjectCallback implements AsyncQueryTask.ResultCallback<ArrayList<ProjectBrief>> {

    final ProjectOverlay owner;

    ProjectCallback(ProjectOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(ArrayList<ProjectBrief> data) {
        owner.projectMarkers.clear();
        owner.map.clear();
        owner.projects.clear();

        // Both a null and an empty list lead to the toast and leave the map empty.
        if (data == null || data.size() == 0) {
            // no projects found
            Toast.makeText(owner.context, owner.context.getString(R.string.map_no_project), Toast.LENGTH_LONG).show();

        } else {

            owner.projects.addAll(data);

            ArrayList<ProjectBrief> relativeCluster = new ArrayList<ProjectBrief>();

            HashSet<Long> visitedPlates = owner.controller.getVisitedPlateIds();
            for (ProjectBrief p : owner.projects) {
                if (visitedPlates.contains(p.PlateId)) {
                    relativeCluster.add(p);
                }
            }
            // The visited set is cleared whether or not anything matched, so later results are not
            // filtered by it.
            owner.controller.clearVisitedPlateIds();

            if (relativeCluster.isEmpty()) {
                // Example: projects on plates 1 and 2 with visited {3} match nothing, so every
                // project is focused.
                relativeCluster = owner.projects;
            }
            ViewBounds bounds = MapHelper.focusDensestCluster(owner.map, relativeCluster);
            // Markers are added only for the chosen projects that fall inside the bounds
            // focusDensestCluster returned.
            owner.addProjectMarkers(owner.context, owner.map, bounds, relativeCluster);
        }
    }

}
