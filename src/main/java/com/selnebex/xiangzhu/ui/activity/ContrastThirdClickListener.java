/*
 * Click listener that moves the given ProjectContrastActivity_ to its third tab by calling
 * selectTab3. It does not read the clicked view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ContrastThirdClickListener implements View.OnClickListener {

    final ProjectContrastActivity_ activity;

    ContrastThirdClickListener(ProjectContrastActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectTab3();
    }
}
