/*
 * Coordinate callback that wraps each received point in a PositionInfo built with the string "0"
 * and puts it under the key "MarkerExtraInfo" in a Bundle created for that call.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.model.bean.PositionInfo;
import com.selnebex.xiangzhu.map.GeoCoderHelper;

class MapPositionCallback implements GeoCoderHelper.LatLngListener {
    final MapPageActivity activity;

    MapPositionCallback(MapPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLatLng(LatLng latLng) {
        Bundle argument = new Bundle();
        argument.putSerializable("MarkerExtraInfo", new PositionInfo("0", latLng));
    }
}
