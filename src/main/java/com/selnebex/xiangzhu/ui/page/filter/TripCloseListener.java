/*
 * Close button handler for the trip panel; it hides the panel without saving any block selection.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

class TripCloseListener implements View.OnClickListener {
    final TripFilterPanel panel;

    TripCloseListener(TripFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.hide();
    }
}
