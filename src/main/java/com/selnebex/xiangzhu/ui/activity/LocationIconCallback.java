/*
 * Coordinate callback that switches MapPageActivity's location button to the location_icon02 image
 * once a point arrives.
 */
package com.selnebex.xiangzhu.ui.activity;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.map.GeoCoderHelper;

class LocationIconCallback implements GeoCoderHelper.LatLngListener {
    final MapPageActivity activity;

    LocationIconCallback(MapPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLatLng(LatLng latLng) {

        // A null point leaves the button's image unchanged.
        if (latLng != null) {
            activity.locationButton.setImageResource(R.drawable.location_icon02);
        }
    }
}
