/*
 * Checks that the discount screen, started straight from its intent once the shipped data is
 * ready, lists projects and opens a project's detail page when a row is clicked.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class DiscountActivityTest {
    @Test
    public void theDiscountedProjectsAreListedAndOpenTheirDetails() throws Exception {
        ShippedData.await();
        Activity page = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), DiscountActivity.class));
        final ListView list = (ListView) page.findViewById(R.id.lv_building_card_list);
        // The adapter may be set after the screen starts, so the count is read only after the poll
        // sees an adapter.
        TestBackend.await(() -> list.getAdapter() != null);
        // the projects of the price search, whose filters other screens set
        assertTrue(list.getAdapter().getCount() > 0);

        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(DetailedInformationActivity.class.getName(), detail.getComponent().getClassName());
        // 1110 and a positive search id are what the row hands to the detail page; 0 and -1 are
        // the defaults, so the checks fail if either extra is missing.
        assertEquals(1110, detail.getIntExtra("InfoTypeId", 0));
        assertTrue(detail.getLongExtra("SearchId", -1) > 0);
    }
}
