/*
 * Opens the map page directly from an intent carrying pageId 1030 and checks its filter panel and
 * its search. The chosen transport mode is read back through ModelFacade, and the location
 * button's look is checked by the drawable resource it was created from. A place picked on the
 * search page is written into the map's search field and changes that icon.
 * ShippedData.saveNewUsersChoices runs after each test, because the panel persists what a test
 * picks.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.ui.ScreenText;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;

/** The map page of travel (page 1030, which nothing in the program opens: from its intent). */
@RunWith(RobolectricTestRunner.class)
public class TrafficMapPageTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    private MapPageActivity open() throws Exception {
        // Going home first lets the app finish its start sequence before the map page is started
        // on its own.
        AppDriver.home();
        return (MapPageActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MapPageActivity.class)
                .putExtra("pageId", 1030));
    }

    private static int locationIcon(MapPageActivity map) {
        // Robolectric's drawable shadow records the resource id the drawable was created from,
        // which is how the tests tell the location icon variants apart.
        return shadowOf(((ImageButton) map.findViewById(R.id.ib_location_btn)).getDrawable()).getCreatedFromResId();
    }

    /** The filter panel saves its choices. */
    @After
    public void newUsersChoices() {
        ShippedData.saveNewUsersChoices();
    }

    @Test
    public void theTripChosenInThePanelIsSavedAndColoursTheLocationButton() throws Exception {
        MapPageActivity map = open();
        ScreenText.click(map, "出行方式");
        ScreenText.click(map, "步行");
        // Clicking the panel's OK text closes it with the walking choice, after which the
        // transport source reports that mode by name.
        ScreenText.click(map, map.getString(R.string.app_toast_ok));
        assertEquals("步行", ModelFacade.getTransportSource().getSelection().modeName);
        assertEquals(R.drawable.location_icon02, locationIcon(map));
    }

    @Test
    public void aTappedFilterTabTakesThePagesHighlightColour() throws Exception {
        MapPageActivity map = open();
        ScreenText.click(map, "出行方式");
        assertEquals(map.getResources().getColor(R.color.filterbar_entrance_traffic_itemtext),
                ((TextView) map.findViewById(R.id.tv_filter_0)).getCurrentTextColor());
    }

    @Test
    public void aPlaceFoundByNameIsMarkedOnTheMap() throws Exception {
        MapPageActivity map = open();
        map.findViewById(R.id.tv_search_text).performClick();
        SearchPageActivity search = (SearchPageActivity) AppDriver.follow(map);
        search.searchInput.setText("春熙路地铁");
        final ListView results = (ListView) search.findViewById(R.id.lv_search_result);
        // Search results come from the backend, so the test waits until the list has at least one
        // row before clicking.
        TestBackend.await(() -> results.getCount() > 0);
        // A null view, position 0 and id 0 pick the first result; the search page then finishes
        // and passes the place back to the map.
        results.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        assertEquals("春熙路地铁站", ((TextView) map.findViewById(R.id.tv_search_text)).getText().toString());
        // The icon changes only after the map has handled the returned place, so the change is
        // awaited rather than asserted at once.
        TestBackend.await(() -> locationIcon(map) == R.drawable.location_icon02);
    }
}
