/*
 * Handles the result of a rating check for the adviser home page. Both callbacks do nothing once
 * the activity is finishing; otherwise they set viewsReady and reveal the content only if
 * dataReady is already true.
 */
package com.selnebex.xiangzhu.ui.activity;

import com.selnebex.xiangzhu.remote.RatingChecker.RatingCheckListener;

class AdviserHomePageCallback implements RatingCheckListener {
    final AdviserHomePageActivity activity;

    AdviserHomePageCallback(AdviserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json, int status) {
        if (!activity.isFinishing()) {
            activity.viewsReady = true;
            if (activity.viewsReady && activity.dataReady) {
                activity.setContentVisible(true);
            }
            // Status 1 shows onAssessDialog, status 2 stores json in pendingText before showing
            // assessCompleteDialog, and any other value shows no dialog.
            switch (status) {
                case 1:
                    activity.onAssessDialog.show();
                    break;
                case 2:
                    activity.pendingText = json;
                    activity.assessCompleteDialog.show();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailure() {
        if (!activity.isFinishing()) {
            activity.viewsReady = true;
            if (activity.viewsReady && activity.dataReady) {
                activity.setContentVisible(true);
            }
            // A failed check closes the page, but only after the ready flag has been set.
            activity.finish();
        }
    }
}
