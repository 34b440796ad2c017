/*
 * Starts asynchronous queries against IEducationSearchImpl. Each load names a method and its
 * parameter types in a MethodSignature, wraps it with the singleton and any argument in an
 * ApiCall, and runs it on a new AsyncQueryTask. A callback must be set before its load method
 * runs, because the task receives the callback when created and later setter calls do not reach
 * it. Starting a load replaces that kind's task field, so its cancel method reaches only the most
 * recent task. Several loads first record a user-action event.
 */
package com.selnebex.xiangzhu.map.overlay2;

import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask;
import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask.ResultCallback;
import com.selnebex.xiangzhu.model.bean.CountyBean;
import com.selnebex.xiangzhu.model.bean.PositionBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.IEducationSearchImpl;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.utils.reflect.ApiCall;
import com.selnebex.xiangzhu.utils.reflect.MethodSignature;

import java.util.ArrayList;
import java.util.HashMap;

public class StatisticsLoader {
    private AsyncQueryTask<HashMap<PositionBean, Integer>> positionCountTask;
    private AsyncQueryTask<HashMap<CountyBean, Integer>> countyCountTask;
    /**
     * Shared by all four school-list loads, so starting one replaces another's handle and
     * cancelSchools stops only the latest.
     */
    private AsyncQueryTask<ArrayList<SchoolBrief>> schoolTask;
    private AsyncQueryTask<ArrayList<ProjectBrief>> projectTask;

    private ResultCallback<HashMap<PositionBean, Integer>> positionCountCallback;
    private ResultCallback<HashMap<CountyBean, Integer>> countyCountCallback;
    private ResultCallback<ArrayList<SchoolBrief>> schoolCallback;
    private ResultCallback<ArrayList<ProjectBrief>> projectCallback;

    public ResultCallback<HashMap<PositionBean, Integer>> getPositionCountCallback() {
        return positionCountCallback;
    }

    public void setPositionCountCallback(ResultCallback<HashMap<PositionBean, Integer>> positionCountCallback) {
        this.positionCountCallback = positionCountCallback;
    }

    public void setCountyCountCallback(ResultCallback<HashMap<CountyBean, Integer>> countCallback) {
        this.countyCountCallback = countCallback;
    }

    public ResultCallback<ArrayList<SchoolBrief>> getSchoolCallback() {
        return schoolCallback;
    }

    public void setSchoolCallback(ResultCallback<ArrayList<SchoolBrief>> schoolCallback) {
        this.schoolCallback = schoolCallback;
    }

    public ResultCallback<ArrayList<ProjectBrief>> getProjectCallback() {
        return projectCallback;
    }

    public void setProjectCallback(ResultCallback<ArrayList<ProjectBrief>> projectCallback) {
        this.projectCallback = projectCallback;
    }

    public void loadPositionCounts() {
        MethodSignature signature = new MethodSignature(IEducationSearchImpl.class, "GetSchoolCountPositionLevel");
        ApiCall apiCall = new ApiCall(IEducationSearchImpl.getInstance(), signature);
        positionCountTask = new AsyncQueryTask<>();
        positionCountTask.setCallback(positionCountCallback);
        positionCountTask.execute(apiCall);
    }

    public void loadSchools(Long positionID) {
        // Listing Long.class selects the SearchSchool overload that takes a position id;
        // loadAllSchools uses the no-argument form.
        MethodSignature signature = new MethodSignature(IEducationSearchImpl.class, "SearchSchool", Long.class);
        ApiCall apiCall = new ApiCall(IEducationSearchImpl.getInstance(), signature, positionID);
        schoolTask = new AsyncQueryTask<>();
        schoolTask.setCallback(schoolCallback);
        schoolTask.execute(apiCall);
    }

    public void loadAllSchools() {
        MethodSignature signature = new MethodSignature(IEducationSearchImpl.class, "SearchSchool");
        ApiCall apiCall = new ApiCall(IEducationSearchImpl.getInstance(), signature);
        schoolTask = new AsyncQueryTask<>();
        schoolTask.setCallback(schoolCallback);
        schoolTask.execute(apiCall);
    }

    public void loadProjects(Long schoolId) {
        // Records a project search action before querying.
        UserActionRecorder.INSTANCE.searchProject();
        MethodSignature signature = new MethodSignature(IEducationSearchImpl.class, "SearchProjectsBySchoolId", Long.class);
        ApiCall apiCall = new ApiCall(IEducationSearchImpl.getInstance(), signature, schoolId);
        projectTask = new AsyncQueryTask<>();
        projectTask.setCallback(projectCallback);
        projectTask.execute(apiCall);
    }

    public void loadCountyCounts() {
        // A filter snapshot is recorded on every county count load, which CountyState starts on
        // each enter or reload.
        UserActionRecorder.INSTANCE.recordFilterSnapshot();
        MethodSignature signature = new MethodSignature(IEducationSearchImpl.class, "GetSchoolCountCountyLevel");
        ApiCall apiCall = new ApiCall(IEducationSearchImpl.getInstance(), signature);
        countyCountTask = new AsyncQueryTask<>();
        countyCountTask.setCallback(countyCountCallback);
        countyCountTask.execute(apiCall);
    }

    /**
     * Uses the same school callback and task field as the other school loads.
     */
    public void loadSchoolsOfCounty(Long countyId) {
        UserActionRecorder.INSTANCE.recordFilterSnapshot();
        MethodSignature signature = new MethodSignature(IEducationSearchImpl.class, "SearchSchoolOfCounty", Long.class);
        ApiCall apiCall = new ApiCall(IEducationSearchImpl.getInstance(), signature, countyId);
        schoolTask = new AsyncQueryTask<>();
        schoolTask.setCallback(schoolCallback);
        schoolTask.execute(apiCall);
    }

    public void loadAllSchoolsOfCounty() {
        UserActionRecorder.INSTANCE.recordFilterSnapshot();
        MethodSignature signature = new MethodSignature(IEducationSearchImpl.class, "SearchSchoolOfCounty");
        ApiCall apiCall = new ApiCall(IEducationSearchImpl.getInstance(), signature);
        schoolTask = new AsyncQueryTask<>();
        schoolTask.setCallback(schoolCallback);
        schoolTask.execute(apiCall);
    }

    public void cancelPositionCount() {
        if (positionCountTask != null) {
            positionCountTask.cancel(true);
        }
    }

    /**
     * Null before the first county load, in which case nothing happens; otherwise cancel(true) may
     * interrupt the running query.
     */
    public void cancelCountyCount() {
        if (countyCountTask != null) {
            countyCountTask.cancel(true);
        }
    }

    public void cancelSchools() {
        if (schoolTask != null) {
            schoolTask.cancel(true);
        }
    }

    public void cancelProjects() {
        if (projectTask != null) {
            projectTask.cancel(true);
        }
    }
}
