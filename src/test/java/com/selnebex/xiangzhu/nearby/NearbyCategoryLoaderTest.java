/*
 * Checks that nearby categories are built around a project point and that a category's POI search
 * finishes with results inside its radius. loadCategories returns six categories. The first,
 * traffic, is given a completion listener and started. The main looper is then drained so the
 * asynchronous searches can finish before the results are collected and checked.
 */
package com.selnebex.xiangzhu.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NearbyCategoryLoaderTest {
    @Test
    public void categoriesSearchTheirKeywordsWithinTheirRadius() {
        Context context = RuntimeEnvironment.getApplication();
        LatLng project = new LatLng(30.6620, 104.0800);
        // The project coordinate is passed in, and each category searches around it.
        ArrayList<NearbyCategory> categories = NearbyCategoryLoader.loadCategories(context, project);
        assertEquals(6, categories.size());
        NearbyCategory traffic = categories.get(0);
        assertEquals("交通", traffic.name);

        // A one-element array lets the anonymous listener set a flag that the test can read.
        final boolean[] complete = {false};
        traffic.setListener(new NearbyCategory.CompletionListener() {
            @Override
            public void onComplete() {
                complete[0] = true;
            }
        });
        traffic.start();
        // start only begins the work; idling the main looper runs what was posted to it, so
        // onComplete has fired before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(complete[0]);
        // Results are gathered after completion and must not be empty.
        ArrayList<PoiInfo> found = traffic.collectResults();
        assertFalse(found.isEmpty());
        for (PoiInfo poi : found) {
            // 1000 m is the traffic category's radius; its two searches keep bus and subway stops.
            assertTrue(poi.name, DistanceUtil.getDistance(project, poi.location) <= 1000);
            assertTrue(poi.name, poi.name.contains("公交") || poi.name.contains("地铁"));
        }
    }
}
