package com.selnebex.xiangzhu.widget.WheelView;

import static org.junit.Assert.assertEquals;

import com.selnebex.xiangzhu.widget.WheelView.adapters.NumericWheelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumericWheelAdapterTest {

    @Test
    public void theWheelHoldsEveryNumberFromMinToMaxThroughItsFormat() {
        NumericWheelAdapter months = new NumericWheelAdapter(RuntimeEnvironment.getApplication(), 3, 12, "%d月");
        assertEquals(10, months.getItemsCount());
        assertEquals("3月", months.getItem(0));
        assertEquals("12月", months.getItem(9));
        assertEquals(9, months.indexOf("12月"));
        assertEquals(-1, months.indexOf("2月"));

        NumericWheelAdapter years = new NumericWheelAdapter(RuntimeEnvironment.getApplication(), 2016, 2021);
        assertEquals(6, years.getItemsCount());
        assertEquals("2021", years.getItem(5));
    }
}
