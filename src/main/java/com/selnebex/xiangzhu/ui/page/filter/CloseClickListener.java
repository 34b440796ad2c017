/*
 * Closes the condition filter panel: a click calls ConditionFilterPanelFragment.hide, which makes
 * the panel invisible and posts a FilterBarResetEvent.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

class CloseClickListener
    implements android.view.View.OnClickListener
{

    final ConditionFilterPanelFragment owner;

    CloseClickListener(ConditionFilterPanelFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.hide();
    }
}
