package com.selnebex.xiangzhu.widget.pickerView;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fling keeps the wheel turning with the finger's speed.
 */
class PickerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PickerView view;

    PickerGestureListener(PickerView view) {
        this.view = view;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        view.smoothScrollBy(velocityY);
        return true;
    }
}
