/*
 * Closes the adviser home page activity whenever the dialog it listens to is dismissed, whatever
 * caused the dismissal.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.DialogInterface;

class AdviserHomeSubmitSuccessDismissListener implements DialogInterface.OnDismissListener {
    final AdviserHomePageActivity activity;

    AdviserHomeSubmitSuccessDismissListener(AdviserHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
