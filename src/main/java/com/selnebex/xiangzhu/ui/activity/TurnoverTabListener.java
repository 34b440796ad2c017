/*
 * Forwards every click to the activity's onTurnoverFilterToggle; the listener keeps no state
 * beyond the activity reference.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

class TurnoverTabListener implements View.OnClickListener {
    final RecommendRecordActivity_ activity;

    TurnoverTabListener(RecommendRecordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTurnoverFilterToggle();
    }
}
