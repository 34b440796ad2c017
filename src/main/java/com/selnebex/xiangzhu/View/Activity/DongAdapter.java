/*
 * Serves a list of dong names to the picker by index. The activity passed in is not kept, and the
 * list is held as given, so later changes to it show in the picker.
 */
package com.selnebex.xiangzhu.View.Activity;

import com.selnebex.xiangzhu.widget.pickerView.PickerAdapter;

import java.util.ArrayList;

/** The dongs of the modify menu's picker. */
class DongAdapter implements PickerAdapter<String> {
    final ArrayList<String> dongs;

    DongAdapter(MyConcernActivity activity, ArrayList<String> dongs) {
        this.dongs = dongs;
    }

    @Override
    public int getItemsCount() {
        return dongs.size();
    }

    @Override
    public String getItem(int index) {
        return dongs.get(index);
    }

    @Override
    public int indexOf(String item) {
        return dongs.indexOf(item);
    }
}
