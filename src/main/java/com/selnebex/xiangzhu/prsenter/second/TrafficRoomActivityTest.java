/*
 * Map screen that locates the user, searches nearby projects through RouteSearchPresenter, and
 * draws markers, a circle and one route overlay on a Baidu map. The presenter reports back through
 * the TrafficRouteView callbacks. Button clicks and EventBus events from the search bar, filter
 * bar, filter panel and search screen feed new positions into presenter.searchNearby. A first-run
 * help overlay holds back the initial location step, which runs once, after both markHelpDone and
 * markMapLoaded have been called. Views must be bound before initialize runs, and onDestroy
 * unregisters the bus and releases the presenter's searchers.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.event.FilterBarResetEvent;
import com.selnebex.xiangzhu.model.event.FilterItemClickEvent;
import com.selnebex.xiangzhu.model.event.MoveToLocationEvent;
import com.selnebex.xiangzhu.model.event.SearchActivityReturnEvent;
import com.selnebex.xiangzhu.model.event.SearchBarEditClickedEvent;
import com.selnebex.xiangzhu.model.event.TrafficFilterPanelCancleEvent;
import com.selnebex.xiangzhu.model.event.TrafficFilterPanelOkEvent;
import com.selnebex.xiangzhu.prsenter.map.TrafficRouteView;
import com.selnebex.xiangzhu.prsenter.second.route.DrivingRouteAdapter;
import com.selnebex.xiangzhu.prsenter.second.route.TransitRouteAdapter;
import com.selnebex.xiangzhu.prsenter.second.route.WalkingRouteAdapter;
import com.selnebex.xiangzhu.ui.RequestCodes;
import com.selnebex.xiangzhu.ui.activity.BaseActivity;
import com.selnebex.xiangzhu.ui.activity.TrafficRoomSearchActivity_;
import com.selnebex.xiangzhu.ui.pageblock.filterbar.FilterBar;
import com.selnebex.xiangzhu.ui.pageblock.trafficroom.TrafficRoomCommonHead;
import com.selnebex.xiangzhu.ui.pageblock.trafficroom.TrafficRoomFilterPanel;
import com.selnebex.xiangzhu.utils.DialogUtils;
import com.selnebex.xiangzhu.utils.MarkerUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * As the TrafficRouteView, it receives the presenter's results and turns them into map overlays
 * and route-plan panel content.
 */
@EActivity(R.layout.activity_traffic_room)
public class TrafficRoomActivityTest extends BaseActivity implements TrafficRouteView {

    @ViewById(R.id.rookieHelp)
    View rookieHelpView;

    @ViewById(R.id.reset_btn_help)
    View resetBtnHelpView;

    @ViewById(R.id.location_btn_help)
    View locationBtnHelpView;

    @ViewById(R.id.map_help)
    View mapHelpView;

    @ViewById(R.id.root)
    View rootView;

    @ViewById(R.id.head_search_bar)
    TrafficRoomCommonHead headSearchBar;

    @ViewById(R.id.filter_bar)
    FilterBar filterBar;

    @ViewById(R.id.trafficRoomFilterPanel)
    TrafficRoomFilterPanel filterPanel;

    @ViewById(R.id.content_map)
    MapView mapView;

    @ViewById(R.id.ib_reset_btn)
    ImageButton resetButton;

    @ViewById(R.id.ib_search_task)
    ImageButton searchButton;

    @ViewById(R.id.ib_location_btn)
    ImageButton locationButton;

    @ViewById(R.id.routePlanPanel)
    RoutePlanPanel routePlanPanel;

    /**
     * Set in setupMap and null before it. Every map operation below assumes initialize has already
     * run.
     */
    private BaiduMap baiduMap;

    /**
     * The current-location marker. Its extra-info bundle carries latitude and longitude, which the
     * filter OK handler reads back to search around this point.
     */
    Marker locationMarker;
    private Overlay circleOverlay;
    /**
     * At most one route overlay is on the map at a time. Each show*Route call removes the previous
     * overlay before storing the new one.
     */
    private OverlayManager routeOverlay;

