/*
 * Dispatches the map screen's refresh click by pageId. Pages 1010 and 1011 refresh the current
 * project map, page 1020 pauses the school map if it is loading, and any other page does nothing.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class MapRefreshClickListener implements View.OnClickListener {

    final MapPageActivity activity;

    MapRefreshClickListener(MapPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.pageId == 1010
                || activity.pageId == 1011) {
            activity.projectMapController.refreshCurrent();
        } else if (activity.pageId == 1020) {
            activity.schoolMapController.pauseIfLoading();
        }
    }
}
