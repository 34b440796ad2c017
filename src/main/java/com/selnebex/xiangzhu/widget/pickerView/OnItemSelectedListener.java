package com.selnebex.xiangzhu.widget.pickerView;

/**
 * Told the index of the centred item once the wheel has come to rest.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
