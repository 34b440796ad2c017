/*
 * Click listener that forwards any click on its view to the result screen's onlineConsultation,
 * without examining the view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ResultSecondClickListener implements View.OnClickListener {
    final IntelligentChoiceRoomResult_ concern;

    ResultSecondClickListener(IntelligentChoiceRoomResult_ concern) {
        this.concern = concern;
    }

    @Override
    public void onClick(View view) {
        concern.onlineConsultation();
    }
}
