package com.selnebex.xiangzhu.widget.pickerView;

/**
 * Turns the wheel every 5 ms by the fling's speed (px/s), which slows down until the wheel
 * snaps to an item. A wheel that is not cyclic stops at its first and last item.
 */
class FlingTask implements Runnable {

    static final float MAX_VELOCITY = 2000f;

    static final float MIN_VELOCITY = 20f;

    final PickerView view;

    float velocity;

    FlingTask(PickerView view, float velocityY) {
        this.view = view;
        this.velocity = Math.max(-MAX_VELOCITY, Math.min(MAX_VELOCITY, velocityY));
    }

    @Override
    public void run() {
        if (Math.abs(velocity) < MIN_VELOCITY) {
            view.cancelScheduled();
            view.handler.sendEmptyMessage(PickerHandler.SNAP);
            return;
        }
        // A downward fling (positive speed) turns the wheel back, as a downward drag does.
        view.scrollOffset -= (int) (velocity / 200f);
        velocity *= 0.98f;
        if (!view.cyclic) {
            int min = (int) (-view.selectedIndex * view.itemHeight);
            int max = (int) ((view.adapter.getItemsCount() - 1 - view.selectedIndex) * view.itemHeight);
            if (view.scrollOffset < min || view.scrollOffset > max) {
                view.scrollOffset = Math.max(min, Math.min(max, view.scrollOffset));
                velocity = 0;
            }
        }
        view.handler.sendEmptyMessage(PickerHandler.REDRAW);
    }
}
