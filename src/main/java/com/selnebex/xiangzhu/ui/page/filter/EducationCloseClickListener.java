/*
 * Closes the education filter panel: a click calls EducationFilterPanelFragment.hide, which hides
 * the panel and posts a FilterBarResetEvent.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

class EducationCloseClickListener
    implements android.view.View.OnClickListener
{

    final EducationFilterPanelFragment owner;

    EducationCloseClickListener(EducationFilterPanelFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.hide();
    }
}
