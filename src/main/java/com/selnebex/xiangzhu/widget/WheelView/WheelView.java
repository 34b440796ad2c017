package com.selnebex.xiangzhu.widget.WheelView;

import android.content.Context;
import android.util.AttributeSet;

import com.selnebex.xiangzhu.widget.WheelView.adapters.NumericWheelAdapter;
import com.selnebex.xiangzhu.widget.pickerView.PickerView;

/**
 * A picker wheel of numbers that stops at both ends instead of wrapping round.
 */
public class WheelView extends PickerView {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCyclic(false);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        setItemPadding(adapter.getItemPadding());
        setAdapter(adapter);
    }
}
