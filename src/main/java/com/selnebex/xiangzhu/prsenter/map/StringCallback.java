/*
 * Passes a resolved address string directly to the view as a message.
 */
package com.selnebex.xiangzhu.prsenter.map;

import com.selnebex.xiangzhu.map.GeoCoderHelper;

class StringCallback implements GeoCoderHelper.AddressListener {

    final TrafficRoutePresenter presenter;

    StringCallback(TrafficRoutePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAddress(String address) {
        presenter.view.showMessage(address);
    }
}
