package com.selnebex.xiangzhu.widget.pickerView;

/**
 * Scrolls the wheel by offset pixels, a tenth of what remains (at least 1 px) each step, then
 * reports the selection.
 */
class SmoothScrollTask implements Runnable {

    final PickerView view;

    int remaining;

    SmoothScrollTask(PickerView view, int offset) {
        this.view = view;
        this.remaining = offset;
    }

    @Override
    public void run() {
        if (remaining == 0) {
            view.cancelScheduled();
            view.handler.sendEmptyMessage(PickerHandler.SELECTED);
            return;
        }
        int step = remaining / 10;
        if (step == 0) {
            step = remaining > 0 ? 1 : -1;
        }
        view.scrollOffset += step;
        remaining -= step;
        view.handler.sendEmptyMessage(PickerHandler.REDRAW);
    }
}
