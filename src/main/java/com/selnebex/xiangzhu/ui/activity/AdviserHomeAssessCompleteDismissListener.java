/*
 * Finishes the adviser home activity as soon as the dialog it is attached to is dismissed, so
 * closing that dialog also leaves the screen.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.DialogInterface;

class AdviserHomeAssessCompleteDismissListener implements DialogInterface.OnDismissListener {
    private final AdviserHomePageActivity activity;

    AdviserHomeAssessCompleteDismissListener(AdviserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
