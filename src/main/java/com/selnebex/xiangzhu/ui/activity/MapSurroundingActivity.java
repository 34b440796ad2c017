/*
 * Shows one project on a map, taken from the "ProjectBrief" extra that AndroidAnnotations injects
 * along with the title container and RecyclerView. Once the views are bound, the activity closes
 * if no project came in. Otherwise it adds a title bar fragment and centers the map on the project
 * at zoom 15 with marker and map click listeners attached. The share button starts navigation from
 * currentLocation to the project. showPoiInfoWindow lets the listener objects pop up a POI label.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.MyPoiInfo;
import com.selnebex.xiangzhu.ui.pageblock.header.TitleBarFragment;
import com.selnebex.xiangzhu.utils.MarkerUtil;
import com.selnebex.xiangzhu.utils.map.NaviLauncher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 显示地图页面，显示待定位的楼盘
 */
@EActivity(R.layout.activity_map_surrounding)
public class MapSurroundingActivity extends BaseActivity {

    @Extra("ProjectBrief")
    ProjectBrief projectBrief;//楼盘简介
    @Extra("PoiSearchIteamIndex")
    int poiIndex = 0;
    BaiduMap baiduMap;
    private MapStatus mapStatus;
    private float zoomLevel = 15;
    private int searchRadius = 2000;
    @ViewById(R.id.title)
    FrameLayout titleContainer;
    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;
    private int titleResId;
    private LatLng currentLocation;

    @AfterViews
    void initAfterViews() {
        // Every later step reads projectBrief's coordinates or name, so without the extra the
        // screen finishes at once.
        if (projectBrief == null) {
            finish();
            return;
        }
        addServiceFragment();
        setupMap();
    }

    private void addServiceFragment() {
        // If the title container already holds a fragment, for example one restored by the
        // fragment manager, nothing is added, so a second title bar never stacks up.
        if (getSupportFragmentManager().findFragmentById(R.id.title) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("Title", getString(R.string.around_serve));
        TitleBarFragment titleBarFragment = new TitleBarFragment();
        titleBarFragment.setArguments(bundle);
        transaction.add(R.id.title, titleBarFragment);
        transaction.commit();
    }

    @Click(R.id.btn_share)
    void openNavigation() {
        // Navigation needs a start point; while currentLocation is null, a toast is shown instead.
        if (currentLocation == null) {
            Toast.makeText(MapSurroundingActivity.this, "未能定位当前位置，请检测网络环境", Toast.LENGTH_SHORT).show();
        } else {
            NaviLauncher.startNavi(MapSurroundingActivity.this, currentLocation, "当前位置", new LatLng(projectBrief.Lat, projectBrief.Lon), projectBrief.Name);
        }
    }

    private void setupMap() {
        LatLng point = new LatLng(projectBrief.Lat, projectBrief.Lon);
        // LatLng takes latitude first, so Lat then Lon; the zoom comes from zoomLevel (15).
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(zoomLevel).build());
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.getMapStatus();
        baiduMap.setOnMarkerClickListener(new MapSurroundingMarkerClickListener(this));
        baiduMap.setOnMapClickListener(new MapSurroundingMapClickListener(this));
    }

    final void showPoiInfoWindow(LatLng locData, final MyPoiInfo info) {
        // The label bitmap is drawn from a view holding the POI name and distance. titleResId is
        // passed as the InfoWindow's vertical offset, and taps on the window go to
        // MapSurroundingInfoWindowClickListener.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(MarkerUtil.getPoiInfoWindowView(MapSurroundingActivity.this, info.name, info.distance));
        InfoWindow mInfoWindow = new InfoWindow(bitmapDescriptor, locData, titleResId, new MapSurroundingInfoWindowClickListener(this));

        baiduMap.showInfoWindow(mInfoWindow);
    }

}
