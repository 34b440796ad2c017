/*
 * Handles the trip panel's OK button: saves the filters, hides the panel, records a search through
 * UserActionRecorder, then posts TrafficFilterPanelOkEvent once the selections are saved.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.model.event.TrafficFilterPanelOkEvent;

import de.greenrobot.event.EventBus;

class TripOkListener implements View.OnClickListener {
    final TripFilterPanel panel;

    TripOkListener(TripFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.applyFilters();
        panel.hide();
        UserActionRecorder.INSTANCE.searchProject();
        EventBus.getDefault().post(new TrafficFilterPanelOkEvent());
    }
}
