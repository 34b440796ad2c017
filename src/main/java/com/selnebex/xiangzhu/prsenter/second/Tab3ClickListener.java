/*
 * Forwards any click on the attached view to the held panel's onTab3Click.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.view.View;

class Tab3ClickListener implements View.OnClickListener {

    final RoutePlanPanel_ panel;

    Tab3ClickListener(RoutePlanPanel_ panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onTab3Click();
    }
}
