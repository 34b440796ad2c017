/*
 * Click handler that passes every click, whichever view it comes from, to the activity's
 * onBeginContrastClick.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ProjectContrastAddClickListener implements View.OnClickListener {
    final ProjectContrastListActivity_ activity;
    ProjectContrastAddClickListener(ProjectContrastListActivity_ activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        this.activity.onBeginContrastClick();
    }
}
