/*
 * Handles the back button on the traffic room screen. One press closes every open overlay: the
 * dialog, the route plan panel and the filter panel. The activity finishes only when none of them
 * was open.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.view.View;

import com.selnebex.xiangzhu.ui.pageblock.trafficroom.TrafficRoomCommonHead;
import com.selnebex.xiangzhu.utils.DialogUtils;

class BackPressListener implements TrafficRoomCommonHead.BaseTitlePageButtonListener {

    final TrafficRoomActivityTest activity;

    BackPressListener(TrafficRoomActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick() {
        // Any dismissal below clears this flag, so the press is spent on closing overlays and the
        // activity stays open.
        boolean needFinish = true;
        if (DialogUtils.isDialogShowing()) {
            DialogUtils.dismiss();
            needFinish = false;
        }
        if (activity.routePlanPanel.getVisibility() == View.VISIBLE) {
            activity.routePlanPanel.hidePanel();
            needFinish = false;
        }
        if (activity.filterPanel.isShown()) {
            activity.filterPanel.hide();
            needFinish = false;
        }
        if (needFinish) activity.finish();
    }
}
