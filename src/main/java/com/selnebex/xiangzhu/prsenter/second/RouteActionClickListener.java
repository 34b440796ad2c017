/*
 * Forwards any click on the attached view to the held panel's onNavigateClick.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.view.View;

class RouteActionClickListener implements View.OnClickListener {

    final RoutePlanPanel_ panel;

    RouteActionClickListener(RoutePlanPanel_ panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onNavigateClick();
    }
}
