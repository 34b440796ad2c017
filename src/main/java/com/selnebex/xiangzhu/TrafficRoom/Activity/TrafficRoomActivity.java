/*
 * Map screen that searches for property projects around a location and shows them, together with
 * route plans, on a map. User taps and EventBus events call a search controller that works through
 * a shared data hub. Results come back as TrafficStateChangeEvent flags, which handleStateChange
 * turns into reads of the per-screen TrafficRoomState, followed by map and view updates. Setup
 * runs in initAfterViews once the TrafficRoomActivity_ subclass has injected the views, and on
 * first launch a guide overlay holds back the first search until it is dismissed. onDestroy undoes
 * the bus and hub registrations and releases the map.
 */
package com.selnebex.xiangzhu.TrafficRoom.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.TrafficRoom.state.TrafficEvent;
import com.selnebex.xiangzhu.TrafficRoom.state.TrafficStateChangeEvent;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.event.FilterBarResetEvent;
import com.selnebex.xiangzhu.model.event.FilterItemClickEvent;
import com.selnebex.xiangzhu.model.event.MoveToLocationEvent;
import com.selnebex.xiangzhu.model.event.SearchActivityReturnEvent;
import com.selnebex.xiangzhu.model.event.SearchBarEditClickedEvent;
import com.selnebex.xiangzhu.model.event.TrafficFilterPanelCancleEvent;
import com.selnebex.xiangzhu.model.event.TrafficFilterPanelOkEvent;
import com.selnebex.xiangzhu.ui.DefaultLocations;
import com.selnebex.xiangzhu.ui.activity.BaseActivity;
import com.selnebex.xiangzhu.ui.activity.TrafficRoomSearchActivity_;
import com.selnebex.xiangzhu.ui.pageblock.trafficroom.TrafficRoomFilterPanel;
import com.selnebex.xiangzhu.util.map.MapCameraUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_traffic_room2)
public class TrafficRoomActivity extends BaseActivity {
    /**
     * Static and mutable, so every instance shares one value; opening the search screen overwrites
     * it with "TrafficRoomSearchActivity".
     */
    public static String pageName = "TrafficRoomActivity";

    /** Tasks **/
    com.selnebex.xiangzhu.TrafficRoom.task.TrafficSearchController searchController;

    /** State and Hub **/
    private com.selnebex.xiangzhu.TrafficRoom.hub.TrafficRoomDataHub dataHub;
    /**
     * Per-screen state registered with the singleton hub in initDataHub; it must be unregistered
     * in onDestroy, because the hub outlives the activity.
     */
    com.selnebex.xiangzhu.TrafficRoom.state.TrafficRoomState roomState;

    // Views
    @ViewById(R.id.rookieHelp) View rookieHelpView;
    @ViewById(R.id.reset_btn_help) View resetBtnHelpView;
    @ViewById(R.id.map_help) View mapHelpView;
    @ViewById(R.id.map_help_text) View mapHelpTextView;
    @ViewById(R.id.ib_reset_btn_help) View resetButtonHelpView;
    @ViewById(R.id.ib_location_btn_help) View locationButtonHelpView;
    @ViewById(R.id.loadingArea) RelativeLayout loadingArea;
    @ViewById(R.id.loading) ProgressBar loadingProgress;
    @ViewById(R.id.loading_info) TextView loadingInfoText;
    @ViewById(R.id.root) View rootView;
    @ViewById(R.id.head_search_bar) com.selnebex.xiangzhu.ui.pageblock.trafficroom.TrafficRoomTitleBar titleBar;
    @ViewById(R.id.filter_bar) com.selnebex.xiangzhu.ui.pageblock.filterbar.FilterBar filterBar;
    @ViewById(R.id.trafficRoomFilterPanel) TrafficRoomFilterPanel filterPanel;
    @ViewById(R.id.routePlanPanel) View routePlanPanel;
    @ViewById(R.id.tl) LinearLayout topLayout;
    @ViewById(R.id.map_area) RelativeLayout mapArea;
    @ViewById(R.id.ib_reset_btn) ImageButton resetButton;
    @ViewById(R.id.ib_search_task) ImageButton searchButton;
    @ViewById(R.id.ib_location_btn) ImageButton locationButton;

    /** Rookie Help **/
    int helpStep = 0;

    /** Map **/
    MapView mapView = null;
    BaiduMap baiduMap = null;

