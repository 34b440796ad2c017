package com.selnebex.xiangzhu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog of the given theme that shows view at the given width and height in pixels; 0 leaves
 * that side wrapping its content.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int width, int height, View view, int theme) {
        super(context, theme);
        setContentView(view);
        getWindow().setLayout(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