    /**
     * Counts help-overlay taps from 0 to 3. Step 3 hides the overlay, and later taps fall through
     * every branch and do nothing.
     */
    int helpStep = 0;

    RouteSearchPresenter presenter;
    LatLng defaultCenter = RequestCodes.DEFAULT_LOCATION;
    float defaultZoom = 15;
    LatLngBounds mapBounds;

    /**
     * Tracks which projects currently have a marker. It is keyed by ProjectBrief, so lookups rely
     * on that class's equals and hashCode.
     */
    private HashMap<ProjectBrief, Marker> projectMarkers = new HashMap<ProjectBrief, Marker>();
    ArrayList<ProjectBrief> projects = new ArrayList<ProjectBrief>();

    /**
     * mapReady latches to true the first time helpDone and mapLoaded are both true, so
     * showInitialLocation runs only once.
     */
    private boolean mapReady = false;
    private boolean helpDone = false;
    private boolean mapLoaded = false;

    BaiduMap.OnMapLoadedCallback mapLoadedCallback = new MapLoadedListener(this);

    BaiduMap.OnMapClickListener mapClickListener = new MapClickListener(this);

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new MapStatusChangeListener(this);

    BaiduMap.OnMapTouchListener mapTouchListener = new MapTouchListener(this);

    BaiduMap.OnMarkerClickListener markerClickListener = new MarkerClickListener(this);

    /**
     * Either of these two methods may be called first. Whichever call completes the pair triggers
     * the initial location step.
     */
    void markHelpDone() {
        helpDone = true;
        if (!mapReady && helpDone && mapLoaded) {
            mapReady = true;
            showInitialLocation();
        }
    }

    void markMapLoaded() {
        mapLoaded = true;
        if (!mapReady && helpDone && mapLoaded) {
            mapReady = true;
            showInitialLocation();
        }
    }

    /**
     * Centers on the default location at zoom 15, restores the normal location icon, clears the
     * filter panels and asks the presenter to locate the user. It needs presenter to be non-null.
     */
    void showInitialLocation() {
        MapHelper.animateToCenterZoom(baiduMap, defaultCenter, defaultZoom);
        locationButton.setImageResource(R.drawable.location_icon02);
        filterPanel.resetPanels();
        presenter.startLocate();
    }

    /**
     * The presenter is created after the help overlay and search bar are set up but before
     * setupMap. The route panel receives it last, so it always gets a non-null presenter.
     */
    @AfterViews
    void initialize() {
        showNoviceHelp();
        EventBus.getDefault().register(this);
        setupSearchBar();
        presenter = RouteSearchPresenter.create(this, this);
        presenter.clearMap(getApplicationContext());
        setupMap();
        routePlanPanel.setPresenter(presenter);
    }

    void showNoviceHelp() {
        // The preference defaults to true, so the help overlay shows on first launch only; it is
        // switched off right after being shown.
        boolean isNovice = PreferenceUtils.getBoolean(this, "novice_traffic", true);
        if (isNovice) {
            rookieHelpView.setVisibility(View.VISIBLE);
            PreferenceUtils.putBoolean(this, "novice_traffic", false);
        } else {
            rookieHelpView.setVisibility(View.GONE);
            markMapLoaded();
        }
    }

    /**
     * Each tap advances one step. 0 shows the location-button hint, 1 shows the map hint, and 2
     * hides the overlay and calls markMapLoaded.
     */
    @Click(R.id.rookieHelp)
    void onHelpStepClick() {
        if (helpStep == 0) {
            helpStep = 1;
            resetBtnHelpView.setVisibility(View.INVISIBLE);
            locationBtnHelpView.setVisibility(View.VISIBLE);
            mapHelpView.setVisibility(View.INVISIBLE);
        } else if (helpStep == 1) {
            helpStep = 2;
            resetBtnHelpView.setVisibility(View.INVISIBLE);
            locationBtnHelpView.setVisibility(View.INVISIBLE);
            mapHelpView.setVisibility(View.VISIBLE);
        } else if (helpStep == 2) {
            helpStep = 3;
            rookieHelpView.setVisibility(View.GONE);
            markMapLoaded();
        }
    }