    com.selnebex.xiangzhu.TrafficRoom.map.TrafficMapController mapController = null;
    /**
     * Created at field initialisation, so it exists before initMap hands it to the map controller.
     */
    com.selnebex.xiangzhu.TrafficRoom.map.TrafficMapController.TrafficMapListener mapListener = new TrafficMapListenerImpl(this);

    /** Routes **/
    com.selnebex.xiangzhu.TrafficRoom.route.RoutePlanner routePlanner = null;
    com.selnebex.xiangzhu.TrafficRoom.route.RoutePlanner.RoutePlanListener routePlanListener = new RoutePlanListenerImpl(this);

    /** Basic Initialization **/

    @AfterViews
    void initAfterViews(){
        // Registered before any setup, so the event handlers are in place before initRookieHelp
        // can start the first search. initRookieHelp stays last because startSearch needs
        // searchController and the state handlers need mapController.
        EventBus.getDefault().register(this);

        initLoadingTouch();
        initRoutePlanner();
        initDataHub();
        initTitleBar();
        initMap();
        initRookieHelp();
    }

    /** Setup Changes **/

    private void initLoadingTouch(){
        loadingArea.setOnTouchListener(new RoomTouchListener(this));
    }

    private void initRoutePlanner(){
        routePlanner = new com.selnebex.xiangzhu.TrafficRoom.route.RoutePlanner();
        routePlanner.setListener(routePlanListener);
    }

    private void initDataHub(){
        // getInstance returns a shared hub; the search controller works through it, and roomState
        // is the view of it that this screen reads in handleStateChange.
        dataHub = com.selnebex.xiangzhu.TrafficRoom.hub.TrafficRoomDataHub.getInstance();
        searchController = new com.selnebex.xiangzhu.TrafficRoom.task.TrafficSearchController(dataHub);
        roomState = new com.selnebex.xiangzhu.TrafficRoom.state.TrafficRoomState();
        dataHub.register(roomState);
    }

    void initTitleBar(){
        titleBar.bindActivity(this);
        titleBar.setBaseTitlePageButtonListener(new TitleBarButtonListener(this));
    }

    private void initMap(){
        // The map is built in code, centred on DefaultLocations.DEFAULT_CENTER, and inserted at
        // index 0 so that it is drawn beneath the buttons and panels that are already children of
        // mapArea.
        mapView = new MapView(this, new BaiduMapOptions().mapStatus(new MapStatus.Builder().target(DefaultLocations.DEFAULT_CENTER).build()));
        mapView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mapArea.addView(mapView, 0);

        baiduMap = mapView.getMap();
        // Zoom is clamped between level 14 and level 18, so users cannot zoom out beyond the local
        // area.
        baiduMap.setMaxAndMinZoomLevel(18.0f, 14.0f);

        mapController = new com.selnebex.xiangzhu.TrafficRoom.map.TrafficMapController(this, baiduMap);
        mapController.setListener(mapListener);
    }

    void initRookieHelp(){
        // The flag defaults to true, so the guide appears on first launch, and it is written false
        // at once; the guide therefore shows only once, even if the user leaves mid-guide. Later
        // launches skip the guide and search immediately.
        boolean needRookie = PreferenceUtils.getBoolean(this, "novice_traffic", true);
        if(needRookie){
            rookieHelpView.setVisibility(View.VISIBLE);
            PreferenceUtils.putBoolean(this, "novice_traffic", false);
        }else {
            rookieHelpView.setVisibility(View.GONE);
            startSearch();
        }
    }

    /** Data Init **/

    void startSearch(){
        searchController.locateAndSearch();
    }

    /** Manual Resolution **/

    @Click(R.id.rookieHelp)
    void onHelpButtonClicked(){
        // Two-step guide. The first tap swaps the reset-button hints for the location and map
        // hints; the second tap hides the overlay and starts the first search. Once helpStep is 2,
        // further taps do nothing.
        if(helpStep == 0){
            helpStep = 1;

            // hide others
            resetBtnHelpView.setVisibility(View.INVISIBLE);
            resetButtonHelpView.setVisibility(View.INVISIBLE);

            // show what we need
            locationButtonHelpView.setVisibility(View.VISIBLE);
            mapHelpView.setVisibility(View.VISIBLE);
            mapHelpTextView.setVisibility(View.VISIBLE);

        }else if(helpStep == 1){
            helpStep = 2;
            rookieHelpView.setVisibility(View.GONE);
            startSearch();
        }
    }

