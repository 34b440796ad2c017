/*
 * Click listener that forwards any click on its view to the concern screen's submitConcerns; the
 * clicked view is ignored.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class ConcernSecondClickListener implements View.OnClickListener {
    final IntelligentChoiceRoomConcern_ concern;

    ConcernSecondClickListener(IntelligentChoiceRoomConcern_ concern) {
        this.concern = concern;
    }

    @Override
    public void onClick(View view) {
        concern.submitConcerns();
    }
}
