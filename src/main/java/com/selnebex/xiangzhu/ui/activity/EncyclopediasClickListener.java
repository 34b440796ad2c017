/*
 * Passes each click, with the clicked view, to the activity's onBackClick.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class EncyclopediasClickListener implements View.OnClickListener {
    final EncyclopediasActivity_ activity;

    EncyclopediasClickListener(EncyclopediasActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
