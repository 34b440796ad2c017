/*
 * Wraps one Baidu RoutePlanSearch to plan walking, transit or driving routes between the nodes of
 * a RouteRetrieval, and reports each outcome with the ProjectBrief it was requested for. Each
 * search method stores the brief in a shared field before it issues the asynchronous request. The
 * inner listener reads that field when the result arrives, wraps a good result in the matching
 * RoutePlanAdapter subtype and passes it to the single RoutePlanCallback. Null or failed results
 * become a StateException. Transit results are first trimmed to the lines in which every step has
 * at least two waypoints.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.content.Context;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.RouteRetrieval;
import com.selnebex.xiangzhu.prsenter.second.error.StateException;
import com.selnebex.xiangzhu.prsenter.second.route.DrivingRouteAdapter;
import com.selnebex.xiangzhu.prsenter.second.route.RoutePlanAdapter;
import com.selnebex.xiangzhu.prsenter.second.route.TransitRouteAdapter;
import com.selnebex.xiangzhu.prsenter.second.route.WalkingRouteAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图路径规划类（专用 param ）
 *
 */
public class RoutePlanPresenter {

    RoutePlanCallback callback;

    RoutePlanSearch search;
    OnGetRoutePlanResultListener listener;
    Context context;
    /**
     * Holds only the most recent brief. If a second search starts before the first result arrives,
     * the first result is reported with the second brief.
     */
    ProjectBrief brief;

    private RoutePlanPresenter(Context context) {
        this.context = context;
        listener = new RoutePlanResultListener();
        search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(listener);
    }

    public static RoutePlanPresenter create(Context context) {
        return new RoutePlanPresenter(context);
    }

    /**
     * @param r    新建路线检索参数对象
     * @param brief 楼盘数据
     */
    public void searchDriving(RouteRetrieval r, ProjectBrief brief) {
        this.brief = brief;
        search.drivingSearch(new DrivingRoutePlanOption().from(r.stNode).to(r.enNode));
    }

    /**
     * @param r    新建路线检索参数对象
     * @param brief 楼盘数据
     */
    public void searchTransit(RouteRetrieval r, ProjectBrief brief) {
        this.brief = brief;
        // Transit is the only mode that passes r.city; walking and driving use just the start and
        // end nodes.
        search.transitSearch(new TransitRoutePlanOption().from(r.stNode).to(r.enNode).city(r.city));
    }

    /**
     * @param r    新建路线检索参数对象
     * @param brief 楼盘数据
     */
    public void searchWalking(RouteRetrieval r, ProjectBrief brief) {
        this.brief = brief;
        search.walkingSearch(new WalkingRoutePlanOption().from(r.stNode).to(r.enNode));
    }

    /**
     * 设置数据回调方法
     */
    public void setCallback(RoutePlanCallback callback) {
        this.callback = callback;
    }

    public interface RoutePlanCallback {
        /**
         * @param result 路线规划结果(徒步/公交/驾车)
         */
        void onRouteSuccess(RoutePlanAdapter result, ProjectBrief brief);

        void onRouteError(Exception e, ProjectBrief brief);
    }

    public class RoutePlanResultListener implements OnGetRoutePlanResultListener {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            if (callback != null) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
                    callback.onRouteError(new StateException("没有匹配的路线规划"), brief);
                else callback.onRouteSuccess(new WalkingRouteAdapter(result), brief);
            }
        }

        // 只保留每一步都至少有两个路径点的线路
        private <T extends RouteLine<U>, U extends RouteStep>
        void filterValidRoutes(List<T> lines) {
            // Builds the kept lines separately, then clears and refills the given list, so the
            // caller's list object is changed in place. For example, take one line whose steps
            // have 3 and 2 waypoints and another whose steps have 4 and 1: only the first line is
            // kept.
            ArrayList<T> validRoutes = new ArrayList<>();
            for (T item : lines) {
                boolean valid = true;
                for (U item_ : item.getAllStep()) {
                    // One step with fewer than two points is enough to drop the whole line, and
                    // the inner loop stops there.
                    if (item_.getWayPoints().size() < 2) {
                        valid = false;
                        break;
                    }
                }
                if (valid) validRoutes.add(item);
            }
            lines.clear();
            lines.addAll(validRoutes);
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            if (callback != null) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
                    callback.onRouteError(new StateException("没有匹配的路线规划"), brief);
                else {
                    // Filtering happens before the adapter is built. Even if every line is
                    // dropped, the result still goes to onRouteSuccess, not onRouteError.
                    filterValidRoutes(result.getRouteLines());
                    callback.onRouteSuccess(new TransitRouteAdapter(result), brief);
                }
            }
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (callback != null) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR)
                    callback.onRouteError(new StateException("没有匹配的路线规划"), brief);
                else callback.onRouteSuccess(new DrivingRouteAdapter(result), brief);
            }
        }
    }
}
