/*
 * Opens the market index from the home screen and checks its pager tabs: the market figures, the
 * sales ranking, the new-project list, and a heat map handed to the picture viewer. Tabs are
 * switched by clicking radio buttons. Each test then reads the page views the activity keeps as
 * fields rather than going through the pager.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.db.beangenerator.MarketInfoReader;
import com.selnebex.xiangzhu.widget.uk.co.senab.photoview.HackyViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Collections;

import backend.TestBackend;

/** The market index (home → rl_exponent): prices and sales, heat maps, rankings, new projects. */
@RunWith(RobolectricTestRunner.class)
public class ExponentTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    /**
     * Goes through the home screen's rl_exponent click, so the index starts from the intent the
     * app itself builds.
     */
    private ExponentActivity open() throws Exception {
        Activity home = AppDriver.home();
        home.findViewById(R.id.rl_exponent).performClick();
        return (ExponentActivity) AppDriver.follow(home);
    }

    @Test
    public void theTabsShowTheMarketTheRankingsAndTheNewProjects() throws Exception {
        ExponentActivity index = open();
        ViewPager pages = (ViewPager) index.findViewById(R.id.exponent_viewpager);
        // The same 11388 and 9832 appear in the home screen's index bar check, so both screens
        // show the same market figures.
        assertEquals("11388  元/㎡", ((TextView) index.marketView.findViewById(R.id.exponent_market_price_one)).getText().toString());
        assertEquals("成交9832套", ((TextView) index.marketView.findViewById(R.id.exponent_market_number_one)).getText().toString());
        index.findViewById(R.id.exponent_radio_three).performClick();
        // Radio three selects page index 2, since pager indexes count from zero.
        assertEquals(2, pages.getCurrentItem());
        ListView sales = (ListView) index.topPage.findViewById(R.id.exponent_top_listView);
        assertEquals(6, sales.getCount()); // a header row and five projects
        index.findViewById(R.id.exponent_radio_four).performClick();
        assertEquals(3, pages.getCurrentItem());
        assertEquals("2016年7月新盘预告", ((TextView) index.newProjectView.findViewById(R.id.exponent_top_textView)).getText().toString());
        assertEquals(4, ((ListView) index.newProjectView.findViewById(R.id.exponent_top_listView)).getCount());
    }

    @Test
    public void aHeatMapOpensInThePictureViewerWhoseMenuLocksIt() throws Exception {
        ExponentActivity index = open();
        index.findViewById(R.id.exponent_radio_two).performClick();
        // Heat maps carry their index as the view tag; tag 2 must match GetHeatMap(2), whose
        // single picture URL the viewer receives.
        index.hotPage.findViewWithTag(2).performClick();
        PictureViewActivity viewer = (PictureViewActivity) AppDriver.follow(index);
        assertEquals(Collections.singletonList(MarketInfoReader.GetInstance().GetHeatMap(2).PicUrl), viewer.urls);
        // One picture, so the counter reads position 1 of 1.
        assertEquals("1/1", viewer.locationText.getText().toString());

        // No real action bar exists here, so the menu is built by calling create and then prepare,
        // in the order the framework would, before the lock item is clicked.
        RoboMenu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);
        viewer.onPrepareOptionsMenu(menu);
        ((RoboMenuItem) menu.findItem(R.id.menu_lock)).click();
        assertTrue(((HackyViewPager) viewer.findViewById(R.id.view_pager)).isLocked());
        // After locking, the same item's title switches to the unlock text.
        assertEquals(viewer.getString(R.string.menu_unlock), menu.findItem(R.id.menu_lock).getTitle().toString());
    }
}
