/*
 * Handles the education panel's OK button. applyFilter saves each block's selection, and hide
 * makes the panel invisible and posts FilterBarResetEvent. EducationFilterPanelOkEvent is posted
 * last.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

import com.selnebex.xiangzhu.model.event.EducationFilterPanelOkEvent;

import de.greenrobot.event.EventBus;

class EducationOkClickListener
    implements android.view.View.OnClickListener
{

    final EducationFilterPanelFragment owner;

    EducationOkClickListener(EducationFilterPanelFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.applyFilter();
        owner.hide();
        EventBus.getDefault().post(new EducationFilterPanelOkEvent());
    }
}
