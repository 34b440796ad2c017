/*
 * Carries the scroll tasks' requests to the main looper as message codes. REDRAW invalidates the
 * picker. SNAP, sent once a fling has slowed, settles the wheel on an item. SELECTED, sent when a
 * smooth scroll ends, has the picker report its selection.
 */
package com.selnebex.xiangzhu.widget.pickerView;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the scroll tasks' steps, which run on the picker's executor, to the UI thread.
 */
class PickerHandler extends Handler {

    static final int REDRAW = 1000;

    static final int SNAP = 2000;

    static final int SELECTED = 3000;

    final PickerView view;

    PickerHandler(PickerView view) {
        // The main looper runs each message on the UI thread, whatever thread sent it.
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case REDRAW:
                view.invalidate();
                break;
            case SNAP:
                view.snapToItem(PickerView.ScrollState.FLING);
                break;
            case SELECTED:
                view.postItemSelected();
                break;
        }
    }
}
