package com.selnebex.xiangzhu.widget.pickerView;

/**
 * The items of a PickerView.
 */
public interface PickerAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    /**
     * @return the index of the item, or -1 when it is not there
     */
    int indexOf(T item);
}
