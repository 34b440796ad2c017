/*
 * Reset button handler for the condition panel: a click calls resetFilter, resetting every block
 * while leaving the panel visible.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

class ResetClickListener
    implements android.view.View.OnClickListener
{

    final ConditionFilterPanelFragment owner;

    ResetClickListener(ConditionFilterPanelFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.resetFilter();
    }
}
