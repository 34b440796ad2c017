/*
 * Click listener that moves the given ProjectContrastActivity_ to its first tab by calling
 * selectTab1. It does not read the clicked view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ContrastFirstClickListener implements View.OnClickListener {

    final ProjectContrastActivity_ activity;

    ContrastFirstClickListener(ProjectContrastActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab1();
    }
}
