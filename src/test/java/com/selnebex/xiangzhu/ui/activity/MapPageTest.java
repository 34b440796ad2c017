/*
 * Exercises the all-projects map reached from the home screen. The total-price filter narrows the
 * per-area project counts, and closing the panel drops its choices. The project search finds,
 * remembers and clears names, and a tapped marker opens the bottom panel and then a project's
 * detail. Area counts are read from the AreaOverlay once it has filled, keyed by area name and
 * summed by total. After each test ShippedData.saveNewUsersChoices runs, because the panel saves
 * its choices.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapTouch;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.map.overlay.AreaOverlay;
import com.selnebex.xiangzhu.model.bean.AreaBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.ConditionSearchHistoryAccessor;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.ui.ScreenText;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

import backend.TestBackend;

/** The map page of all projects (home → rl_all): its filter panel, its project search and its bottom panel. */
@RunWith(RobolectricTestRunner.class)
public class MapPageTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    private MapPageActivity openMap() throws Exception {
        Activity home = AppDriver.home();
        home.findViewById(R.id.rl_all).performClick();
        return (MapPageActivity) AppDriver.follow(home);
    }

    private static Map<String, Integer> areaCounts(MapPageActivity map) throws Exception {
        // getAreaState is cast to AreaOverlay, so the map must be showing areas when this runs.
        final AreaOverlay areas = (AreaOverlay) map.projectMapController.getAreaState();
        // Counts fill in after the projects load, so an empty map means the data is not ready yet.
        TestBackend.await(() -> !areas.areaCounts.isEmpty());
        // A TreeMap keyed by name gives a stable order and lets a check look up a single area such
        // as 城东.
        Map<String, Integer> counts = new TreeMap<String, Integer>();
        for (Map.Entry<AreaBean, Integer> entry : areas.areaCounts.entrySet()) {
            counts.put(entry.getKey().name, entry.getValue());
        }
        return counts;
    }

    /** The filter panel saves its choices. */
    @After
    public void newUsersChoices() {
        ShippedData.saveNewUsersChoices();
    }

    @Test
    public void aTotalPriceChosenInTheFilterPanelNarrowsTheAreaCountsUntilReset() throws Exception {
        MapPageActivity map = openMap();
        // Twelve projects with no filter.
        assertEquals(12, total(areaCounts(map)));
        ScreenText.click(map, "总价");
        assertEquals(View.VISIBLE, map.currentPanel.getVisibility());
        // 120-200万 keeps 6 of the 12, two of them in 城东; ok applies the choice and hides the
        // panel.
        ScreenText.click(map, "120-200万");
        ScreenText.click(map, map.getString(R.string.app_toast_ok));
        assertEquals(View.INVISIBLE, map.currentPanel.getVisibility());
        Map<String, Integer> counts = areaCounts(map);
        assertEquals(6, total(counts));
        assertEquals(2, (int) counts.get("城东"));

        ScreenText.click(map, "总价");
        // Reset and then ok clears the price, bringing back all 12.
        ScreenText.click(map, map.getString(R.string.pages_filter_reset));
        ScreenText.click(map, map.getString(R.string.app_toast_ok));
        assertEquals(12, total(areaCounts(map)));
    }

    @Test
    public void closingTheFilterPanelDropsItsChoices() throws Exception {
        MapPageActivity map = openMap();
        ScreenText.click(map, "总价");
        ScreenText.click(map, "120-200万");
        // Close, unlike ok, discards the picked price, leaving the room source's station set
        // empty.
        ScreenText.click(map, map.getString(R.string.pages_filter_close));
        assertEquals(View.INVISIBLE, map.currentPanel.getVisibility());
        assertTrue(ModelFacade.getRoomSource().getStationSet().isEmpty());
    }

    @Test
    public void aProjectFoundByNameIsShownOnTheMapAndKeptInTheHistory() throws Exception {
        final MapPageActivity map = openMap();
        // Waits for the first area counts, so the map has loaded before the search opens.
        areaCounts(map);
        map.findViewById(R.id.tv_search_text).performClick();
        final ConditionSearchActivity search = (ConditionSearchActivity) AppDriver.follow(map);
        search.searchInput.setText("光华");
        // Typing 光华 yields one suggestion; picking it finishes the search and puts 光华里 first among
        // the map's projects.
        TestBackend.await(() -> search.suggestionListView.getCount() == 1);
        search.suggestionListView.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        TestBackend.await(() -> !map.projectMapController.getProjects().isEmpty());
        assertEquals("光华里", map.projectMapController.getProjects().get(0).Name);

        map.findViewById(R.id.tv_search_text).performClick();
        final ConditionSearchActivity again = (ConditionSearchActivity) AppDriver.follow(map);
        // The earlier pick now heads the history, and choosing it also finishes the search.
        TestBackend.await(() -> again.historyListView.getCount() > 0);
        assertEquals("光华里", again.historyData.get(0).projectName);
        again.historyListView.performItemClick(null, 0, 0);
        assertTrue(again.isFinishing());

        map.findViewById(R.id.tv_search_text).performClick();
        final ConditionSearchActivity third = (ConditionSearchActivity) AppDriver.follow(map);
        TestBackend.await(() -> third.historyListView.getCount() > 0);
        // Clear all empties both the list and the stored history.
        third.clearAllHistoryButton.performClick();
        assertEquals(0, third.historyListView.getCount());
        assertEquals(0, ConditionSearchHistoryAccessor.GetInstance().GetHistoryCount());
    }

    @Test
    public void theHomeSearchBoxOpensTheProjectSearchWhoseBackReturnsHome() throws Exception {
        Activity home = AppDriver.home();
        home.findViewById(R.id.et_search_input).performClick();
        // The home search box passes through one screen before the search, hence two follows.
        Activity search = AppDriver.follow(AppDriver.follow(home));
        assertEquals(ConditionSearchActivity_.class, search.getClass());
        search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(search).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), back.getComponent().getClassName());
        // Back goes home with CLEAR_TOP, so the screens above home are closed instead of another
        // home being stacked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void searchingANameThatMatchesNoProjectSaysSo() throws Exception {
        MapPageActivity map = openMap();
        map.findViewById(R.id.tv_search_text).performClick();
        final ConditionSearchActivity search = (ConditionSearchActivity) AppDriver.follow(map);
        search.searchInput.setText("不存在的楼盘");
        // A name with no match, searched from the keyboard, finishes the search and leaves a toast
        // on the map saying no project was found.
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        assertEquals(map.getString(R.string.map_no_project), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aProjectMarkerShowsTheBottomPanelWhoseRowOpensTheProjectWithItsPriceTrend() throws Exception {
        final MapPageActivity map = openMap();
        areaCounts(map);
        // At zoom 15 the controller lists projects, which the wait below sees.
        MapHelper.setZoom(((MapView) map.findViewById(R.id.content_map)).getMap(), 15);
        TestBackend.await(() -> !map.projectMapController.getProjects().isEmpty());
        // The tap lands on a marker at this point and opens the bottom panel of the projects
        // there.
        tap(map, 30.672, 104.108);
        assertTrue(map.cardView.isPanelVisible());
        ListView rows = (ListView) map.findViewById(R.id.lv_bottom_building_list);
        // The row of 东郊印象 is found by scanning, since nothing here fixes its position in the list.
        int row = 0;
        while (!"东郊印象".equals(((ProjectBrief) rows.getItemAtPosition(row)).Name)) row++;
        rows.performItemClick(null, row, 0);
        Activity detail = AppDriver.follow(map);
        // The detail page receives entranceType 4 from the panel row; 0 is the default, so the
        // check fails if the extra is missing.
        assertEquals(4, detail.getIntent().getIntExtra("entranceType", 0));
        assertEquals("东郊印象", ((TextView) detail.findViewById(R.id.tv_title_name)).getText().toString());
        // its price trend, one tab of average prices
        ViewGroup tabs = (ViewGroup) detail.findViewById(R.id.ll_container);
        assertEquals(1, tabs.getChildCount());
        assertEquals("均价", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_option)).getText().toString());
    }

    /** Centres the map on the point and taps there, as a finger on a marker at that point. */
    static void tap(MapPageActivity map, double lat, double lon) {
        MapView view = (MapView) map.findViewById(R.id.content_map);
        MapHelper.animateTo(view.getMap(), new LatLng(lat, lon));
        // Idling after the move and again after the tap lets the map finish each step before the
        // next one reads it.
        ShadowLooper.idleMainLooper();
        MapTouch.tap(view, new LatLng(lat, lon));
        ShadowLooper.idleMainLooper();
    }

    private static int total(Map<String, Integer> counts) {
        // Sums all area counts; an empty map gives 0.
        int total = 0;
        for (int count : counts.values()) total += count;
        return total;
    }
}
