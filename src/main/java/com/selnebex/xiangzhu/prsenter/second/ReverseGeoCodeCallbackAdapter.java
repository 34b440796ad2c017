/*
 * Handles reverse-geocoding outcomes for RouteSearchPresenter. A successful result shows the
 * street name from its address detail on the map view. A failure closes the progress dialog, shows
 * the unknown-route text, toasts the exception message and clears the presenter's overlays.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.widget.Toast;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.DialogUtils;

/**
 * Presenter的具体实现
 * * <p/>
 * 回调
 *
 */
class ReverseGeoCodeCallbackAdapter implements GeocodeManager.ReverseGeoCodeCallback {
    final RouteSearchPresenter host;

    ReverseGeoCodeCallbackAdapter(RouteSearchPresenter presenter) {
        host = presenter;
    }

    @Override
    public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
        ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
        host.mapView.showMessage(detail.street);
    }

    @Override
    public void onError(Exception e) {
        DialogUtils.dismiss();
        host.mapView.showMessage(host.context.getString(R.string.traffic_unknown_route));
        Toast.makeText(host.context, e.getMessage(), Toast.LENGTH_SHORT).show();
        host.clearOverlays();
    }
}