    /** View Clicked Events **/
    @Click(R.id.ib_reset_btn)
    void onResetClicked(){
        // Unlike the location and search buttons, reset clears the filter panel and runs
        // locateAndSearch rather than searching at the current map centre.
        routePlanPanel.setVisibility(View.INVISIBLE);
        locationButton.setImageResource(R.drawable.location_icon02);

        filterPanel.clearSelection();
        filterPanel.reset();

        searchController.locateAndSearch();
    }

    @Click(R.id.ib_location_btn)
    void onLocationClicked(){
        routePlanPanel.setVisibility(View.INVISIBLE);
        locationButton.setImageResource(R.drawable.location_icon02);

        // Searches around the current map centre rather than the user's position; the search-task
        // button below behaves the same way.
        searchController.searchAt(this, baiduMap.getMapStatus().target, null);
    }

    @Click(R.id.ib_search_task)
    void onSearchTaskClicked(){
        routePlanPanel.setVisibility(View.INVISIBLE);
        locationButton.setImageResource(R.drawable.location_icon02);

        searchController.searchAt(this, baiduMap.getMapStatus().target, null);
    }

    /** Activity Result **/

    public void onEventMainThread(SearchBarEditClickedEvent event) {
        Bundle bundle = new Bundle();
        // The same 1030 is expected back in SearchActivityReturnEvent.pageId, which is how the
        // return handler recognises this request.
        bundle.putInt("pageId", 1030);
        bundle.putString("myLocation", event.searchText);
        Intent intent = new Intent(this, TrafficRoomSearchActivity_.class);
        intent.putExtras(bundle);
        pageName = "TrafficRoomSearchActivity";
        startActivityForResult(intent, 0);
    }

    public void onEventMainThread(SearchActivityReturnEvent event) {
        filterPanel.hide();
        routePlanPanel.setVisibility(View.INVISIBLE);

        // Only pageId 1030 is acted on; any other id just leaves the panels hidden.
        switch (event.pageId){
            case 1030:
                moveToFirstResult(event.apList);
                break;
            default:
                break;
        }
    }

    private void moveToFirstResult(ArrayList<AttentionPosition> apList){
        // A null or empty list gets a long "no result" toast and no search. Otherwise only the
        // first entry's Lat/Lon is used as the new search centre.
        if(apList == null || apList.size() == 0){
            Toast.makeText(this, getString(R.string.app_noresult), Toast.LENGTH_LONG).show();
            return;
        }

        LatLng location = new LatLng(apList.get(0).Lat, apList.get(0).Lon);
        searchController.searchAt(this, location, null);
    }

    /** TrafficRoom Button Click Events **/

    public void onEventMainThread(MoveToLocationEvent event) {
        filterPanel.hide();
        routePlanPanel.setVisibility(View.INVISIBLE);

        // With no known location, the handler only hides the panels and leaves the camera where it
        // is.
        LatLng myLocation = roomState.getLocation();
        if(myLocation != null){
            locationButton.setImageResource(R.drawable.location_icon02);
            MapCameraUtils.moveTo(baiduMap, myLocation);
        }
    }

    // filter list
    public void onEventMainThread(FilterItemClickEvent event) {
        routePlanPanel.setVisibility(View.INVISIBLE);
        filterPanel.showItem(event.getItemId());
    }

    public void onEventMainThread(TrafficFilterPanelOkEvent event) {
        // reset filterBar
        filterBar.resetItems();
        // An index of -1 clears the filter bar's record of the last tapped item; the cancel
        // handler below does the same.
        filterBar.setLastClicedItemIndex(-1);

        // Do search
        LatLng loc = roomState.getLocation();
        // Falls back to the map centre when the state has no location yet, so a search can still
        // run.
        if(loc == null)
            loc = baiduMap.getMapStatus().target;
        searchController.searchAt(this, loc, null);
    }

    public void onEventMainThread(TrafficFilterPanelCancleEvent event) {
        filterBar.setLastClicedItemIndex(-1);
    }

    public void onEventMainThread(FilterBarResetEvent event) {
        filterBar.resetItems();
    }

    /** Activity Lifecircle **/
    @Override
    protected void onResume() {
        super.onResume();
        titleBar.resume();
        // MapView must receive the activity's resume, pause and destroy calls in order to run its
        // rendering correctly.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering from the shared hub stops it from holding on to this screen's state after
        // the activity is gone.
        dataHub.unregister(roomState);
        searchController.release();
        titleBar.release();
        // The map controller works on the BaiduMap taken from mapView, so it is destroyed before
        // the view itself.
        mapController.destroy();
        mapView.onDestroy();
    }

