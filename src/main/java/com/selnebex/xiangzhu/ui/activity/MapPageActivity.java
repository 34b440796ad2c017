/*
 * Hosts a map screen whose page type comes from the integer extra "pageId". Codes 1010 and 1011
 * share the project setup, 1020 uses the school setup and 1030 the traffic setup; any other value
 * finishes the activity. Each setup picks a filter panel as currentPanel and swaps the search bar,
 * filter bar and panel fragments into the header; the project and school setups also build their
 * map controller. After setup, the screen is driven by EventBus events handled on the main thread,
 * which update the map controllers, the bottom card panel and the geocoder. Registration is made
 * in onCreate and removed first in onDestroy.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.map.GeoCoderHelper;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.model.bean.ConditionSearchHistory;
import com.selnebex.xiangzhu.model.event.BottomBuildingListVisibleEvent;
import com.selnebex.xiangzhu.model.event.ConditionFilterPanelOkEvent;
import com.selnebex.xiangzhu.model.event.ConditionSearchActivityReturnEvent;
import com.selnebex.xiangzhu.model.event.EducationFilterPanelOkEvent;
import com.selnebex.xiangzhu.model.event.EducationProjectClickedEvent;
import com.selnebex.xiangzhu.model.event.EducationSchoolClickedEvent;
import com.selnebex.xiangzhu.model.event.FilterBarResetEvent;
import com.selnebex.xiangzhu.model.event.FilterItemClickEvent;
import com.selnebex.xiangzhu.model.event.FinalMarkerClickEvent;
import com.selnebex.xiangzhu.model.event.ProjectClickedEvent;
import com.selnebex.xiangzhu.model.event.SearchActivityReturnEvent;
import com.selnebex.xiangzhu.model.event.SearchBarEditClickedEvent;
import com.selnebex.xiangzhu.model.event.SearchClickEvent;
import com.selnebex.xiangzhu.model.event.SwitchFilterBar;
import com.selnebex.xiangzhu.model.event.TrafficFilterPanelOkEvent;
import com.selnebex.xiangzhu.model.event.TrafficPoiRecorderEvent;
import com.selnebex.xiangzhu.model.event.TrafficProjectClickedEvent;
import com.selnebex.xiangzhu.utils.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 概况	1010
 * 学校	1020
 * 交通	1030
 */
public class MapPageActivity extends BaseActivity {
    private FrameLayout headFilterBar, headFilterPanel;
    private MapView mapView;
    com.selnebex.xiangzhu.ui.pageblock.header.SearchBarFragment searchBarFragment;
    com.selnebex.xiangzhu.ui.pageblock.filterbar.FilterBarFragment filterBarFragment;
    com.selnebex.xiangzhu.ui.page.filter.ConditionFilterPanelFragment searchPageFragment;
    com.selnebex.xiangzhu.ui.page.filter.PriceFilterPanel poiFragment;
    com.selnebex.xiangzhu.ui.page.filter.EducationFilterPanel timeRouteFragment;
    com.selnebex.xiangzhu.ui.page.filter.EducationFilterPanelFragment transferRouteFragment;
    com.selnebex.xiangzhu.ui.page.filter.TripFilterPanel walkRouteFragment;
    /**
     * The filter panel currently in the header; touch, back-key and filter-item handling all act
     * on it, and SwitchFilterBar events replace it.
     */
    com.selnebex.xiangzhu.ui.page.filter.FilterPanelBase currentPanel;
    private Button routeByTimeButton;
    private Button routeByTransferButton;
    private Button routeByWalkButton;
    private ImageButton resetButton, returnButton;
    private ImageButton searchTaskButton;
    ImageButton locationButton;

    private View bottomBuildingList;
    com.selnebex.xiangzhu.ui.view.card.SchoolBuildingPanel cardView;

