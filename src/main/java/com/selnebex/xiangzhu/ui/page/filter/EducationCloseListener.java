/*
 * Click handler for the education panel's close button; it hides the panel without saving any
 * block selection.
 */
package com.selnebex.xiangzhu.ui.page.filter;

import android.view.View;

class EducationCloseListener implements View.OnClickListener {
    final EducationFilterPanel panel;

    EducationCloseListener(EducationFilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.hide();
    }
}
