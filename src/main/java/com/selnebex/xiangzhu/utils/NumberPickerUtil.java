package com.selnebex.xiangzhu.utils;

import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;

import com.selnebex.xiangzhu.R;

import java.lang.reflect.Field;

public class NumberPickerUtil {

    /**
     * Draws the picker's selection dividers in the app's title colour. The platform has no setter
     * for them, so the field is set by reflection; where that fails the dividers stay as they are.
     */
    public static void applyStyle(NumberPicker picker) {
        try {
            Field divider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            divider.setAccessible(true);
            divider.set(picker, new ColorDrawable(picker.getResources().getColor(R.color.title_common_color)));
            picker.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
