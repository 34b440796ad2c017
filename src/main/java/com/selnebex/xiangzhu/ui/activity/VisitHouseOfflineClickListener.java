/*
 * Forwards any click on the view it is attached to straight to the visit-house-offline activity's
 * onVisitorNumberCancelClick handler; the clicked view is ignored.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class VisitHouseOfflineClickListener implements View.OnClickListener {
    private final VisitHouseOfflineActivity_ activity;

    VisitHouseOfflineClickListener(VisitHouseOfflineActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onVisitorNumberCancelClick();
    }
}
