/*
 * Reset button handler for the education panel: a click calls resetFilter, which sets every block
 * to unlimited without hiding the panel.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

class EducationResetClickListener
    implements android.view.View.OnClickListener
{

    final EducationFilterPanelFragment owner;

    EducationResetClickListener(EducationFilterPanelFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.resetFilter();
    }
}
