/*
 * Finishes the welcome screen on any click of the view it is attached to.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class WelcomeCloseListener implements View.OnClickListener {
    private final WelcomeUI ui;

    WelcomeCloseListener(WelcomeUI ui) {
        this.ui = ui;
    }

    @Override
    public void onClick(View view) {
        ui.finish();
    }
}