    void setupSearchBar() {
        headSearchBar.attachActivity(this);
        headSearchBar.setBaseTitlePageButtonListener(new BackPressListener(this));
    }

    void setupMap() {
        baiduMap = mapView.getMap();
        // Clamps user zoom to levels 14 through 18. The zooms 15 and 14 used by setCenter and
        // showInitialLocation fall inside this range.
        baiduMap.setMaxAndMinZoomLevel(18, 14);
        baiduMap.setOnMapLoadedCallback(mapLoadedCallback);
        baiduMap.setOnMapClickListener(mapClickListener);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        baiduMap.setOnMapTouchListener(mapTouchListener);
        baiduMap.setOnMarkerClickListener(markerClickListener);
    }

    /**
     * Clears the route panel and the filters, applies the now-empty filters and starts locating
     * again from scratch.
     */
    @Click(R.id.ib_reset_btn)
    void onResetClick() {
        routePlanPanel.hidePanel();
        locationButton.setImageResource(R.drawable.location_icon02);
        filterPanel.resetPanels();
        filterPanel.applyFilters();
        presenter.startLocate();
    }

    @Click(R.id.ib_location_btn)
    void onLocationButtonClick() {
        routePlanPanel.hidePanel();
        locationButton.setImageResource(R.drawable.location_icon02);
        // Searches around the point currently at the map's center, not around the location marker.
        presenter.searchNearby(baiduMap.getMapStatus().target);
    }

    @Click(R.id.ib_search_task)
    void onRecenterClick() {
        routePlanPanel.hidePanel();
        locationButton.setImageResource(R.drawable.location_icon02);
        presenter.searchNearby(baiduMap.getMapStatus().target);
    }

    // 搜索框点击
    public void onEventMainThread(SearchBarEditClickedEvent event) {
        Bundle args = new Bundle();
        // This pageId comes back on SearchActivityReturnEvent and selects the 1030 case in that
        // handler.
        args.putInt("pageId", 1030);
        args.putString("myLocation", event.searchText);
        Intent URSearchIntent = new Intent(this, TrafficRoomSearchActivity_.class);
        URSearchIntent.putExtras(args);
        startActivityForResult(URSearchIntent, 0);
    }

    // 点击筛选栏
    public void onEventMainThread(FilterItemClickEvent event) {
        routePlanPanel.hidePanel();
        filterPanel.selectTab(event.getItemId());
    }

    /**
     * Prefers the location marker's stored coordinates, so filtering after the map has been panned
     * still searches around the marked spot. Without a marker it falls back to the map center.
     */
    public void onEventMainThread(TrafficFilterPanelOkEvent event) {
        filterBar.resetStyles();
        filterBar.setLastClicedItemIndex(-1);
        if (locationMarker != null) {
            // The unboxing cast throws if the bundle lacks these keys. They are always written in
            // moveToLocation, the only place that creates locationMarker.
            double latitude = (Double) locationMarker.getExtraInfo().get("latitude");
            double longitude = (Double) locationMarker.getExtraInfo().get("longitude");
            presenter.searchNearby(new LatLng(latitude, longitude));
        } else {
            presenter.searchNearby(baiduMap.getMapStatus().target);
        }
    }

    public void onEventMainThread(TrafficFilterPanelCancleEvent event) {
        filterBar.setLastClicedItemIndex(-1);
    }

    public void onEventMainThread(FilterBarResetEvent event) {
        filterBar.resetStyles();

    }

    // 搜索框返回
    public void onEventMainThread(SearchActivityReturnEvent event) {
        // Any open filter panel and route panel are closed before the results are shown, so stale
        // UI does not overlay them.
        filterPanel.onCancelClicked();
        routePlanPanel.hidePanel();
        switch (event.pageId) {
            case 1030:
                showSearchResults(event.apList);
                break;

            default:
                break;
        }
    }

    public void onEventMainThread(MoveToLocationEvent event) {
        filterPanel.onCancelClicked();
        routePlanPanel.hidePanel();
        if (locationMarker != null) {
            locationButton.setImageResource(R.drawable.location_icon02);
            MapHelper.animateTo(baiduMap, locationMarker.getPosition());
        }
    }

