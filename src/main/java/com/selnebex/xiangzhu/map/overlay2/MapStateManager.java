/*
 * Coordinates the county, school and project levels on one BaiduMap: it creates the states, starts
 * at county level and installs listeners whose events it routes to the current state. A finished
 * zoom change inside the low or mid range switches to county or school level, except while at
 * project level; bounds changes are forwarded to the current state. switchState exits the old
 * state before entering the new one. The center field is a one-shot target that the county
 * callback reads and resets. The manager also runs a background search for attention schools and
 * shows the results at school level.
 */
package com.selnebex.xiangzhu.map.overlay2;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.map.overlay.ZoomRange;
import com.selnebex.xiangzhu.model.bean.AttentionPosition;
import com.selnebex.xiangzhu.model.bean.CountyBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.IKeywordSearchImpl;
import com.selnebex.xiangzhu.ui.activity.MapPageActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 百度地图各个级别展现的内容。<br>
 * 状态：县级   <--> 学校级  <--> 项目级<br>
 */
public class MapStateManager {
    public static final String logTag = MapStateManager.class.getSimpleName();
    private Context context;
    BaiduMap baiduMap;
    /**
     * One-shot map target: it is set before a load and reset to null by the county data callback
     * once applied.
     */
    private LatLng center;
    private LatLng pendingCenter;
    /**
     * Each range's target is the zoom applied when its state is entered through
     * zoomMapForState or moveMapForState.
     */
    public final ZoomRange lowZoomRange = new ZoomRange(10f, 11.5f, 13.5f);
    /**
     * The ranges meet at 13.5 and 16.5; onZoomChanged tests the low range before the mid range.
     */
    public final ZoomRange midZoomRange = new ZoomRange(13.5f, 14.5f, 16.5f);
    public final ZoomRange highZoomRange = new ZoomRange(16.5f, 17.5f, 19f);
    
    /** 当前状态 */
    MapState currentState;
    /** 县级 */
    CountyState countyState;
    /** 学校级 */
    private SchoolMapLayer schoolState;
    /** 项目级 */
    private ProjectMapLayer projectState;
    
    /**
     * At most one search is kept; starting a new one cancels the previous one.
     */
    SchoolSearchTask schoolSearchTask;
    
    /** 标注点击监听 */
    private BaiduMap.OnMarkerClickListener markerClickListener = new MarkerClickAdapter(this);
    
    /**
     * Last zoom seen; it starts at 0 so the first finished status change counts as a change.
     */
    float currentZoom = 0;
    private LatLngBounds currentBounds = null;
    
    /**
     * Manager-wide loading flag, mirrored to the activity's return button.
     */
    public boolean loading = false;
    
    /**
     * The states must exist before the current state and listeners are set, because the listeners
     * route to the current state.
     */
    public MapStateManager(Context context, MapView mapView) {
        this.context = context;
        baiduMap = mapView.getMap();
        initStates();
        initCurrentState();
        registerListeners();
    }
    
    /**
     * 设置将要被动定位到`center的点
     * @param center
     */
    public void setCenter(LatLng center) {
        this.center = center;
    }
    
    /**
     * 读取上面设置的`center`
     * @return
     */
    public LatLng getCenter() {
        return center;
    }

    public void setPendingCenter(LatLng pendingCenter) {
        this.pendingCenter = pendingCenter;
    }
    
    public LatLng getPendingCenter() {
        return this.pendingCenter;
    }
    
    /** 初始化所有状态 */
    private void initStates() {
        countyState = new CountyState(context, baiduMap, this);
        schoolState = new SchoolMapLayer(context, baiduMap, this);
        projectState = new ProjectMapLayer(context, baiduMap, this);
    }
    
    /** 初始化当前状态 */
    private void initCurrentState() {
        currentState = countyState;
    }
    
    /**
     * Cancels any running search, lets the current state clean up and removes the marker listener;
     * the other listeners stay installed.
     */
    public void release() {
        if (schoolSearchTask != null) {
            schoolSearchTask.cancel(true);
            schoolSearchTask = null;
        }
        currentState.onExitState();
        // 删除点击事件监听
        baiduMap.removeMarkerClickListener(markerClickListener);
    }
    
    public void registerListeners() {
        // 地图最大放大和缩小值
        baiduMap.setMaxAndMinZoomLevel(20f, 9f);
        // 地图加载完成回调
        baiduMap.setOnMapLoadedCallback(new MapLoadedAdapter(this));
        baiduMap.setOnMapStatusChangeListener(new MapStatusAdapter(this));
        
        baiduMap.setOnMapClickListener(new MapClickListener(this));
        
        baiduMap.setOnMarkerClickListener(markerClickListener);
    }
    
    /**
     * For example, from county level a finished change to zoom 14 falls in the mid range and
     * switches to school level. A zoom outside both the low and mid ranges leaves the state
     * unchanged, so project level is reached only by an explicit switch.
     */
    void onZoomChanged(float newZoom) {
        if (newZoom != currentZoom) {
            currentZoom = newZoom;
            if (currentState == projectState) {
                // 项目级不随地图缩放切换状态
            } else if (lowZoomRange.contains(newZoom)) {
                switchState(currentState, countyState);
            } else if (midZoomRange.contains(newZoom)) {
                switchState(currentState, schoolState);
            }
        }
    }
    
    void onBoundsChanged(LatLngBounds newBounds) {
        // Bounds are compared by reference, so every new bounds object counts as a change.
        if (newBounds != currentBounds) {
            currentBounds = newBounds;
            currentState.onBoundsChanged(newBounds);
        }
    }
    
