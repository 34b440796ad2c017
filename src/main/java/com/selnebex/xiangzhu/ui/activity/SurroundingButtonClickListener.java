/*
 * Click listener that opens navigation in MapSurroundingActivity_ through openNavigation, whatever
 * view was clicked.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class SurroundingButtonClickListener implements View.OnClickListener {
    final MapSurroundingActivity_ activity;

    SurroundingButtonClickListener(MapSurroundingActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openNavigation();
    }
}
