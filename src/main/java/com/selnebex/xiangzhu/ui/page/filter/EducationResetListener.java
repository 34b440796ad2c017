/*
 * Click handler for the reset button; it sets the selections to unlimited but leaves the panel
 * open.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

class EducationResetListener implements View.OnClickListener {
    final EducationFilterPanel panel;

    EducationResetListener(EducationFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.resetFilters();
    }
}
