/*
 * Forwards every click on the view it is set on to the activity's onTurnoverFalseClick, ignoring
 * which view was clicked.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class TurnoverFalseListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    TurnoverFalseListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTurnoverFalseClick();
    }
}
