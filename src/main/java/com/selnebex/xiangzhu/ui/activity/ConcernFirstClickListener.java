/*
 * Click listener that forwards any click on its view to the concern screen's onBackClick, without
 * looking at the view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ConcernFirstClickListener implements View.OnClickListener {
    final IntelligentChoiceRoomConcern_ concern;

    ConcernFirstClickListener(IntelligentChoiceRoomConcern_ concern) {
        this.concern = concern;
    }

    @Override
    public void onClick(View view) {
        concern.onBackClick();
    }
}
