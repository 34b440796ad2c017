/*
 * Handles the education panel's OK button: saves the filters, hides the panel, then posts
 * EducationFilterPanelOkEvent after the selections are saved and the panel is closed.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

import com.selnebex.xiangzhu.model.event.EducationFilterPanelOkEvent;

import de.greenrobot.event.EventBus;

class EducationOkListener implements View.OnClickListener {
    final EducationFilterPanel panel;

    EducationOkListener(EducationFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.applyFilters();
        panel.hide();
        EventBus.getDefault().post(new EducationFilterPanelOkEvent());
    }
}
