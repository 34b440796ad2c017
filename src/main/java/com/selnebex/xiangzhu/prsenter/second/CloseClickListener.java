/*
 * Click handler that calls the panel presenter's showDrivingRoute with a null provider.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final RoutePlanPanel panel;

    CloseClickListener(RoutePlanPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.presenter.showDrivingRoute(null);
    }
}
