/*
 * Click listener that forwards any click on its view to the result screen's callService, without
 * examining the view.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ResultFourthClickListener implements View.OnClickListener {
    final IntelligentChoiceRoomResult_ concern;

    ResultFourthClickListener(IntelligentChoiceRoomResult_ concern) {
        this.concern = concern;
    }

    @Override
    public void onClick(View view) {
        concern.callService();
    }
}
