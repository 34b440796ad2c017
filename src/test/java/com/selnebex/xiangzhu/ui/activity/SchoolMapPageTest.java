/*
 * Tests the school map page, started from its intent with page id 1020 once the home screen is up.
 * open keeps the page's CountyState and waits for its per-county school counts. Filters chosen
 * from the panels by their visible text narrow those counts or the projects of a chosen school.
 * Map taps at fixed coordinates select a county, a school and then a project. The search page
 * hands a school back to the map.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.map.overlay2.CountyState;
import com.selnebex.xiangzhu.model.bean.CountyBean;
import com.selnebex.xiangzhu.ui.ScreenText;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

import backend.TestBackend;

/** The map page of schools (page 1020, which nothing in the program opens: from its intent). */
@RunWith(RobolectricTestRunner.class)
public class SchoolMapPageTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    private MapPageActivity map;
    private CountyState counties;

    /**
     * The home screen is started before the map page. The county counts fill asynchronously, so
     * the test waits until there are some.
     */
    private void open() throws Exception {
        AppDriver.home();
        map = (MapPageActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MapPageActivity.class)
                .putExtra("pageId", 1020));
        counties = (CountyState) map.schoolMapController.getCountyState();
        TestBackend.await(() -> !counties.countyCounts.isEmpty());
    }

    /** The filter panels save their choices. */
    @After
    public void newUsersChoices() {
        // Runs after every test, including one that failed.
        ShippedData.saveNewUsersChoices();
    }

    @Test
    public void theSchoolNatureChosenInThePanelNarrowsTheCountyCounts() throws Exception {
        open();
        ScreenText.click(map, "学校性质");
        ScreenText.click(map, "民办");
        ScreenText.click(map, map.getString(R.string.app_toast_ok));
        // The old counts are cleared so the wait below ends only once counts for the new filter
        // have arrived.
        counties.countyCounts.clear();
        TestBackend.await(() -> !counties.countyCounts.isEmpty());
        // The CountyBean keys are replaced by their names so counts can be looked up by county
        // name.
        Map<String, Integer> counts = new TreeMap<String, Integer>();
        for (Map.Entry<CountyBean, Integer> entry : counties.countyCounts.entrySet()) {
            counts.put(entry.getKey().name, entry.getValue());
        }
        // With the private filter, 高新区 has one school and 成华区 none, though the county is still
        // listed.
        assertEquals(1, (int) counts.get("高新区"));
        assertEquals(0, (int) counts.get("成华区"));
    }

    @Test
    public void aSchoolFoundByNameIsShownOnTheMap() throws Exception {
        open();
        map.findViewById(R.id.tv_search_text).performClick();
        SearchPageActivity search = (SearchPageActivity) AppDriver.follow(map);
        search.searchInput.setText("外国语");
        final ListView results = (ListView) search.findViewById(R.id.lv_search_result);
        // Results load asynchronously as the text changes.
        TestBackend.await(() -> results.getCount() > 0);
        // Picking a result closes the search page and makes the map load that school.
        results.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        TestBackend.await(() -> !map.schoolMapController.getSchoolList().isEmpty());
        assertEquals("成都天府外国语小学", map.schoolMapController.getSchoolList().get(0).Name);
    }

    @Test
    public void aSchoolsProjectsHaveTheirOwnFilterAndTheBottomPanelOpensTheSchool() throws Exception {
        open();
        // The first tap selects a county and lists its schools; the second selects a school, whose
        // three projects are awaited.
        MapPageTest.tap(map, 30.660, 104.101); // 成华区
        TestBackend.await(() -> !map.schoolMapController.getSchoolList().isEmpty());
        MapPageTest.tap(map, 30.674, 104.106); // 建设路小学
        TestBackend.await(() -> map.schoolMapController.getProjectList().size() == 3);
        // The unit-type filter applies to the chosen school's projects, so their prices reload and
        // the first is awaited.
        ScreenText.click(map, "户型");
        ScreenText.click(map, "三室");
        ScreenText.click(map, map.getString(R.string.app_toast_ok));
        // the price shown spans only the three-room units
        TestBackend.await(() -> "161万".equals(map.schoolMapController.getProjectList().get(0).Price));

        // Tapping a project shows the card panel with its school. The school bar then opens a
        // detail page with SearchId 203.
        MapPageTest.tap(map, 30.672, 104.108); // 东郊印象
        assertTrue(map.cardView.isPanelVisible());
        assertEquals("成都市建设路小学", ((TextView) map.findViewById(R.id.tv_school_name)).getText().toString());
        map.findViewById(R.id.rl_school_bar).performClick();
        assertEquals(203L, AppDriver.follow(map).getIntent().getLongExtra("SearchId", 0));
    }
}
