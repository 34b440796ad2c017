package com.selnebex.xiangzhu.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;

/**
 * One shared dialog for prompts and updates. Its buttons are static, so a caller sets their
 * listeners right after showing it; each listener closes it with dismissDialog.
 */
public class DialogUtil {
    public static Button confirmButton;
    public static Button cancelButton;
    /**
     * The type given with the dialog shown last, so that one listener can serve several dialogs.
     */
    public static int dialogType;
    private static AppDialog dialog;

    /**
     * Replaces any dialog still open. A null cancel text hides the cancel button, and a null extra
     * (such as the versions of an update) hides its line. Back and outside taps do not close it.
     */
    public static void showDialog(Context context, String title, String message, String confirm,
                                  String cancel, String extra, int type) {
        dismissDialog();
        dialog = AppDialog.create(context, R.layout.dialog_common);
        View view = dialog.getContentView();
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
        TextView extraView = (TextView) view.findViewById(R.id.tv_dialog_extra);
        extraView.setText(extra);
        extraView.setVisibility(extra == null ? View.GONE : View.VISIBLE);
        confirmButton = (Button) view.findViewById(R.id.bt_dialog_confirm);
        confirmButton.setText(confirm);
        cancelButton = (Button) view.findViewById(R.id.bt_dialog_cancel);
        cancelButton.setText(cancel);
        cancelButton.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
        dialogType = type;
        dialog.getDialog().setCancelable(false);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
