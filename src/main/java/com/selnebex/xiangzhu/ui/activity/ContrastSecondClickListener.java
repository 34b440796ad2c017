/*
 * Click listener that moves the given ProjectContrastActivity_ to its second tab by calling
 * selectTab2. It does not read the clicked view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ContrastSecondClickListener implements View.OnClickListener {

    final ProjectContrastActivity_ activity;

    ContrastSecondClickListener(ProjectContrastActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab2();
    }
}
