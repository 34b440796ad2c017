/*
 * Reset button handler for the trip panel; it sets the blocks to unlimited and leaves the panel
 * open.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

class TripResetListener implements View.OnClickListener {
    final TripFilterPanel panel;

    TripResetListener(TripFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.resetFilters();
    }
}
