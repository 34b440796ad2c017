/*
 * Receives forward-geocoding outcomes for RouteSearchPresenter and works on its fields directly. A
 * found location clears the overlays, sets the pending flag and hands the coordinate to the
 * presenter's search service. A failure closes the progress dialog, shows the unknown-route text
 * and a toast, then clears overlays.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.widget.Toast;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.DialogUtils;

/**
 * Presenter的具体实现
 * * <p/>
 * 回调
 *
 */
class GeoCodeCallbackAdapter implements GeocodeManager.GeoCodeCallback {
    final RouteSearchPresenter host;

    GeoCodeCallbackAdapter(RouteSearchPresenter presenter) {
        host = presenter;
    }

    @Override
    public void onGeoCodeResult(GeoCodeResult result) {
        host.clearOverlays();
        host.pendingSearch = true;
        host.searchService.search(result.getLocation());
    }

    @Override
    public void onError(Exception e) {
        DialogUtils.dismiss();
        host.mapView.showMessage(host.context.getString(R.string.traffic_unknown_route));
        Toast.makeText(host.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        host.clearOverlays();
    }
}
