/*
 * Starts background queries for project counts per area or plate and for project lists. Each query
 * is a reflective ApiCall on the IConditionSearchImpl singleton, run by a fresh AsyncQueryTask.
 * Callers register one callback per result kind before loading. Each load method reads that
 * callback at that moment and hands it to the new task, which delivers the result on the main
 * thread. One task field per kind holds the latest task, so the matching cancel method can stop
 * it.
 */
package com.selnebex.xiangzhu.map.overlay;

import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask;
import com.selnebex.xiangzhu.model.bean.AreaBean;
import com.selnebex.xiangzhu.model.bean.PlateBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.IConditionSearchImpl;
import com.selnebex.xiangzhu.utils.reflect.ApiCall;
import com.selnebex.xiangzhu.utils.reflect.MethodSignature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ConditionSearchController {

    /**
     * Latest task of each kind. Every load replaces this field without cancelling the task it
     * held, so an earlier query keeps running and still reports to its callback.
     */
    private AsyncQueryTask<HashMap<AreaBean, Integer>> areaCountTask;
    private AsyncQueryTask<HashMap<PlateBean, Integer>> plateCountTask;
    private AsyncQueryTask<ArrayList<ProjectBrief>> projectTask;

    /**
     * Read only when a load starts, so changing a callback later does not affect a task already
     * running.
     */
    private AsyncQueryTask.ResultCallback<HashMap<AreaBean, Integer>> areaCountCallback;
    private AsyncQueryTask.ResultCallback<HashMap<PlateBean, Integer>> plateCountCallback;
    private AsyncQueryTask.ResultCallback<ArrayList<ProjectBrief>> projectCallback;

    public AsyncQueryTask.ResultCallback<HashMap<AreaBean, Integer>> getAreaCountCallback() {
        return areaCountCallback;
    }

    public void setAreaCountCallback(AsyncQueryTask.ResultCallback<HashMap<AreaBean, Integer>> areaCountCallback) {
        this.areaCountCallback = areaCountCallback;
    }

    public AsyncQueryTask.ResultCallback<HashMap<PlateBean, Integer>> getPlateCountCallback() {
        return plateCountCallback;
    }

    public void setPlateCountCallback(AsyncQueryTask.ResultCallback<HashMap<PlateBean, Integer>> plateCountCallback) {
        this.plateCountCallback = plateCountCallback;
    }

    public AsyncQueryTask.ResultCallback<ArrayList<ProjectBrief>> getProjectCallback() {
        return projectCallback;
    }

    public void setProjectCallback(AsyncQueryTask.ResultCallback<ArrayList<ProjectBrief>> projectCallback) {
        this.projectCallback = projectCallback;
    }

    public void loadAreaCounts() {
        // Resolves the no-argument GetProjectCountAreaLevel. The task casts its result to the area
        // count map.
        MethodSignature signature = new MethodSignature(IConditionSearchImpl.class, "GetProjectCountAreaLevel");
        ApiCall apiCall = new ApiCall(IConditionSearchImpl.getInstance(), signature);
        areaCountTask = new AsyncQueryTask<>();
        areaCountTask.setCallback(areaCountCallback);
        areaCountTask.execute(apiCall);
    }

    public void loadPlateCounts() {
        MethodSignature signature = new MethodSignature(IConditionSearchImpl.class, "GetProjectCountPlateLevel");
        ApiCall apiCall = new ApiCall(IConditionSearchImpl.getInstance(), signature);
        plateCountTask = new AsyncQueryTask<>();
        plateCountTask.setCallback(plateCountCallback);
        plateCountTask.execute(apiCall);
    }

    public void loadPlateCountsFor(Set<Long> areaIds) {
        // Passing Set.class selects the overload that takes a set, and the area id set is passed
        // as the call's argument.
        MethodSignature signature = new MethodSignature(IConditionSearchImpl.class, "GetProjectCountPlateLevel", Set.class);
        ApiCall apiCall = new ApiCall(IConditionSearchImpl.getInstance(), signature, areaIds);
        plateCountTask = new AsyncQueryTask<>();
        plateCountTask.setCallback(plateCountCallback);
        plateCountTask.execute(apiCall);
    }

    public void updateBounds(Double southLat, Double northLat, Double westLon, Double eastLon) {
    }

    public void loadProjectsFromPlate(Long plateId) {
        // Long.class picks the single-plate overload, and the boxed plateId is the argument.
        MethodSignature signature = new MethodSignature(IConditionSearchImpl.class, "SearchProjectsFromPlate",
                Long.class);
        ApiCall apiCall = new ApiCall(IConditionSearchImpl.getInstance(), signature, plateId);
        projectTask = new AsyncQueryTask<>();
        projectTask.setCallback(projectCallback);
        projectTask.execute(apiCall);
    }

    public void loadAllProjects() {
        // Same method name with no parameter types, which selects the overload without arguments.
        MethodSignature signature = new MethodSignature(IConditionSearchImpl.class, "SearchProjectsFromPlate");
        ApiCall apiCall = new ApiCall(IConditionSearchImpl.getInstance(), signature);
        projectTask = new AsyncQueryTask<>();
        projectTask.setCallback(projectCallback);
        projectTask.execute(apiCall);
    }

    public void loadProjectsFor(Set<Long> plateIds) {
        MethodSignature signature = new MethodSignature(IConditionSearchImpl.class, "SearchProjectsFromPlate",
                Set.class);
        ApiCall apiCall = new ApiCall(IConditionSearchImpl.getInstance(), signature, plateIds);
        projectTask = new AsyncQueryTask<>();
        projectTask.setCallback(projectCallback);
        projectTask.execute(apiCall);
    }

    public void cancelAreaCounts() {
        // cancel(true) may interrupt the worker. A cancelled AsyncTask skips onPostExecute, so its
        // callback is not called. Before the first load the field is null and nothing happens.
        if (areaCountTask != null) areaCountTask.cancel(true);
    }

    public void cancelPlateCounts() {
        if (plateCountTask != null) plateCountTask.cancel(true);
    }

    public void cancelProjects() {
        if(projectTask != null) projectTask.cancel(true);
    }

}
