/*
 * Click listener that only swaps the map screen's location button to the location_icon02 image; it
 * starts no locating itself.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.selnebex.xiangzhu.R;

class MapLocationIconClickListener implements View.OnClickListener {

    final MapPageActivity activity;

    MapLocationIconClickListener(MapPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.locationButton.setImageResource(R.drawable.location_icon02);
    }
}