    /**
     * 地图是非自然获取时，moveTo对应状态的地图中心点  
     * @param center
     * @param state
     */
    public void moveMapForState(LatLng center, MapState state) {
        if (state instanceof CountyState) {
            MapHelper.animateToCenterZoom(baiduMap, center, lowZoomRange.target);
        } else if (state instanceof SchoolMapLayer) {
            MapHelper.animateToCenterZoom(baiduMap, center, midZoomRange.target);
        } else if (state instanceof ProjectMapLayer) {
            MapHelper.animateToCenterZoom(baiduMap, center, highZoomRange.target);
        }
    }
    
    public void moveMapTo(LatLng center) {
        MapHelper.animateTo(baiduMap, center);
    }
    
    /**
     * 切换到对应state后，setZoom对应状态的地图Zoom值
     * @param state
     */
    public void zoomMapForState(MapState state) {
        if (state instanceof CountyState) {
            MapHelper.setZoom(baiduMap, lowZoomRange.target);
        } else if (state instanceof SchoolMapLayer) {
            MapHelper.setZoom(baiduMap, midZoomRange.target);
        } else if (state instanceof ProjectMapLayer) {
            MapHelper.setZoom(baiduMap, highZoomRange.target);
        }
    }
    
    /**
     * Does nothing when both states are the same, so the current level is not cleared and
     * reloaded.
     */
    public void switchState(MapState oldState, MapState newState) {
        if (oldState != newState) {
            oldState.onExitState();
            currentState = newState;
            newState.onEnterState();
        }
    }
    
    public MapState getCountyState() {
        return countyState;
    }
    
    public MapState getSchoolState() {
        return schoolState;
    }
    
    public MapState getProjectState() {
        return projectState;
    }
    
    /**
     * The context is cast to MapPageActivity, so the manager must be built with that activity.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            this.loading = true;
            ((MapPageActivity) context).setReturnButtonState(true);
        } else {
            this.loading = false;
            ((MapPageActivity) context).setReturnButtonState(false);
        }
    }
    
    /**
     * Only the current state is paused, and only while the manager's loading flag is set.
     */
    public void pauseIfLoading() {
        if (this.loading) {
            currentState.onPause();
        }
    }
    
    public HashSet<Long> getVisitedCountyIds() {
        return countyState.visitedCountyIds;
    }

    public void clearVisitedCountyIds() {
        countyState.visitedCountyIds.clear();
    }

    public void clearSelectedCounty() {
        countyState.selectedCounty = null;
    }

    public CountyBean getSelectedCounty() {
        return countyState.selectedCounty;
    }

    public void clearSelectedSchool() {
        schoolState.selectedSchool = null;
    }

    public SchoolBrief getSelectedSchool() {
        return schoolState.selectedSchool;
    }

    public ArrayList<SchoolBrief> getSchoolList() {
        return schoolState.schools;
    }

    public ArrayList<ProjectBrief> getProjectList() {
        return projectState.projects;
    }
    
    /**
     * Already at county level, the data is reloaded without the exit/enter cycle. In either case
     * the camera goes to the base coordinates at the low target zoom, and currentZoom is set so
     * that the end of this animation is not seen as a zoom change.
     */
    public void resetToDefault() {
        // 返回县级视图，reload data
        if(currentState != countyState) {
            switchState(currentState, countyState);
        } else {
            currentState.loadData();
        }
        LatLng BasePos = new LatLng(30.663534, 104.07234);
        MapHelper.animateToCenterZoom(baiduMap, BasePos, lowZoomRange.target);
        currentZoom = lowZoomRange.target;
    }
    
    public void reloadCurrentState() {
    	currentState.loadData();
    }
    
    /**
     * Collects the positions' ids into a set, so duplicates collapse, and queries the matching
     * schools in the background after cancelling any search still running.
     */
    public void searchAttentionSchools(final ArrayList<AttentionPosition> postionData) {
        
        if (schoolSearchTask != null) {
            schoolSearchTask.cancel(true);
        }
        schoolSearchTask = new SchoolSearchTask();
        HashSet<Long> ids = new HashSet<>();
        for (AttentionPosition pos : postionData) {
            ids.add(pos.Id);
        }
        schoolSearchTask.execute(ids);
    }
    
    /**
     * Runs the school lookup in doInBackground and, in onPostExecute, switches to school level and
     * shows the results.
     */
    public class SchoolSearchTask extends AsyncTask<Set<Long>, Void, ArrayList<SchoolBrief>> {
        
        @SafeVarargs
        @Override
        protected final ArrayList<SchoolBrief> doInBackground(Set<Long>... schoolIds) {
            return querySchools(schoolIds);
        }
        
        @Override
        protected void onPostExecute(ArrayList<SchoolBrief> result) {
            showSchools(result);
        }
        
        @SuppressWarnings("unchecked")
        protected ArrayList<SchoolBrief> querySchools(Set<Long>... schoolIds) {
            // Only the first id set passed to execute is used.
            return IKeywordSearchImpl.getInstance().GetSchoolBrief(schoolIds[0]);
        }
        
        protected void showSchools(ArrayList<SchoolBrief> result) {
            super.onPostExecute(result);
            // A null result shows a toast and leaves the current level as it is.
            if (result == null) {
                Toast.makeText(context, context.getString(R.string.map_no_school), Toast.LENGTH_LONG).show();
                return;
            }
            baiduMap.clear();
            // Auto reload is off during the switch and zoom and back on before the found schools
            // are handed to the school state.
            schoolState.setAutoReload(false);
            switchState(currentState, schoolState);
            zoomMapForState(schoolState);
            schoolState.setAutoReload(true);
            schoolState.setSchools(result);
        }
    }
}
