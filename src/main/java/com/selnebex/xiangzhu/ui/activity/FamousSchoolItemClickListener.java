/*
 * Applies one filter choice when tapped: the string at position in items is passed with its
 * category to applyFilter, then the filter panel is hidden.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import java.util.ArrayList;

class FamousSchoolItemClickListener implements View.OnClickListener {
    final FamousSchoolActivity activity;
    final ArrayList items;
    final int position;
    final int category;

    FamousSchoolItemClickListener(FamousSchoolActivity activity, ArrayList items, int position, int category) {
        this.activity = activity;
        this.items = items;
        this.position = position;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // items must hold Strings at this position; any other element type fails the cast.
        activity.applyFilter((String) items.get(position), category);
        activity.filterLayout.setVisibility(View.GONE);
    }
}