    /**
     * Page type read from the intent, using the codes in the class comment; 1011 is also handled
     * as a project page.
     */
    int pageId;
    /**
     * Passed by setupPage1010 to the search bar as its initial text.
     */
    String point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_page);
        EventBus.getDefault().register(this);
        // initComponents must run before the switch, because it reads pageId from the intent.
        initComponents();
        AppUtils.setup(this);
        switch (pageId) {
            case 1010:
            case 1011:
                setupPage1010();
                break;
            case 1020:
                setupPage1020();
                break;
            case 1030:
                setupPage1030();
                break;
            default:
                // Unknown codes close the screen at once. This includes 0, which is what getInt
                // returns when "pageId" is absent.
                finish();
                break;
        }
    }

    private void initComponents() {
        findViews();
        bindClicks();
        readIntentExtras();
        // Built after findViews, because it needs mapView.
        searchManager = new GeoCoderHelper(this, mapView);
    }

    private void readIntentExtras() {
        // The launching intent must carry extras.
        Bundle bundle = getIntent().getExtras();
        pageId = bundle.getInt("pageId");
        point = bundle.getString("point");//概况定位地址
    }

    /**
     * Lets page 1011 open the condition search screen automatically only on the first onStart;
     * onStart runs again each time the user comes back from that screen.
     */
    private boolean autoConditionSearchShown = true;

    @Override
    protected void onStart() {
        super.onStart();
        if (pageId == 1011) {
            if (autoConditionSearchShown) {
                Bundle bundle = new Bundle();
                bundle.putInt("pageId", 1011);
                Intent intent = new Intent(MapPageActivity.this, ConditionSearchActivity_.class);
                intent.putExtras(bundle);
                intent.putExtra("acrossMapPageActivity", true);
                startActivity(intent);
                autoConditionSearchShown = false;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The map view is resumed together with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void findViews() {
        headFilterBar = (FrameLayout) findViewById(R.id.head_filter_bar);
        headFilterPanel = (FrameLayout) findViewById(R.id.head_filter_panel);
        mapView = (MapView) findViewById(R.id.content_map);
        routeByTimeButton = (Button) findViewById(R.id.ib_route_plan_by_time);
        routeByTransferButton = (Button) findViewById(R.id.ib_route_plan_by_transfer);
        routeByWalkButton = (Button) findViewById(R.id.ib_route_plan_by_walk);
        resetButton = (ImageButton) findViewById(R.id.ib_reset_btn);
        returnButton = (ImageButton) findViewById(R.id.ib_return_last_level);
        searchTaskButton = (ImageButton) findViewById(R.id.ib_search_task);
        locationButton = (ImageButton) findViewById(R.id.ib_location_btn);

        bottomBuildingList = findViewById(R.id.in_map_bottom_building_list);
        // The card panel wraps the bottom building list view and is shared by all the marker and
        // list event handlers below.
        cardView = new com.selnebex.xiangzhu.ui.view.card.SchoolBuildingPanel(this, bottomBuildingList);
    }

    private void bindClicks() {
        resetButton.setOnClickListener(new MapModeClickListener(this));
        returnButton.setOnClickListener(new MapRefreshClickListener(this));
        searchTaskButton.setOnClickListener(new MapNoOpClickListener(this));
        locationButton.setOnClickListener(new MapLocationIconClickListener(this));
    }

    public void resetLocationIcon() {
        locationButton.setImageResource(R.drawable.location_icon02_gray);
    }

    private void setupPage1010() {
        searchPageFragment = new com.selnebex.xiangzhu.ui.page.filter.ConditionFilterPanelFragment();
        // currentPanel must be assigned before replaceHeaderFragments, which places it in the
        // panel container.
        currentPanel = searchPageFragment;
        replaceHeaderFragments();
        projectMapController = new com.selnebex.xiangzhu.map.overlay.MapController(this, mapView);
        cardView.setSchoolBarVisible(false);
        searchBarFragment.setSearchText(point, 1010);
        returnButton.setVisibility(View.VISIBLE);
    }

    /**
     * 学校页面
     */
    private void setupPage1020() {
        timeRouteFragment = new com.selnebex.xiangzhu.ui.page.filter.EducationFilterPanel();
        transferRouteFragment = new com.selnebex.xiangzhu.ui.page.filter.EducationFilterPanelFragment();
        currentPanel = timeRouteFragment;
        replaceHeaderFragments();
        schoolMapController = new com.selnebex.xiangzhu.map.overlay2.MapStateManager(this, mapView);
        cardView.setSchoolBarVisible(true);
        returnButton.setVisibility(View.VISIBLE);
    }

    /**
     * 交通页面
     */
    private void setupPage1030() {
        // The traffic page builds no map controller; it uses searchManager for geocoding and shows
        // the search, location and route buttons instead.
        walkRouteFragment = new com.selnebex.xiangzhu.ui.page.filter.TripFilterPanel();
        currentPanel = walkRouteFragment;
        replaceHeaderFragments();
        locationButton.setVisibility(View.VISIBLE);
        cardView.setSchoolBarVisible(false);
        searchTaskButton.setVisibility(View.VISIBLE);
        locationButton.setVisibility(View.VISIBLE);
        routeByTimeButton.setVisibility(View.VISIBLE);
        routeByTransferButton.setVisibility(View.VISIBLE);
        routeByWalkButton.setVisibility(View.VISIBLE);

    }

    private void replaceHeaderFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The search bar and filter bar fragments are recreated for pageId on each call, and all
        // replacements go into one transaction so the header changes together.
        searchBarFragment = com.selnebex.xiangzhu.ui.pageblock.header.SearchBarFragment.newInstance(pageId);
        transaction.replace(R.id.head_search_bar, searchBarFragment);
        filterBarFragment = com.selnebex.xiangzhu.ui.pageblock.filterbar.FilterBarFragment.newInstance(pageId);
        transaction.replace(R.id.head_filter_bar, filterBarFragment);
        if (currentPanel != null) {
            transaction.replace(R.id.head_filter_panel, currentPanel);
        }
        transaction.commit();
    }

    /**
     * @param state true 表示可返回，false表示不可返回
     */
    public void setReturnButtonState(boolean state) {
        if (state) {
            returnButton.setImageResource(R.drawable.return_last_level);
        } else {
            returnButton.setImageResource(R.drawable.return_last_level_disenable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the start of a gesture is checked: a touch outside both the filter bar and the
            // panel hides the panel, and the event is still dispatched so the touched view reacts
            // too.
            boolean t1 = isTouchInside(headFilterBar, ev);
            boolean t2 = isTouchInside(headFilterPanel, ev);
            if (!t1 && !t2) {
                if (currentPanel != null)
                    currentPanel.hide();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes whatever is open, the card panel, the filter panel or both; only
            // when neither was open does the default handling run and leave the screen.
            boolean cV = cardView.isPanelVisible();
            if (cV)
                cardView.setPanelVisible(false);
            boolean cP = false;
            if (currentPanel.getVisibility() == View.VISIBLE) {
                currentPanel.hide();
                cP = true;
            }
            if (cV || cP)
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static boolean isTouchInside(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0], y = location[1];
        // Screen coordinates from getLocationOnScreen are compared with the raw event coordinates,
        // and edges count as inside. Example: for a view at (0, 200) sized 1080x100, raw y 300 is
        // inside but 301 is not.
        return !(ev.getRawX() < x || ev.getRawX() > x + view.getWidth()
                || ev.getRawY() < y || ev.getRawY() > y + view.getHeight());
    }

    /**
     * Set only on project pages (1010/1011); null otherwise.
     */
    com.selnebex.xiangzhu.map.overlay.MapController projectMapController;//项目
    /**
     * Set only on the school page (1020).
     */
    com.selnebex.xiangzhu.map.overlay2.MapStateManager schoolMapController;//学校
    private GeoCoderHelper searchManager;

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching the handlers while the controllers and
        // the map are torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Controllers built on mapView are released before the map view itself is destroyed.
        if (schoolMapController != null) {
            schoolMapController.release();
            schoolMapController = null;
        }
        if (projectMapController != null) {
            projectMapController.destroy();
            projectMapController = null;
        }
        searchManager.destroy();
        mapView.getMap().setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
    }

    public void onEventMainThread(FilterItemClickEvent event) {
        cardView.setPanelVisible(false);
        // A filter tab click closes the card panel and passes the tapped item to the current
        // panel.
        currentPanel.select(event.getItemId());
    }

    public void onEventMainThread(FilterBarResetEvent event) {
        filterBarFragment.resetTabs();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (cardView != null) {
            // On coming back from another activity, the card's building list is refreshed.
            cardView.refreshList();
        }
    }

    public void onEventMainThread(ConditionFilterPanelOkEvent event) {
        projectMapController.resetCurrentState();
    }

    public void onEventMainThread(EducationFilterPanelOkEvent event) {
        schoolMapController.reloadCurrentState();
    }

    public void onEventMainThread(TrafficFilterPanelOkEvent event) {
        // Confirming the traffic filter switches the location icon to its active image;
        // resetLocationIcon restores the gray one.
        locationButton.setImageResource(R.drawable.location_icon02);
    }

    public void onEventMainThread(FinalMarkerClickEvent event) {
        // A final marker click toggles the card panel, based on the current visibility of the
        // bottom list view.
        if (bottomBuildingList.getVisibility() == View.VISIBLE) {
            cardView.setPanelVisible(false);
        } else {
            cardView.setPanelVisible(true);
        }
    }

    public void onEventMainThread(ProjectClickedEvent event) {
        // Project entry: the card gets entrance type 4, highlights the clicked project, and lists
        // every project the project controller holds.
        cardView.setEntranceType(4);
        cardView.setHighlightedBrief(event.getProjectBrief());
        cardView.setBuildings(projectMapController.getProjects());
        cardView.setPanelVisible(true);
    }

    public void onEventMainThread(EducationProjectClickedEvent event) {
        // School project entry (type 2): the card gets the school controller's project list
        // together with the school the project belongs to.
        cardView.setEntranceType(2);
        cardView.setHighlightedBrief(event.getmProjectBrief());
        cardView.setBuildings(schoolMapController.getProjectList());
        cardView.setSchool(event.getmSchoolBrief());
        cardView.setPanelVisible(true);
    }

    public void onEventMainThread(EducationSchoolClickedEvent event) {
        cardView.setEntranceType(2);
        // A school click clears the building list and shows only the school.
        cardView.setBuildings((ArrayList) null);
        cardView.setSchool(event.getSchoolBrief());
        cardView.setPanelVisible(true);
    }

    public void onEventMainThread(BottomBuildingListVisibleEvent event) {
        if (event.getVisibility() == View.VISIBLE) {
            cardView.setPanelVisible(true);
        } else {
            cardView.setPanelVisible(false);
        }
    }

    public void onEventMainThread(TrafficProjectClickedEvent event) {
        // Traffic entry (type 3) sets only the highlighted project and leaves the card's building
        // list as it was.
        cardView.setEntranceType(3);
        cardView.setHighlightedBrief(event.getProjectBrief());
        cardView.setPanelVisible(true);
    }

    public void onEventMainThread(SearchClickEvent event) {
        String query = event.getAddress();
        // An empty or null address shows a hint toast; otherwise the address is geocoded within
        // the city given by the map_chengdu string, and MapPositionCallback receives the result.
        if (TextUtils.isEmpty(query)) {
            Toast.makeText(MapPageActivity.this, getString(R.string.map_input_address), Toast.LENGTH_LONG).show();
        } else {
            searchManager.geocode(getString(R.string.map_chengdu), query, new MapPositionCallback(this));
        }
    }

    public void onEventMainThread(SwitchFilterBar bar) {
        // Swaps the filter bar tabs and the panel between the two school filter sets; the new
        // panel becomes currentPanel, so later taps, back presses and item clicks reach it. Other
        // ids are ignored.
        switch (bar.getFilterBarId()) {
            case 1020:
                filterBarFragment.setupFilters(1020);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                currentPanel = timeRouteFragment;
                transaction.replace(R.id.head_filter_panel, currentPanel);
                transaction.commit();
                break;
            case 1021:
                filterBarFragment.setupFilters(1021);
                FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                currentPanel = transferRouteFragment;
                transaction1.replace(R.id.head_filter_panel, currentPanel);
                transaction1.commit();
                break;
        }
    }

    public void onEventMainThread(SearchActivityReturnEvent event) {
        // Results are routed by the page that opened the search; a code without a case skips the
        // map update but still reaches the search bar update below.
        switch (event.pageId) {
            case 1010:
            case 1011:
                showProjectResults(event.apList);
                break;
            case 1020:
                showSchoolResults(event.apList);
                break;
            case 1030:
                showSearchResults(event.apList);
                break;
        }
        // The search bar then shows the first result's name; a null or empty list, or a null first
        // entry, leaves it unchanged.
        if (searchBarFragment != null && event.apList != null && !event.apList.isEmpty()
                && event.apList.get(0) != null) {
            searchBarFragment.setSearchText(event.apList.get(0).Name, 0);
        }
    }

    public void onEventMainThread(ConditionSearchActivityReturnEvent event) {
        // Only events tagged 1010 are handled. The first history entry becomes a single
        // AttentionPosition carrying its project id and name; an empty list leads to the
        // no-project toast.
        if (event.pageId == 1010) {
            if (event.list.size() > 0) {
                ConditionSearchHistory h = event.list.get(0);
                AttentionPosition p = new AttentionPosition();
                p.Id = h.projectId;
                p.Name = h.projectName;
                ArrayList<AttentionPosition> apList = new ArrayList<>();
                apList.add(p);
                showProjectResults(apList);
            } else {
                showProjectResults(null);
            }
        }
    }

    public void onEventMainThread(TrafficPoiRecorderEvent event) {
        routeToPoi(event.destination, event.tripMode, event.timeCost);
    }

    private void showProjectResults(ArrayList<AttentionPosition> apList) {
        // Only null counts as "no result" here; an empty list goes to the controller.
        // showSchoolResults follows the same rule.
        if (apList == null)
            Toast.makeText(MapPageActivity.this, getString(R.string.map_no_project), Toast.LENGTH_LONG).show();
        else
            projectMapController.loadAttentionProjects(apList);
    }

    private void showSchoolResults(ArrayList<AttentionPosition> apList) {
        if (apList == null) {
            Toast.makeText(MapPageActivity.this, getString(R.string.map_no_school), Toast.LENGTH_LONG).show();
        } else {
            schoolMapController.searchAttentionSchools(apList);
        }
    }

    private void showSearchResults(ArrayList<AttentionPosition> apList) {
        // Unlike the project and school paths, this one treats an empty list as "no result";
        // otherwise only the first entry's name is geocoded, and LocationIconCallback gets the
        // location.
        if (apList == null || apList.size() == 0) {
            Toast.makeText(MapPageActivity.this, getString(R.string.app_noresult), Toast.LENGTH_LONG).show();
        } else {
            searchManager.geocode(getString(R.string.map_chengdu), apList.get(0).Name, new LocationIconCallback(this));
        }
    }

    private void routeToPoi(LatLng destination, String tripMode, final String timeCost) {
        // The destination is reverse-geocoded first; DbSaveCallback receives the result together
        // with the trip mode and time cost.
        searchManager.reverseGeocode(destination, new DbSaveCallback(this, tripMode, timeCost));
    }

    public void onEventMainThread(SearchBarEditClickedEvent event) {
        // Events from a search bar of another page id are ignored. Project pages open the
        // condition search screen and the others open the general search page, both with the page
        // id and current text, using request code 0.
        if (event.pageId == pageId) {
            Bundle bundle = new Bundle();
            bundle.putInt("pageId", pageId);
            bundle.putString("searchText", event.searchText);
            Intent intent;
            if (event.pageId == 1010
                    || event.pageId == 1011) {
                intent = new Intent(MapPageActivity.this, ConditionSearchActivity_.class);
            } else {
                intent = new Intent(MapPageActivity.this, SearchPageActivity.class);
            }
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        }
    }

}