    /** State Change **/
    public void onEventMainThread(TrafficEvent event) {
        // Assumes every TrafficEvent posted on the bus is a TrafficStateChangeEvent; any other
        // subtype would throw a ClassCastException here.
        TrafficStateChangeEvent cce = (TrafficStateChangeEvent)event;
        final String flag = cce.getFlag();
        handleStateChange(flag);
    }

    private void handleStateChange(String flag){
        // Flags are matched exactly and case-sensitively, so "CHANGE_CUSTOM_SEARCH_ERROR" must be
        // posted in upper case. An unknown flag is ignored, and a null flag would throw
        // NullPointerException in the String switch.
        switch (flag) {
            case "change_load": //改变loading状态
                updateLoading();
                break;
            case "change_title": //改变Title状态
                updateTitle();
                break;
            case "change_search": //改变搜索内容：地图处理比较多
                updateSearchResults();
                break;

            case "change_locating_search_error": //改变Loading结果为未能找到定位地址的楼盘
                showLocatingSearchError();
                break;

            case "CHANGE_CUSTOM_SEARCH_ERROR": //改变Loading结果为未能找到自定义地址的楼盘
                showCustomSearchError();
                break;

            case "change_walking_route_planning": //改变步行路线
                showWalkingRoute();
                break;

            case "change_transit_route_planning": //改变公交路线
                showTransitRoute();
                break;

            case "change_driving_route_planning": //改变驾车路线
                showDrivingRoute();
                break;
            default:
                break;
        }
    }

    private void updateLoading(){
        // The overlay follows roomState.isLoading() exactly: VISIBLE while loading, GONE
        // otherwise.
        if(roomState.isLoading())
            loadingArea.setVisibility(View.VISIBLE);
        else
            loadingArea.setVisibility(View.GONE);
    }

    private void updateTitle(){
        titleBar.setTitleMiddle(roomState.getTitle());
    }

    private void updateSearchResults(){
        // Old routes and markers are always cleared. Project markers are drawn only for a
        // non-empty list, while the location marker, the stored search result and the camera move
        // happen even when no projects were found.
        mapController.clearRoute();
        mapController.clearMarkers();
        ArrayList<ProjectBrief> temp = roomState.getProjects();
        if(temp != null && !temp.isEmpty())
            mapController.showProjects(temp);
        mapController.showLocation(this, roomState.getLocation());
        mapController.setSearchResult(roomState.getLocation(), temp);
        MapCameraUtils.moveTo(baiduMap, roomState.getLocation());
    }

    private void showLocatingSearchError(){
        mapController.clearRoute();
        mapController.clearProjects();
        mapController.clearMarkers();
        // The locating error marks the current map centre, while the custom-address error below
        // marks roomState's location. Both show a short toast saying no matching projects were
        // found.
        mapController.showLocation(this, baiduMap.getMapStatus().target);
        Toast.makeText(MyApplication.getInstance(),"未能找到符合条件的楼盘", Toast.LENGTH_SHORT).show();
    }

    private void showCustomSearchError(){
        mapController.clearRoute();
        mapController.clearProjects();
        mapController.clearMarkers();
        mapController.showLocation(this, roomState.getLocation());
        Toast.makeText(MyApplication.getInstance(),"未能找到符合条件的楼盘", Toast.LENGTH_SHORT).show();
    }

    private void showWalkingRoute(){
        com.selnebex.xiangzhu.TrafficRoom.route.RoutePlan plan = roomState.getRoutePlan();
        // Option 0 of the plan is shown in the panel, and the line of routes.get(0) is drawn from
        // plan.origin. This needs a non-null plan with at least one route, and the transit and
        // driving variants below do the same.
        routePlanner.showPlan(routePlanPanel, plan, 0);
        routePlanPanel.setVisibility(View.VISIBLE);
        mapController.showRoute(plan.origin, plan.routes.get(0).line);
    }

    private void showTransitRoute(){
        com.selnebex.xiangzhu.TrafficRoom.route.RoutePlan plan = roomState.getRoutePlan();
        routePlanner.showPlan(routePlanPanel, plan, 0);
        routePlanPanel.setVisibility(View.VISIBLE);
        mapController.showRoute(plan.origin, plan.routes.get(0).line);
    }

    private void showDrivingRoute(){
        com.selnebex.xiangzhu.TrafficRoom.route.RoutePlan plan = roomState.getRoutePlan();
        routePlanner.showPlan(routePlanPanel, plan, 0);
        routePlanPanel.setVisibility(View.VISIBLE);
        mapController.showRoute(plan.origin, plan.routes.get(0).line);
    }
}
