/*
 * Handles the price panel's OK button: saves the filters, hides the panel, records a search
 * through UserActionRecorder, then posts PriceFilterPanelOkEvent after the selections are saved.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.model.event.PriceFilterPanelOkEvent;

import de.greenrobot.event.EventBus;

class PriceOkListener implements View.OnClickListener {
    final PriceFilterPanel panel;

    PriceOkListener(PriceFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.applyFilters();
        panel.hide();
        UserActionRecorder.INSTANCE.searchProject();
        EventBus.getDefault().post(new PriceFilterPanelOkEvent());
    }
}
