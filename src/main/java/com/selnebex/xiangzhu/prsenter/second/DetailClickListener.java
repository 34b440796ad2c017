/*
 * Forwards any click on the attached view to the held panel's onDetailClick.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.view.View;

class DetailClickListener implements View.OnClickListener {

    final RoutePlanPanel_ panel;

    DetailClickListener(RoutePlanPanel_ panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onDetailClick();
    }
}