    /**
     * Only the first result is used. The map moves to it and a nearby search runs there. An empty
     * or null list shows a toast and wipes the map instead.
     */
    private void showSearchResults(ArrayList<AttentionPosition> list) {
        if (list != null && list.size() != 0) {
            LatLng center = new LatLng(list.get(0).Lat, list.get(0).Lon);
            MapHelper.animateTo(baiduMap, center);
            presenter.searchNearby(center);
        } else {
            Toast.makeText(this, getString(R.string.app_noresult), Toast.LENGTH_LONG).show();
            hideRouteList();
        }
    }

    @Override
    public void setCenter(LatLng center, boolean resetZoom) {
        if (resetZoom) {
            // Zoom depends on the selected travel time: 20 and 30 minutes use 15, and 40 uses 14. Any
            // other time leaves the map unchanged, even when resetZoom is true.
            switch (ModelFacade.getTransportSource().getHouse().max) {
                case 20:
                    MapHelper.animateToCenterZoom(baiduMap, center, 15.0F);
                    break;
                case 30:
                    MapHelper.animateToCenterZoom(baiduMap, center, 15.0F);
                    break;
                case 40:
                    MapHelper.animateToCenterZoom(baiduMap, center, 14.0F);
                    break;
                default:
                    break;
            }
        } else {
            MapHelper.animateTo(baiduMap, center);
        }
    }

    @Override
    public void moveToLocation(LatLng center) {
        if (routeOverlay != null)
            routeOverlay.removeFromMap();
        if (locationMarker != null) {
            locationMarker.remove();
        }
        BitmapDescriptor locationDesc = BitmapDescriptorFactory.fromView(MarkerUtil.getLocationMarkerView(this));
        MarkerOptions markerOptions = new MarkerOptions().position(center).icon(locationDesc);
        locationMarker = (Marker) baiduMap.addOverlay(markerOptions);
        Bundle b = new Bundle();
        b.putDouble("latitude", center.latitude);
        b.putDouble("longitude", center.longitude);
        locationMarker.setExtraInfo(b);
        // The descriptor is recycled only after addOverlay has used it to build the marker.
        locationDesc.recycle();
    }

    @Override
    public void showMarker(LatLng center, int radius) {
        if (circleOverlay != null) {
            circleOverlay.remove();
        }
        CircleOptions circleOptions = new CircleOptions().center(center).fillColor(855638016).radius(radius);
        circleOverlay = baiduMap.addOverlay(circleOptions);
    }

    @Override
    public void showProjects(ArrayList<ProjectBrief> projects) {
        // A copy: hideRouteList's clear() must leave the presenter's list for the project list.
        this.projects = new ArrayList<ProjectBrief>(projects);
        // Markers are diffed against the list passed in, not against the copy stored above.
        updateProjectMarkers(projects);
    }

    @Override
    public void showWalkingResult(WalkingRouteResult result, ProjectBrief projectBrief) {
    }

    @Override
    public void showTransitResult(TransitRouteResult result, ProjectBrief projectBrief) {
    }

    @Override
    public void showDrivingResult(DrivingRouteResult result, ProjectBrief projectBrief) {
    }

    /**
     * Replaces the current route with a walking route and grays the location icon. The reset,
     * location, search and move-to-location handlers set it back to normal.
     */
    @Override
    public void showWalkingRoute(WalkingRouteLine route) {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
        locationButton.setImageResource(R.drawable.location_icon02_gray);
        WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
        overlay.setData(route);
        overlay.addToMap();

        routeOverlay = overlay;
    }

    @Override
    public void showTransitRoute(TransitRouteLine route) {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
        locationButton.setImageResource(R.drawable.location_icon02_gray);
        TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap);
        overlay.setData(route);
        overlay.addToMap();

