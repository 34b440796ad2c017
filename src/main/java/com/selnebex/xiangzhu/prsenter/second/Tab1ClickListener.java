/*
 * Forwards any click on the attached view to the held panel's onTab1Click.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.view.View;

class Tab1ClickListener implements View.OnClickListener {

    final RoutePlanPanel_ panel;

    Tab1ClickListener(RoutePlanPanel_ panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onTab1Click();
    }
}
