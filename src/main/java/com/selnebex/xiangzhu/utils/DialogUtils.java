package com.selnebex.xiangzhu.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog shown while a search or a route plan runs; at most one is open.
 */
public class DialogUtils {
    private static ProgressDialog progressDialog;

    /**
     * Replaces any loading dialog still open with one showing message.
     */
    public static void show(String message, Context context) {
        dismiss();
        progressDialog = ProgressDialog.show(context, null, message, true, true);
    }

    public static void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static boolean isDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
