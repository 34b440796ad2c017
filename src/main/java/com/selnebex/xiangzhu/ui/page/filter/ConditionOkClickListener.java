/*
 * Handles the condition panel's OK button. It saves the blocks through applyFilter, hides the
 * panel, records a project search with UserActionRecorder, and then posts
 * ConditionFilterPanelOkEvent on the default EventBus.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.model.event.ConditionFilterPanelOkEvent;

import de.greenrobot.event.EventBus;

class ConditionOkClickListener
    implements android.view.View.OnClickListener
{

    final ConditionFilterPanelFragment owner;

    ConditionOkClickListener(ConditionFilterPanelFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.applyFilter();
        owner.hide();
        UserActionRecorder.INSTANCE.searchProject();
        EventBus.getDefault().post(new ConditionFilterPanelOkEvent());
    }
}
