/*
 * On click, closes the assess-complete dialog and opens EvaluatingCoverActivity_, passing the
 * activity's pendingText as the "userId" extra.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.view.View;

class AdviserHomeEvaluateClickListener implements View.OnClickListener {
    private final AdviserHomePageActivity activity;

    AdviserHomeEvaluateClickListener(AdviserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the new activity starts, so it is not left open on the
        // screen being left.
        activity.assessCompleteDialog.dismiss();
        activity.startActivity(new Intent(activity, EvaluatingCoverActivity_.class).putExtra("userId", activity.pendingText));
    }
}
