/*
 * Applies route-plan outcomes to RouteSearchPresenter. The progress dialog is closed in both
 * cases, and the result, or null on error, becomes the presenter's routeAdapter. The map view is
 * then asked to show the detail for that route type together with the brief.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.widget.Toast;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.prsenter.second.route.DrivingRouteAdapter;
import com.selnebex.xiangzhu.prsenter.second.route.RoutePlanAdapter;
import com.selnebex.xiangzhu.prsenter.second.route.TransitRouteAdapter;
import com.selnebex.xiangzhu.prsenter.second.route.WalkingRouteAdapter;
import com.selnebex.xiangzhu.utils.DialogUtils;

/**
 * Presenter的具体实现
 * * <p/>
 * 回调
 *
 */
class RouteCallbackAdapter implements RoutePlanPresenter.RoutePlanCallback {
    final RouteSearchPresenter host;

    RouteCallbackAdapter(RouteSearchPresenter presenter) {
        host = presenter;
    }

    @Override
    public void onRouteSuccess(RoutePlanAdapter result, ProjectBrief brief) {
        DialogUtils.dismiss();
        host.routeAdapter = result;
        notifyBrief(brief);
    }

    @Override
    public void onRouteError(Exception e, ProjectBrief brief) {
        // With routeAdapter set to null, notifyBrief matches none of its type checks, so an error
        // shows no route detail and only the toast appears.
        host.routeAdapter = null;
        DialogUtils.dismiss();
        notifyBrief(brief);
        Toast.makeText(host.context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void notifyBrief(ProjectBrief brief){
        // Only the three known adapter subtypes produce a detail view; any other adapter type is
        // stored but not shown.
        if (host.routeAdapter instanceof WalkingRouteAdapter)
            host.mapView.showWalkingDetail((WalkingRouteAdapter) host.routeAdapter,brief);
        else if (host.routeAdapter instanceof TransitRouteAdapter)
            host.mapView.showTransitDetail((TransitRouteAdapter) host.routeAdapter,brief);
        else if (host.routeAdapter instanceof DrivingRouteAdapter)
            host.mapView.showRouteDetail((DrivingRouteAdapter) host.routeAdapter,brief);
    }
}
