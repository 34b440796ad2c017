package com.selnebex.xiangzhu.widget.pickerView;

/**
 * Tells the listener which item is centred.
 */
class ItemSelectedRunnable implements Runnable {

    final PickerView view;

    ItemSelectedRunnable(PickerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.itemSelectedListener.onItemSelected(view.getCurrentItem());
    }
}
