/*
 * Drives the traffic room end to end under Robolectric. Most tests go from home through the middle
 * button, click through three help steps, then poll through the backend rule until the room's
 * project list matches an expected set of names. The helpers open, tapProject, tap and await build
 * that path, and both names() overloads turn literals and ProjectBrief lists into sorted sets, so
 * order never matters. State carried between tests is the saved user choices, the transport
 * selection held by ModelFacade and the location system property, which the @After method resets.
 * Route tests tap a map marker and wait for the route panel to become visible.
 */
package com.selnebex.xiangzhu.prsenter.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapTouch;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.contract.ResultHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.ui.ScreenText;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;
import com.selnebex.xiangzhu.ui.activity.TrafficRoomProjectListActivity_;
import com.selnebex.xiangzhu.ui.activity.TrafficRoomRouteListActivity_;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/**
 * The traffic room (home's middle button): the projects within a trip's time of where the user
 * is, the filters of the trip, and the routes to a project. The user stands at Tianfu Square
 * (the location stand-in's default); a phone's screen (xxhdpi) shows the map around it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class TrafficRoomTest {
    /**
     * Backend rule started for each test; the arguments are passed to TestBackend as given, and
     * the expected names and minutes below rest on the data it serves.
     */
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    /**
     * The nine names the room lists at the default position with the default trip; tests compare
     * against it after a reset or a fresh visit.
     */
    private static final Set<String> NEAR_TIANFU_SQUARE = names("东郊印象", "光华尚城", "光华里", "大源国际", "建设路一号",
            "春熙公馆", "金沙水岸", "驷马桥新城", "骡马市壹号");

    /**
     * Set from the activity that home's middle button starts, through open, tapProject or by
     * following home directly; null until then.
     */
    private TrafficRoomActivityTest room;

    /** The filter panel saves its choices; the user stands at Tianfu Square again. */
    @After
    public void newUsersChoices() {
        // Without this, a mode chosen in one test (such as 私家车, or list index 0 or 2) would be the
        // starting selection of the next.
        ShippedData.saveNewUsersChoices();
        // The next test then starts from the default position unless it sets its own coordinate.
        System.clearProperty(LocationClient.SETTING);
    }

    @Test
    public void itLocatesTheUserAndShowsTheProjectsWithinTheTrip() throws Exception {
        open();
        // Set equality: order on the list does not matter, but an extra or missing project fails.
        assertEquals(NEAR_TIANFU_SQUARE, names(room.projects));
        assertEquals("文翁路", ScreenText.text(room, R.id.titleMiddle));
        // The nearest ones are on screen, marked with the trip's minutes.
        Set<String> marked = new TreeSet<>();
        // Markers are looked up by the extra-info key that carries their ProjectBrief.
        for (Marker marker : MapTouch.markers(room.mapView, "ProjectBrief")) {
            ProjectBrief project = (ProjectBrief) marker.getExtraInfo().get("ProjectBrief");
            // Name and minutes are joined with a space, e.g. "春熙公馆 7", so one set check covers
            // both.
            marked.add(project.Name + " " + project.TimeCost);
        }
        // containsAll, not equals, and the set itself is the failure message, so a miss shows
        // every marker that was placed.
        assertTrue(marked.toString(), marked.containsAll(names("春熙公馆 7", "骡马市壹号 6")));
    }

    @Test
    public void theSearchButtonSearchesAroundTheMapCentre() throws Exception {
        open();
        // Moving the centre away from the user before searching makes the result show that the
        // search uses the map centre, not the located position.
        room.mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.682, 103.995)));
        room.findViewById(R.id.ib_search_task).performClick();
        // Four projects around the new centre, a subset of the default nine.
        await(names("光华里", "金沙水岸", "光华尚城", "骡马市壹号"));
    }

    @Test
    public void resetClearsTheFiltersAndLocatesAgain() throws Exception {
        // Waits for shipped data so the transport source has its selection list before one is
        // picked.
        ShippedData.await();
        ResultHolder filters = ModelFacade.getTransportSource();
        // Picks the list's first mode before the room opens; with it only two projects are in
        // reach.
        filters.setSelection(filters.getSelectionList().get(0));
        open();
        assertEquals(names("骡马市壹号", "春熙公馆"), names(room.projects));
        room.findViewById(R.id.ib_reset_btn).performClick();
        // Reset must both reload the default nine and put the mode back to 公共交通.
        await(NEAR_TIANFU_SQUARE);
        assertEquals("公共交通", filters.getSelection().modeName);
    }

    @Test
    public void theFiltersSearchAgainForTheTripAndUnitChosen() throws Exception {
        open();
        // filter0 opens the filter panel; idling the looper lets it become visible before its rows
        // are looked up.
        room.findViewById(R.id.filter0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, room.filterPanel.getVisibility());
        // ScreenText.find skips views that are not visible, so these calls return null and the
        // click throws if the panel did not open.
        ScreenText.find(room.filterPanel, "私家车").performClick();
        ScreenText.find(room.filterPanel, "一室").performClick();
        ScreenText.find(room.filterPanel, "40分钟").performClick();
        room.findViewById(R.id.btn_ok).performClick();
        // Within 40 minutes by car, the projects with one-room units; 40 minutes zooms out to 14.
        await(names("光华里", "驷马桥新城", "春熙公馆"));
        // The zoom level is compared exactly, with zero delta.
        assertEquals(14, room.mapView.getMap().getMapStatus().zoom, 0);
        assertEquals("私家车", ModelFacade.getTransportSource().getSelection().modeName);
    }

    @Test
    public void theFilterPanelsResetThenOkSearchesWithTheDefaultTrip() throws Exception {
        open();
        room.findViewById(R.id.filter0).performClick();
        ShadowLooper.idleMainLooper();
        // Reset inside the filter panel and then OK, as opposed to the room's own reset button
        // used elsewhere.
        room.filterPanel.findViewById(R.id.btn_reset).performClick();
        room.filterPanel.findViewById(R.id.btn_ok).performClick();
        await(NEAR_TIANFU_SQUARE);
        assertEquals("公共交通", ModelFacade.getTransportSource().getSelection().modeName);
    }

    @Test
    public void aProjectMarkerShowsTheTransitRoutesToIt() throws Exception {
        tapProject("春熙公馆");
        // Transit gives three pages with the third tab shown; the first page shows a line name and
        // its distance and time, e.g. 4.0km for about 7 minutes.
        assertEquals(3, room.routePlanPanel.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, room.routePlanPanel.tab3Button.getVisibility());
        View first = room.routePlanPanel.pageViews.get(0);
        assertEquals("地铁2号线", ((TextView) first.findViewById(R.id.line01)).getText().toString());
        assertEquals("4.0km，约7分钟", ((TextView) first.findViewById(R.id.line02)).getText().toString());
        assertNotNull(ScreenText.find(room.routePlanPanel, "春熙公馆"));
    }

    @Test
    public void onFootOrByCarTheMarkerShowsOneWalkingOrDrivingRoute() throws Exception {
        ShippedData.await();
        ResultHolder filters = ModelFacade.getTransportSource();
        // Indices 0 and 2 of the selection list; each pass opens a fresh room through tapProject.
        for (int mode : new int[]{0, 2}) {
            filters.setSelection(filters.getSelectionList().get(mode));
            tapProject("骡马市壹号");
            // Walking or driving gives a single page and hides the tabs, unlike the three transit
            // pages.
            assertEquals(1, room.routePlanPanel.pageViews.size());
            assertEquals(View.GONE, room.routePlanPanel.tab1Button.getVisibility());
            TextView summary = room.routePlanPanel.pageViews.get(0).findViewById(R.id.line02);
            // Index 0 expects about 18 minutes and index 2 about 3 minutes to the same project;
            // the full summary is the failure message.
            assertTrue(summary.getText().toString(), summary.getText().toString().endsWith(mode == 0 ? "约18分钟" : "约3分钟"));
        }
    }

    @Test
    public void aShortTripIsOfferedTheWalk() throws Exception {
        // About 1 km west of 金沙水岸: walking there is quicker than going by the stations.
        System.setProperty(LocationClient.SETTING, "30.688,104.008");
        // tapProject opens the room after the property is set, so the user is located at this
        // coordinate.
        tapProject("金沙水岸");
        // The second page, held here as fewestSteps, is expected to start with an all-walk route.
        View fewestSteps = room.routePlanPanel.pageViews.get(1);
        assertEquals("全程步行", ((TextView) fewestSteps.findViewById(R.id.line01)).getText().toString());
        assertTrue(((TextView) fewestSteps.findViewById(R.id.line02)).getText().toString().startsWith("1.0km"));
    }

    @Test
    public void anotherProjectsTransitRoutesStartOnTheFirstTab() throws Exception {
        tapProject("春熙公馆");
        // Leaves the panel on the third tab before a new search.
        room.routePlanPanel.tab3Button.performClick();
        room.findViewById(R.id.ib_search_task).performClick();
        TestBackend.await(() -> !room.projects.isEmpty());
        // tap, not tapProject: the same room stays open, so the third tab would carry over unless
        // tapping a new project resets it.
        tap("骡马市壹号");
        // The pager must be back on page 0 for the new project.
        assertEquals(0, room.routePlanPanel.viewPager.getCurrentItem());
    }

    @Test
    public void aRouteOpensTheListOfTransitRoutes() throws Exception {
        tapProject("春熙公馆");
        // Clicking a route page starts the route list; AppDriver.follow returns the activity
        // started from the room.
        room.routePlanPanel.pageViews.get(0).performClick();
        Activity routes = AppDriver.follow(room);
        assertEquals(TrafficRoomRouteListActivity_.class, routes.getClass());
        assertEquals("文翁路", ((TextView) routes.findViewById(R.id.tv_start)).getText().toString());
        assertEquals("春熙公馆", ((TextView) routes.findViewById(R.id.tv_destination)).getText().toString());
        // Three rows, the same count as the transit pages.
        assertEquals(3, ((ListView) routes.findViewById(R.id.routeList)).getCount());
    }

    @Test
    public void theListButtonListsTheProjectsFoundAndSortsThem() throws Exception {
        tapProject("春熙公馆");
        room.findViewById(R.id.displayList).performClick();
        Activity list = AppDriver.follow(room);
        assertEquals(TrafficRoomProjectListActivity_.class, list.getClass());
        assertEquals("文翁路", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        ListView rows = list.findViewById(R.id.projectList);
        // All nine projects found for the default trip.
        assertEquals(9, rows.getCount());
        // After sorting by time the first row is 骡马市壹号, marked 6 minutes, ahead of 春熙公馆 at 7.
        list.findViewById(R.id.sortByTime).performClick();
        assertEquals("骡马市壹号", ((ProjectBrief) rows.getItemAtPosition(0)).Name);
        // Null view and id 0: only the position matters; the detail screen receives that project's
        // SearchId.
        rows.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DetailedInformationActivity.class.getName(), detail.getComponent().getClassName());
        // 10 is 骡马市壹号's id here, as 9 is 春熙公馆's in the card test below.
        assertEquals(10L, detail.getLongExtra("SearchId", 0));
    }

    @Test
    public void theProjectCardOpensTheProjectDetails() throws Exception {
        tapProject("春熙公馆");
        room.findViewById(R.id.trafficProjectCard).performClick();
        Intent detail = shadowOf(room).getNextStartedActivity();
        assertEquals(DetailedInformationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9L, detail.getLongExtra("SearchId", 0));
        assertEquals(1110, detail.getIntExtra("InfoTypeId", 0));
    }

    @Test
    public void theSearchScreenMovesTheSearchToAPlaceAndKeepsIt() throws Exception {
        open();
        // headMiddle opens the place search screen, which starts showing the current place name.
        room.findViewById(R.id.headMiddle).performClick();
        Activity search = AppDriver.follow(room);
        assertEquals("文翁路", ((TextView) search.findViewById(R.id.myLocation)).getText().toString());
        ((EditText) search.findViewById(R.id.et_search)).setText("春熙");
        final ListView suggestions = search.findViewById(R.id.suggestionListView);
        // Suggestions arrive asynchronously, so the test waits for the list to fill before reading
        // row 0.
        TestBackend.await(() -> suggestions.getCount() > 0);
        assertEquals("春熙路地铁站", ((AttentionPosition) suggestions.getItemAtPosition(0)).Name);
        // Choosing a suggestion finishes the search screen and searches again around that place.
        suggestions.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        // Seven projects around the chosen station, including 东站时代, which is not among the default
        // nine.
        await(names("驷马桥新城", "东郊印象", "建设路一号", "春熙公馆", "骡马市壹号", "东站时代", "金沙水岸"));
        assertEquals("蜀都大道总府路", ScreenText.text(room, R.id.titleMiddle));

        // The place is in the history; "my location" brings the map back to where the search is.
        room.mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.682, 103.995)));
        // A new search screen is opened from the room, yet the chosen place is expected first in
        // its history.
        room.findViewById(R.id.headMiddle).performClick();
        search = AppDriver.follow(room);
        final ListView history = search.findViewById(R.id.historyListView);
        TestBackend.await(() -> history.getCount() > 0);
        assertEquals("春熙路地铁站", ((AttentionPosition) history.getItemAtPosition(0)).Name);
        search.findViewById(R.id.myLocation).performClick();
        ShadowLooper.idleMainLooper();
        // The map target must equal the location marker's position exactly, not the panned centre.
        assertEquals(room.locationMarker.getPosition(), room.mapView.getMap().getMapStatus().target);
    }

    @Test
    public void aSearchForAPlaceThatIsNotFoundSaysSo() throws Exception {
        open();
        room.findViewById(R.id.headMiddle).performClick();
        Activity search = AppDriver.follow(room);
        EditText input = search.findViewById(R.id.et_search);
        input.setText("无此地名");
        // Idling lets text-change handling run before the search action is sent.
        ShadowLooper.idleMainLooper();
        // IME_ACTION_SEARCH is the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        assertEquals(room.getString(R.string.app_noresult), ShadowToast.getTextOfLatestToast());
        // After a place that is not found the room holds no projects.
        assertTrue(room.projects.isEmpty());
    }

    @Test
    public void theHelpShowsOnTheFirstVisitOnlyAndTheSearchWaitsForIt() throws Exception {
        // The room is opened by hand instead of through open(), which clicks through the help
        // without checking it.
        Activity home = AppDriver.home();
        home.findViewById(R.id.btn_middle).performClick();
        room = (TrafficRoomActivityTest) AppDriver.follow(home);
        // During each of the three help steps the title stays empty, showing that no location
        // search has run yet.
        for (int step = 0; step < 3; step++) {
            assertEquals(View.VISIBLE, room.rookieHelpView.getVisibility());
            ShadowLooper.idleMainLooper();
            assertEquals("", ScreenText.text(room, R.id.titleMiddle));
            room.rookieHelpView.performClick();
        }
        assertEquals(View.GONE, room.rookieHelpView.getVisibility());
        await(NEAR_TIANFU_SQUARE);

        // Second visit: the help is hidden from the start and the projects load without any
        // clicks.
        home.findViewById(R.id.btn_middle).performClick();
        room = (TrafficRoomActivityTest) AppDriver.follow(home);
        assertEquals(View.GONE, room.rookieHelpView.getVisibility());
        await(NEAR_TIANFU_SQUARE);
    }

    @Test
    public void theMessageIconAsksAGuestToLogIn() throws Exception {
        open();
        room.findViewById(R.id.message).performClick();
        Intent login = shadowOf(room).getNextStartedActivity();
        // The login target is checked by its class name as a string.
        assertEquals("com.selnebex.xiangzhu.ui.activity.UserSettingActivity", login.getComponent().getClassName());
    }

    @Test
    public void backClosesTheRoutePanelBeforeTheScreen() throws Exception {
        tapProject("春熙公馆");
        // The first back only hides the route panel and leaves the screen open.
        back();
        assertEquals(View.GONE, room.routePlanPanel.getVisibility());
        assertFalse(room.isFinishing());
        back();
        assertTrue(room.isFinishing());
    }

    @Test
    public void aPlaceWithNoProjectInReachOrNoAnswerShowsWhy() throws Exception {
        // A point with no project in reach; open(false) does not wait for projects since none
        // come.
        System.setProperty(LocationClient.SETTING, "30.9,103.6");
        open(false);
        TestBackend.await(() -> "当前区域没有符合条件的楼盘".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(room.projects.isEmpty());
        assertEquals(room.getString(R.string.traffic_unknown_route), ScreenText.text(room, R.id.titleMiddle));

        // With the backend stopped, the reset search ends in the slow-network toast.
        backend.stop();
        room.findViewById(R.id.ib_reset_btn).performClick();
        TestBackend.await(() -> "网络连接较慢，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager network = (ConnectivityManager) room.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same reset gives a different toast than a stopped backend.
        shadowOf(network).setActiveNetworkInfo(null);
        room.findViewById(R.id.ib_reset_btn).performClick();
        TestBackend.await(() -> "网络错误,请检查网络!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRouteAnsweredAfterTheScreenIsClosedNoLongerReachesIt() throws Exception {
        open();
        // Taps the first project marker, starting a route search, then destroys the room before it
        // is answered.
        MapTouch.tap(room.mapView, MapTouch.markers(room.mapView, "ProjectBrief").get(0));
        new Instrumentation().callActivityOnDestroy(room);
        // Idling delivers the pending answer; the panel must stay hidden on the destroyed screen.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, room.routePlanPanel.getVisibility());
    }

    private void open() throws Exception {
        // Most tests expect projects at the default position, so open() waits for them.
        open(true);
    }

    /** Home, the middle button, through the first visit's help; waits for the first projects. */
    private void open(boolean found) throws Exception {
        Activity home = AppDriver.home();
        home.findViewById(R.id.btn_middle).performClick();
        room = (TrafficRoomActivityTest) AppDriver.follow(home);
        // Three clicks match the three help steps of a first visit.
        for (int step = 0; step < 3; step++) room.rookieHelpView.performClick();
        // With found false the caller waits for its own condition, such as a toast.
        if (found) TestBackend.await(() -> !room.projects.isEmpty());
    }

    private void tapProject(String name) throws Exception {
        open();
        tap(name);
    }

    private void tap(String name) throws Exception {
        // Taps every marker whose project has the name; with no match the wait below is never met.
        for (Marker marker : MapTouch.markers(room.mapView, "ProjectBrief")) {
            if (((ProjectBrief) marker.getExtraInfo().get("ProjectBrief")).Name.equals(name)) {
                MapTouch.tap(room.mapView, marker);
            }
        }
        TestBackend.await(() -> room.routePlanPanel.getVisibility() == View.VISIBLE);
    }

    private void await(final Set<String> projects) throws Exception {
        // Polls until the room's names equal the set, so lists left from an earlier search do not
        // end the wait.
        TestBackend.await(() -> projects.equals(names(room.projects)));
    }

    private void back() {
        // Down then up, as a hardware back key sends them.
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static Set<String> names(String... names) {
        // A TreeSet, so literals compare equal to a project list's names whatever the order;
        // duplicates collapse.
        return new TreeSet<>(Arrays.asList(names));
    }

    private static Set<String> names(Iterable<ProjectBrief> projects) {
        Set<String> names = new TreeSet<>();
        // Only Name is collected, so two projects with one name count once.
        for (ProjectBrief project : projects) names.add(project.Name);
        return names;
    }
}
