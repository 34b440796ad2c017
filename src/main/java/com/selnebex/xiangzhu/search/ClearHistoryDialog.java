/*
 * Builds and shows a confirmation dialog that asks whether to clear search history. Both buttons
 * are wired to one ClearHistoryClickListener, which forwards a confirmation to the caller's
 * Callback.
 */
package com.selnebex.xiangzhu.search;

import android.app.AlertDialog;
import android.content.Context;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;

public class ClearHistoryDialog {
    public interface Callback {
        void onClear();
    }

    public static void show(Context context, Callback callback){
        // One listener serves both buttons and tells them apart by the button id it receives.
        ClearHistoryClickListener listener = new ClearHistoryClickListener(callback);
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        // The texts are read through the MyApplication singleton, while only the builder uses the
        // given context. That context must be able to host a dialog, such as an activity.
        ab.setTitle(MyApplication.getInstance().getString(R.string.app_toast_notice));
        ab.setMessage(MyApplication.getInstance().getString(R.string.app_clear_history));
        ab.setIcon(android.R.drawable.ic_menu_delete);
        ab.setPositiveButton(MyApplication.getInstance().getString(R.string.app_toast_ok), listener);
        ab.setNegativeButton(MyApplication.getInstance().getString(R.string.app_toast_cancel), listener);
        ab.create().show();
    }
}
