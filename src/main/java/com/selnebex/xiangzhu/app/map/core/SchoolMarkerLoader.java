/*
 * Places one marker per school on a Baidu map. Each marker is drawn from a bitmap labelled with
 * the school's name and carries its SchoolBrief in the extra info, so a click handler can read it
 * back.
 */
package com.selnebex.xiangzhu.app.map.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.utils.MarkerUtil;

import java.util.ArrayList;

public class SchoolMarkerLoader {

    public static void addSchoolMarkers(Context context, BaiduMap map, ArrayList<SchoolBrief> schoolBriefs) {
        LatLng currentMark;
        for (SchoolBrief school : schoolBriefs) {
            currentMark = new LatLng(school.Lat, school.Lon);
            Bitmap bitmap = MarkerUtil.createSchoolMarker(context, school.Name);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            Marker marker = (Marker) map.addOverlay(new MarkerOptions().position(currentMark).icon(bitmapDescriptor));
            Bundle extraInfo = new Bundle();
            // Stored under the key "SchoolBrief", so any reader must use the same key.
            extraInfo.putSerializable("SchoolBrief", school);
            marker.setExtraInfo(extraInfo);
            // Bitmap and descriptor are recycled on every pass once the overlay holds the marker.
            // The null and isRecycled checks keep recycle from running on no bitmap or running
            // twice.
            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapDescriptor.recycle();
        }
    }
}
