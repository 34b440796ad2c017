/*
 * Receives route-planning results for one project, dismisses the progress dialog and passes the
 * result to the view method for its travel mode: walking, transit or driving. The project brief
 * goes along unchanged.
 */
package com.selnebex.xiangzhu.prsenter.map;

import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.utils.DialogUtils;

class RouteResultCallback implements RouteSearchPresenter.RouteSearchCallback {
    final TrafficRoutePresenter presenter;

    RouteResultCallback(TrafficRoutePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onWalkingRoute(WalkingRouteResult result, ProjectBrief proj) {
        DialogUtils.dismiss();
        presenter.view.showWalkingResult(result, proj);
    }

    @Override
    public void onTransitRoute(TransitRouteResult result, ProjectBrief proj) {
        DialogUtils.dismiss();
        presenter.view.showTransitResult(result, proj);
    }

    @Override
    public void onDrivingRoute(DrivingRouteResult result, ProjectBrief proj) {
        DialogUtils.dismiss();
        presenter.view.showDrivingResult(result, proj);
    }
}
