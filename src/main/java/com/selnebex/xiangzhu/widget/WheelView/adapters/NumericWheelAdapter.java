package com.selnebex.xiangzhu.widget.WheelView.adapters;

import android.content.Context;

import com.selnebex.xiangzhu.widget.pickerView.PickerAdapter;

/**
 * The whole numbers from minValue to maxValue, both included, each shown through format: with
 * "%d月", 1 to 12 give 1月 to 12月.
 */
public class NumericWheelAdapter implements PickerAdapter<String> {
    private final int minValue;
    private final int maxValue;
    private final String format;
    private int itemPadding = -1;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, "%d");
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        return String.format(format, minValue + index);
    }

    @Override
    public int indexOf(String item) {
        for (int i = 0; i < getItemsCount(); i++) {
            if (getItem(i).equals(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Space in pixels above and below each number on the wheel.
     */
    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    public int getItemPadding() {
        return itemPadding;
    }
}
