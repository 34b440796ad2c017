/*
 * Checks that the location presenter, started with the client's setting property set to a
 * coordinate, reports exactly one fix to its callback over twenty seconds of simulated main-looper
 * time, and that the fix carries that latitude and longitude unchanged. The @After method clears
 * the property so no later test inherits the coordinate.
 */
package com.selnebex.xiangzhu.prsenter.second;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationPresenterTest {
    @After
    public void standAtTianfuSquare() {
        // Without this, the coordinate set below would stay in the JVM's system properties for
        // every later test.
        System.clearProperty(LocationClient.SETTING);
    }

    @Test
    public void oneFixAnswersARequest() {
        // The value is read as latitude then longitude; the assertions below expect exactly these
        // two numbers back.
        System.setProperty(LocationClient.SETTING, "30.61,104.05");
        // Every fix the callback receives is collected so the count can be checked.
        final List<LatLng> fixes = new ArrayList<>();
        LocationPresenter presenter = LocationPresenter.create(RuntimeEnvironment.getApplication());
        presenter.setCallback(new LocationPresenter.LocationCallback() {
            @Override
            public void onLocation(LatLng latLng) {
                fixes.add(latLng);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        presenter.start();
        // The client would report every 5 s; the first fix stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        assertEquals(1, fixes.size());
        // Delta 0: the coordinate must come back exactly, with no rounding or shift.
        assertEquals(30.61, fixes.get(0).latitude, 0);
        assertEquals(104.05, fixes.get(0).longitude, 0);
    }
}
