package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The value picker of the mortgage calculator. */
@RunWith(RobolectricTestRunner.class)
public class ListPopupActivityTest {
    private ListPopupActivity open(int method) throws Exception {
        ShippedData.await();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListPopupActivity.class)
                .putExtra("Method", method).putExtra("years", 20);
        return (ListPopupActivity) AppDriver.start(intent);
    }

    @Test
    public void pickingAYearAnswersWithTheModeAsResultCode() throws Exception {
        ListPopupActivity popup = open(1);
        ListView list = (ListView) popup.findViewById(R.id.lv_item);
        assertEquals(30, list.getAdapter().getCount());
        list.performItemClick(null, 4, 0);
        assertEquals(1, shadowOf(popup).getResultCode());
        assertEquals("5", shadowOf(popup).getResultIntent().getStringExtra("Result"));
    }

    @Test
    public void rateRowsShowTheDiscountedRateOfTheYears() throws Exception {
        ListPopupActivity popup = open(2);
        ListView list = (ListView) popup.findViewById(R.id.lv_item);
        TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_item);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("7折(3.43%)", row.getText().toString());
    }
}
