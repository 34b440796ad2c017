/*
 * Handler that takes location results for NearBySearchActivity as messages with what 6 carrying a
 * BDLocation. Messages with other codes are ignored.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

class NearByLocationHandler extends Handler {
    final NearBySearchActivity activity;

    NearByLocationHandler(NearBySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6: {
                BDLocation tmpLocation = (BDLocation) msg.obj;
                double mapX = tmpLocation.getLatitude();
                double mapY = tmpLocation.getLongitude();
                // When both coordinates equal Double.MIN_VALUE, the result counts as no fix. A
                // real fix is stored as currentLocation, and then stopLocation is called.
                boolean locationEnable = !(mapX == Double.MIN_VALUE && mapY == Double.MIN_VALUE);
                if (locationEnable) {
                    activity.currentLocation = new LatLng(mapX, mapY);
                    activity.locator.stopLocation();
                }
                break;
            }
        }
    }
}