        routeOverlay = overlay;
    }

    @Override
    public void showDrivingRoute(DrivingRouteLine route) {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
        locationButton.setImageResource(R.drawable.location_icon02_gray);
        DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
        overlay.setData(route);
        overlay.addToMap();

        routeOverlay = overlay;
    }

    /**
     * The message becomes both the route panel's destination name and the header title.
     */
    @Override
    public void showMessage(String message) {
        routePlanPanel.destinationName = message;
        headSearchBar.setTitleMiddle(message);
    }

    @Override
    public void showWalkingDetail(WalkingRouteAdapter adapter, ProjectBrief target) {
        routePlanPanel.showWalkingRoute(adapter, target);
    }

    @Override
    public void showTransitDetail(TransitRouteAdapter adapter, ProjectBrief target) {
        routePlanPanel.showTransitRoutes(adapter, target);
    }

    @Override
    public void showRouteDetail(DrivingRouteAdapter adapter, ProjectBrief target) {
        routePlanPanel.showDrivingRoute(adapter, target);
    }

    @Override
    public void showLoading() {
        if (locationMarker != null) {
            locationMarker.remove();
        }
    }

    @Override
    public void hideLoading() {
        if (circleOverlay != null) {
            circleOverlay.remove();
        }
    }

    /**
     * Removes only the project markers. The location marker, circle and route overlay stay on the
     * map.
     */
    @Override
    public void clearOverlays() {
        for (Map.Entry<ProjectBrief, Marker> marker : projectMarkers.entrySet()) {
            marker.getValue().remove();
        }
        projectMarkers.clear();
    }

    @Override
    public void showRouteList() {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
    }

    @Override
    public void hideRouteList() {
        projects.clear();
        baiduMap.clear();
    }

    /**
     * For each project, it adds a marker if the point is visible and has none, removes the marker
     * if the point is off-screen, and otherwise leaves it as is. Projects missing from this list
     * keep whatever marker they already have.
     */
    void updateProjectMarkers(ArrayList<ProjectBrief> projects) {
        for (ProjectBrief p : projects) {
            boolean isVisible = MapHelper.isPointVisible(baiduMap, p.Lat, p.Lon);
            Marker marker = projectMarkers.get(p);
            if (isVisible) {
                if (marker == null) {
                    LatLng latLng = new LatLng(p.Lat, p.Lon);
                    // For example, a TimeCost of 12 produces the label text 约12分钟.
                    String timeText = String.format("约%s分钟", p.TimeCost);
                    Bitmap markerBitmap = MarkerUtil.createTrafficProjectMarker(this, p.Name, timeText);
                    BitmapDescriptor b = BitmapDescriptorFactory.fromBitmap(markerBitmap);
                    MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(b);
                    Marker buildingMarker = (Marker) baiduMap.addOverlay(markerOptions);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ProjectBrief", p);
                    buildingMarker.setExtraInfo(bundle);
                    // The bitmap and its descriptor are released once the marker has been added.
                    // The marker keeps only the ProjectBrief in its extra info.
                    if (markerBitmap != null && !markerBitmap.isRecycled())
                        markerBitmap.recycle();
                    b.recycle();

                    projectMarkers.put(p, buildingMarker);
                }
            } else if (marker != null) {
                marker.remove();
                projectMarkers.remove(p);
            }
        }
    }

    /**
     * 返回键退出路线规划
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean processed = false;
            if (DialogUtils.isDialogShowing()) {
                DialogUtils.dismiss();
            } else {
                processed = true;
            }
            if (routePlanPanel.getVisibility() == View.VISIBLE) {
                routePlanPanel.hidePanel();
                processed = false;
            }
            if (filterPanel.isShown()) {
                filterPanel.onCancelClicked();
                processed = false;
            }
            if (processed) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        headSearchBar.refreshMessageIcon();
    }

    /**
     * The bus is unregistered first so that no events reach a half-torn-down screen. The
     * presenter's location, geo search and route search are then stopped before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        baiduMap.removeMarkerClickListener(markerClickListener);
        headSearchBar.unregisterNewsReceiver();
        presenter.stopLocate();
        presenter.geoSearcher.destroy();
        presenter.routePlanner.search.destroy();
        super.onDestroy();
    }


}
