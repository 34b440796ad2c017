package com.selnebex.xiangzhu.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.selnebex.xiangzhu.R;

/**
 * A dialog showing one layout. Callers look its views up through getContentView and set
 * listeners on them, or on the dialog itself through getDialog.
 */
public class AppDialog {
    private final Dialog dialog;
    private final View contentView;

    private AppDialog(Context context, int layoutRes) {
        contentView = View.inflate(context, layoutRes, null);
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(contentView);
    }

    public static AppDialog create(Context context, int layoutRes) {
        return new AppDialog(context, layoutRes);
    }

    public View getContentView() {
        return contentView;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
