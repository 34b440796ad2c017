/*
 * Map state that draws schools as markers. Entering it raises the loading flags and clears the
 * map; if autoReload is set, it also requests the selected county's schools, or all schools when
 * no county is selected. SchoolListCallback then stores the list and draws markers. Tapping a
 * school saves the map centre and either posts EducationSchoolClickedEvent or switches to the
 * project state. Pausing returns to the county state.
 */
package com.selnebex.xiangzhu.map.overlay2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.selnebex.xiangzhu.app.map.core.AsyncQueryTask;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.map.ViewBounds;
import com.selnebex.xiangzhu.model.bean.CountyBean;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.model.event.BottomBuildingListVisibleEvent;
import com.selnebex.xiangzhu.model.event.EducationSchoolClickedEvent;
import com.selnebex.xiangzhu.utils.MarkerUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class SchoolMapLayer extends MapState {

    public SchoolBrief selectedSchool;

    /**
     * When false, onEnterState clears the map but requests nothing, so schools appear only through
     * setSchools.
     */
    private boolean autoReload = true;

    public ArrayList<SchoolBrief> schools = new ArrayList<>();

    AsyncQueryTask.ResultCallback<ArrayList<SchoolBrief>> listCallback =
            new SchoolListCallback(this);

    HashMap<SchoolBrief, Marker> schoolMarkers = new HashMap<>();

    public SchoolMapLayer( Context context, BaiduMap baiduMap, MapStateManager manager ) {
        super(context, baiduMap, manager);
        // The school callback is registered once here, whereas the project layer sets its callback
        // before each load.
        dataLoader.setSchoolCallback(listCallback);
    }

    @Override
    public boolean onMarkerClick( Marker marker ) {
        // The centre is stored before any state switch, so SchoolListCallback can return the map
        // to it on the next load.
        manager.setPendingCenter(MapHelper.getCenter(baiduMap));

        SchoolBrief school = (SchoolBrief)marker.getExtraInfo().get("SchoolBrief");
        selectedSchool = school;
        // A school whose HasProject is 0 only posts its event. Any other value opens the project
        // state.
        if (school.HasProject == 0) {
            EventBus.getDefault().post(new EducationSchoolClickedEvent(school));
        } else {
            manager.switchState(this, manager.getProjectState());
        }

        return true;
    }

    public void setAutoReload( boolean value ) {
        autoReload = value;
    }

    @Override
    public void onPause() {
        manager.switchState(this, manager.getCountyState());
        manager.zoomMapForState(manager.getCountyState());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBoundsChanged( LatLngBounds bounds ) {
        if (schools != null) {
            updateMarkers(context, baiduMap, null, schools);
        }
    }

    @Override
    public void loadData() {
        // Clears the county, centre, school and pending-centre selections, then loads all schools.
        // The result is applied only if isLoading() is already true.
        baiduMap.clear();
        schoolMarkers.clear();
        schools.clear();
        manager.clearSelectedCounty();
        manager.setCenter((LatLng)null);
        manager.clearSelectedSchool();
        manager.setPendingCenter(null);
        dataLoader.cancelSchools();
        dataLoader.loadAllSchools();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onEnterState() {
        manager.setLoading(true);
        // The selection is cleared on every entry, including a return from the project state.
        manager.clearSelectedSchool();
        setLoading(true);
        baiduMap.clear();
        schoolMarkers.clear();
        schools.clear();

        if (autoReload) {
            CountyBean countyBean = manager.getSelectedCounty();
            dataLoader.cancelSchools();
            if (countyBean != null) {
                dataLoader.loadSchoolsOfCounty(countyBean.id);
            } else {
                dataLoader.loadAllSchools();
            }
        }
    }

    @Override
    public void onExitState() {
        // Clearing the flag first makes SchoolListCallback drop any school result that arrives
        // after leaving.
        setLoading(false);
        dataLoader.cancelSchools();
        baiduMap.clear();
        for (Marker marker : schoolMarkers.values())
            marker.remove();
        schoolMarkers.clear();
        schools.clear();
        EventBus.getDefault().post(new BottomBuildingListVisibleEvent(4));
    }

    /**
     * The pending centre is cleared so the callback takes the visited-county and densest-cluster
     * path. The callback keeps the given list as schools, and nothing is applied unless the layer
     * is loading.
     */
    public void setSchools( ArrayList<SchoolBrief> schools ) {
        baiduMap.clear();
        schoolMarkers.clear();
        manager.setPendingCenter(null);

        listCallback.onResult(schools);
    }

    // Adds markers for schools inside the bounds (or the visible map) and removes the others
    public void updateMarkers( Context context, BaiduMap baiduMap, ViewBounds bounds,
                               ArrayList<SchoolBrief> schools ) {
        // Uses the same visibility rule as the project layer: explicit bounds when given,
        // otherwise the visible map.
        for (SchoolBrief school : schools) {
            boolean visible = bounds != null
                    ? MapHelper.isPointInBounds(bounds, school.Lat, school.Lon)
                    : MapHelper.isPointVisible(baiduMap, school.Lat, school.Lon);

            Marker marker = schoolMarkers.get(school);
            if (visible) {
                if (marker == null) {
                    LatLng point = new LatLng(school.Lat, school.Lon);
                    Bitmap icon;
                    // Schools whose HasProject is 0 get the no-project icon, and all others get
                    // the regular school icon.
                    if (school.HasProject == 0)
                        icon = MarkerUtil.createSchoolNoProjectMarker(context, school.Name);
                    else
                        icon = MarkerUtil.createSchoolMarker(context, school.Name);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(icon);
                    marker = (Marker)baiduMap.addOverlay(
                            new MarkerOptions().position(point).icon(bitmapDescriptor));
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SchoolBrief", school);
                    marker.setExtraInfo(bundle);

                    if (icon != null && !icon.isRecycled())
                        icon.recycle();
                    bitmapDescriptor.recycle();

                    // Recording the marker prevents duplicates on later bounds changes and lets it
                    // be removed when the school leaves view.
                    schoolMarkers.put(school, marker);
                }
            } else {
                if (marker != null) {
                    marker.remove();
                    schoolMarkers.remove(school);
                }
            }
        }
    }
}
