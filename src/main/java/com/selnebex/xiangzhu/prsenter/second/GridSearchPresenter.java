/*
 * Runs a grid search around a map point and turns the property ids the server returns into
 * ProjectBrief lists. search sends conditions built from the point through GridComputingApi.
 * GridSearchRequestAdapter receives the result and starts a GridSearchTask, which loads briefs off
 * the main thread, attaches each commute time and hands the list to the single GridSearchCallback.
 * The task and callback fields are package-private so the adapter can replace the running task and
 * forward errors.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.model.bean.GridComputingConditions;
import com.selnebex.xiangzhu.model.bean.GridComputingResult;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.IKeywordSearchImpl;
import com.selnebex.xiangzhu.prsenter.second.error.StateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 网格计算相关检索类
 *
 */
public class GridSearchPresenter {

    /**
     * Holds at most one running task; the adapter cancels the previous task before storing a new
     * one here.
     */
    GridSearchTask task;
    GridSearchCallback callback;

    private GridComputingApi requester;
    private Context context;

    private GridComputingApi.GridComputingCallback callbackAdapter = new GridSearchRequestAdapter(this);

    private GridSearchPresenter(Context context) {
        this.context = context;
        requester = GridComputingApi.create(context);
        requester.setCallback(callbackAdapter);
    }

    public static GridSearchPresenter create(Context context) {
        return new GridSearchPresenter(context);
    }

    /**
     * 根据 坐标 搜索请求服务端
     */
    public void search(LatLng latLng) {
        requester.request(GridComputingConditions.buildGridComputingConditions(latLng));
    }

    public void setCallback(GridSearchCallback callback) {
        this.callback = callback;
    }

    public interface GridSearchCallback {

        void onProjectsLoaded(LatLng mapLocation, ArrayList<ProjectBrief> briefList);

        void onError(LatLng mapLocation, Exception e);
    }

    public class GridSearchTask extends AsyncTask<Set<Long>, Void, ArrayList<ProjectBrief>> {
        private LatLng location;
        private GridComputingResult result;

        public GridSearchTask(LatLng location, GridComputingResult result) {
            this.location = location;
            this.result = result;
        }

        @Override
        protected ArrayList<ProjectBrief> doInBackground(Set<Long>... values) {
            return queryProjects(values);
        }

        /**
         * Asks IKeywordSearchImpl for briefs for the id set in values[0], indexes them by Id, then
         * copies takeTime from each result row onto the matching brief. Rows whose propertyId has
         * no brief are skipped. For example, ids {7, 9} where only 7 has a brief give a one-item
         * list carrying 7's time.
         */
        protected ArrayList<ProjectBrief> queryProjects(Set<Long>... values) {
            //请求精简对象
            ArrayList<ProjectBrief> briefList = IKeywordSearchImpl.getInstance().GetProjectsBrief(values[0], 3);
            //将精简对象存入HashMap
            HashMap<Long, ProjectBrief> bs = new HashMap<>();
            for (ProjectBrief brief : briefList) {
                bs.put(brief.Id, brief);
            }
            // 为每个xm对应上通勤时间
            for (GridComputingResult.InfoBean item : result.data) {
                ProjectBrief pb = bs.get(item.propertyId);
                if (pb != null)
                    pb.TimeCost = item.takeTime;
            }
            return briefList;
        }

        @Override
        protected void onPostExecute(ArrayList<ProjectBrief> briefs) {
            onProjectsReady(briefs);
        }

        /**
         * Runs on the main thread after the background query. An empty brief list becomes a
         * StateException with the same message used for an empty server result, so the UI sees one
         * error for both cases.
         */
        protected void onProjectsReady(ArrayList<ProjectBrief> briefs) {
            if (callback != null) {
                if (briefs.size() == 0)
                    callback.onError(location, new StateException("当前区域没有符合条件的楼盘"));
                else
                    callback.onProjectsLoaded(location, briefs);  //直接显示返回数据
            }
        }
    }
}
