package com.selnebex.xiangzhu.prsenter.second;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeocodeManagerTest {
    private final List<String> answers = new ArrayList<>();

    @Test
    public void namesTheStreetOfAPointAndReportsAnUnknownAddress() {
        GeocodeManager manager = GeocodeManager.create(RuntimeEnvironment.getApplication());
        manager.setReverseGeoCodeCallback(new GeocodeManager.ReverseGeoCodeCallback() {
            @Override
            public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
                answers.add(result.getAddressDetail().street);
            }

            @Override
            public void onError(Exception e) {
                answers.add("error " + e.getMessage());
            }
        });
        manager.setGeoCodeCallback(new GeocodeManager.GeoCodeCallback() {
            @Override
            public void onGeoCodeResult(GeoCodeResult result) {
                answers.add(result.getLocation().toString());
            }

            @Override
            public void onError(Exception e) {
                answers.add(e.getClass().getSimpleName());
            }
        });
        // A point by the Hongxing Road bus stop, then an address no place answers to.
        manager.reverseGeocode(new LatLng(30.6642, 104.0892));
        manager.geocodeAddress("成都", "不存在的地方");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("红星路三段", answers.get(0));
        assertEquals("DataException", answers.get(1));
    }
}
