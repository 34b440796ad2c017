/*
 * Shows a map centred on a project passed in the launching intent, with a horizontal strip of
 * nearby-service categories below it. Picking a category starts that category's POI search, and
 * results within searchRadius of the project become map markers. onCreate reads the intent, builds
 * the views, adapter and map, loads one NearbyCategory per category for the project's position,
 * and then searches the category at poiIndex. poiIndex is shared state: it is the selected strip
 * item, the search to run, and the switch for whether marker text includes an address. Each marker
 * carries a MyPoiInfo bundle of name and distance text that showInfoWindow can render, and
 * startNavigation routes from currentLocation to the project once that location is set.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.rallarix.chat.utils.NetworkUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.MyPoiInfo;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.nearby.NearbyCategory;
import com.selnebex.xiangzhu.nearby.NearbyCategoryLoader;
import com.selnebex.xiangzhu.nearby.PoiSearchTask;
import com.selnebex.xiangzhu.ui.adapter.NearbySearchAdapter;
import com.selnebex.xiangzhu.ui.page.title.BaseTitlePage;
import com.selnebex.xiangzhu.ui.pageblock.header.TitleBarFragment;
import com.selnebex.xiangzhu.utils.DensityUtil;
import com.selnebex.xiangzhu.utils.DialogUtils;
import com.selnebex.xiangzhu.utils.DistanceFormatter;
import com.selnebex.xiangzhu.utils.MarkerUtil;
import com.selnebex.xiangzhu.utils.map.LocationHelper;

import java.util.ArrayList;


public class NearBySearchActivity extends BaseActivity implements
        NearbySearchAdapter.OnItemClickListener {

    BaseTitlePage titleBar;

    MapView mapView;

    RecyclerView recyclerView;

    NearbySearchAdapter adapter;

    ImageButton navigateButton;

    ArrayList<NearbyCategory> searchTasks;

    ProjectBrief project;

    /**
     * Index of the selected category; the category title array, searchTasks and the adapter's
     * selection are all addressed by this one index.
     */
    private int poiIndex;

    /**
     * Pixel offset passed to every InfoWindow; onCreate sets it to minus 20dp after registering
     * the density, so it is 0 until then.
     */
    private int infoWindowOffset;

    LocationHelper locator;

    LatLng currentLocation;

    BaiduMap baiduMap = null;

    private MapStatus mapStatus = null;

    /**
     * Starting zoom; it lies inside the 14 to 18 range that initMap allows.
     */
    private float zoomLevel = 15f;

    // Only POIs within this distance (meters) of the project get a marker
    private int searchRadius = 2000;

    /**
     * Given to locator as its result handler in onCreate.
     */
    private Handler handler = new NearByLocationHandler(this);

    BaiduMap.OnMarkerClickListener markerClickListener = new NearByMarkerClickListener(
            this);

    @Override
    public void onItemClick(View view, int position) {
        // Tapping the category that is already selected does nothing, so its search is not run
        // again.
        if (position != poiIndex) {
            this.poiIndex = position;
            searchNearby(position);
        }
    }

    /**
     * Records the category title for the index, then, only when the network is available, shows a
     * progress dialog and starts that category's search with a PoiSearchCallback for the index.
     * Without a network only a toast appears and no search runs, although onItemClick has already
     * moved poiIndex. The index must be valid for both the title array and searchTasks.
     */
    private void searchNearby(int index) {
        UserActionRecorder.INSTANCE.recordNearbyMating(getResources()
                .getStringArray(R.array.near_by_search_items_str)[index]);
        if (NetworkUtils.isNetworkAvailable(NearBySearchActivity.this)) {
            DialogUtils
                    .show(
                            getString(R.string.map_searching_nearby),
                            NearBySearchActivity.this);
            NearbyCategory category = searchTasks.get(index);
            category.start();
            category.setListener(new PoiSearchCallback(this, index));
        } else {
            Toast.makeText(this,
                    getString(R.string.app_network_timeout),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds one marker for each result lying within searchRadius metres of the project and returns
     * true if any was added; an empty list returns false. The distance is truncated to whole
     * metres before the check, so 2000.9 m counts as 2000 and passes. poiType picks the marker
     * icon.
     */
    public boolean addPoiMarkers(ArrayList<PoiInfo> results, int poiType) {
        boolean hasResult = false;
        for (PoiInfo poiInfo : results) {
            Log.d("PoiResult", poiInfo.name);
            LatLng pos = new LatLng(project.Lat, project.Lon);
            int dis = (int) DistanceUtil.getDistance(poiInfo.location, pos);
            if (dis <= searchRadius) {
                Bundle dataBundle = new Bundle();
                String info = poiInfo.name;
                // The address is appended to the name only while category 1 is the selected one,
                // whatever poiType this batch has.
                if (poiIndex == 1) {
                    info += " : " + poiInfo.address;
                }
                double kilometers = DistanceFormatter.toKilometers(dis);
                String desc;
                // Example: a value of 0.085 gives "<100m", and 1.24 is formatted to one decimal
                // place as "1.2km".
                if (kilometers < 0.1) {
                    desc = "<100m";
                } else {
                    desc = String.format("%.1fkm", kilometers);
                }
                dataBundle.putSerializable("MyPoiInfo", new MyPoiInfo(info,
                        desc));
                BitmapDescriptor descriptor = BitmapDescriptorFactory
                        .fromView(MarkerUtil.getPoiMarkerView(this, poiType));
                MarkerOptions options = new MarkerOptions()
                        .position(poiInfo.location).icon(descriptor);
                Marker marker = (Marker) baiduMap.addOverlay(options);
                marker.setExtraInfo(dataBundle);
                // Each marker builds its own descriptor from a fresh view, and that descriptor is
                // released right after addOverlay has used it.
                descriptor.recycle();
                hasResult = true;
            }
        }
        return hasResult;
    }

    /**
     * Runs addPoiMarkers over every snapshot with no early exit, so all matching markers are
     * drawn. Returns true when at least one snapshot produced a marker, and false for an empty
     * list or when every result lay outside the radius.
     */
    public boolean addSearchResults(
            ArrayList<PoiSearchTask.PoiSnapshot> poiResults) {

        int i = 0;
        for (PoiSearchTask.PoiSnapshot poiSnapshot : poiResults) {
            if (addPoiMarkers(poiSnapshot.results, poiSnapshot.index)) {
                i++;
            }

        }
        if (i > 0) {
            return true;
        }
        return false;
    }

    /**
     * Places a marker at the project's position, with an icon built from a view that shows the
     * project name.
     */
    public void addProjectMarker(ProjectBrief project) {
        LatLng projectLoc = new LatLng(project.Lat, project.Lon);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(MarkerUtil
                .getProjectMarkerView(this, project.Name));
        MarkerOptions options = new MarkerOptions().position(projectLoc)
                .icon(descriptor);
        Marker marker = (Marker) baiduMap.addOverlay(options);
    }

    /**
     * Limits zoom to 14 to 18, centres the camera on the project at zoomLevel, and wires the
     * marker and map click listeners; baiduMap must already have been set by initViews.
     */
    private void initMap() {
        baiduMap.setMaxAndMinZoomLevel(18f, 14f);
        LatLng location = new LatLng(project.Lat, project.Lon);
        MapStatusUpdate msu = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(location)
                        .zoom(zoomLevel).build());
        baiduMap.setMapStatus(msu);
        baiduMap.getMapStatus();
        baiduMap.setOnMarkerClickListener(markerClickListener);
        baiduMap.setOnMapClickListener(new NearByMapClickListener(this));
    }

    /**
     * Sets up the horizontal category strip and the map view with its scale and zoom controls
     * hidden; baiduMap is taken from the MapView here, so this must run before initMap.
     */
    private void initViews() {
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layout);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        navigateButton = (ImageButton) findViewById(R.id.btn_navigation);
        navigateButton.setOnClickListener(new NearBySearchClickListener(this));
    }

    /**
     * The title, normal-icon and selected-icon arrays are passed side by side, with one entry per
     * category.
     */
    private void initSearchItems() {
        setupAdapter(getResources().getStringArray(R.array.near_by_search_items_str),
                loadImageIds(R.array.near_by_search_items_image_normal),
                loadImageIds(R.array.near_by_search_items_image_selected));
    }

    /**
     * Copies a typed-array resource into plain resource IDs; any entry that is not a resource
     * becomes 0. The TypedArray is recycled after the copy.
     */
    private int[] loadImageIds(int resId) {
        TypedArray arr = getResources().obtainTypedArray(resId);

        int count = arr.length();
        int[] ids = new int[count];

        for (int i = 0; i < count; i++) {
            ids[i] = arr.getResourceId(i, 0);
        }
        arr.recycle();
        return ids;
    }

    private void setupAdapter(String[] itemTitles, int[] normalImageIds,
                              int[] selectedImageIds) {
        adapter = new NearbySearchAdapter(this, recyclerView, itemTitles,
                normalImageIds, selectedImageIds);
        adapter.setListener(this);
        // Pre-selects the category given in the intent, so the strip matches the first search.
        adapter.setSelectedPosition(poiIndex);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds a TitleBarFragment into the title container, passing the around-service title as its
     * Title argument.
     */
    private void showServiceFragment() {
        FragmentTransaction txn = this.getSupportFragmentManager()
                .beginTransaction();
        Bundle bn = new Bundle();
        bn.putString("Title", getString(R.string.around_serve));
        TitleBarFragment titleBar = new TitleBarFragment();
        titleBar.setArguments(bn);
        txn.add(R.id.title, titleBar);
        txn.commit();
    }

    /**
     * Reads the starting category (default 0) and the project, and returns false when no project
     * was passed, which makes onCreate finish.
     */
    private boolean readIntent() {
        Intent intent = getIntent();
        poiIndex = intent.getIntExtra("PoiSearchIteamIndex", 0);
        project = (ProjectBrief) intent.getSerializableExtra("ProjectBrief");
        return project != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by_search);

        // Without a project nothing else is initialised, and onDestroy relies on project being
        // null to skip its cleanup.
        if (!readIntent()) {
            this.finish();
        } else {
            // Order matters here: the views come before the adapter and map that use them, the
            // density before the dp conversion, and searchTasks before searchNearby indexes into
            // it.
            initTitleBar();
            initViews();
            initSearchItems();
            initMap();
            DensityUtil.setDensity(DensityUtil.getDensity(this));
            infoWindowOffset = -DensityUtil.dp2px(20f);
            searchTasks = NearbyCategoryLoader.loadCategories(NearBySearchActivity.this,
                    new LatLng(project.Lat, project.Lon));
            searchNearby(poiIndex);
            // Location results go to handler, and the locator is stopped in onDestroy.
            locator = new LocationHelper(getApplicationContext());
            locator.setResultHandler(handler);
        }
    }

    private void initTitleBar() {
        titleBar = (BaseTitlePage) findViewById(R.id.title);
        titleBar.setup(this, "周边配套");
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleBar.refreshMessageIcon();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null project means onCreate returned early and left searchTasks, locator and the views
        // unset, so all cleanup is skipped.
        if (project == null) {
            return;
        }
        // Pending category searches are cleared and the marker listener removed before the map
        // view itself is destroyed.
        for (NearbyCategory hms : searchTasks) {
            hms.clearTasks();
        }
        baiduMap.removeMarkerClickListener(markerClickListener);
        searchTasks.clear();
        locator.stopLocation();
        titleBar.unregisterNewsReceiver();
        mapView.onDestroy();
    }

    /**
     * Renders the name and distance text that addPoiMarkers stored in MyPoiInfo as a pop-up at the
     * given point, shifted by infoWindowOffset and wired to a click listener bound to this
     * activity.
     */
    void showInfoWindow(LatLng position, MyPoiInfo info) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(MarkerUtil
                .getPoiInfoWindowView(this, info.name, info.distance));
        InfoWindow window = new InfoWindow(descriptor, position,
                infoWindowOffset, new NearByInfoWindowClickListener(this));
        baiduMap.showInfoWindow(window);
    }

    /**
     * Does nothing until currentLocation is non-null. Otherwise it opens navigation from that
     * location to the project's coordinates with web navigation allowed, and if the navigation
     * exception is thrown it only prints the stack trace.
     */
    public void startNavigation() {
        if (currentLocation != null) {
            NaviParaOption para = new NaviParaOption();
            para.startName("当前位置");
            para.startPoint(currentLocation);
            para.endName(project.Name);
            para.endPoint(new LatLng(project.Lat, project.Lon));
            try {
                BaiduMapNavigation.setSupportWebNavi(true);
                BaiduMapNavigation.openBaiduMapNavi(para, this);
            } catch (BaiduMapAppNotSupportNaviException e) {
                e.printStackTrace();
            }
        }

    }
}
