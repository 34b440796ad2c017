/*
 * Forwards any click on the attached view to the held panel's onTab2Click.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.view.View;

class Tab2ClickListener implements View.OnClickListener {

    final RoutePlanPanel_ panel;

    Tab2ClickListener(RoutePlanPanel_ panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onTab2Click();
    }
}
