/*
 * Handles the two buttons of the clear-history confirmation dialog. The positive button runs the
 * stored callback, when one was given, and then dismisses the dialog; the negative button only
 * dismisses it.
 */
package com.selnebex.xiangzhu.search;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ClearHistoryClickListener implements DialogInterface.OnClickListener {
    final ClearHistoryDialog.Callback callback;

    ClearHistoryClickListener(ClearHistoryDialog.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Any other button id falls through with no action and leaves the dialog open.
        switch (id) {
            case AlertDialog.BUTTON_POSITIVE:
                if (callback != null) {
                    callback.onClear();
                }
                dialog.dismiss();
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }
}
