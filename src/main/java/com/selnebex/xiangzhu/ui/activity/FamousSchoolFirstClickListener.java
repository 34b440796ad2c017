/*
 * Sends each click, with the clicked view, to the activity's onFilterClick, which the other three
 * filter listeners also call.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class FamousSchoolFirstClickListener implements View.OnClickListener {
    final FamousSchoolActivity_ activity;

    FamousSchoolFirstClickListener(FamousSchoolActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFilterClick(v);
    }
}
