/*
 * Opens MapPageActivity with pageId 1020 after reaching home, then reads its private
 * schoolMapController, a MapStateManager, by reflection. County counts show at start, schools at
 * zoom 15 and counties again at zoom 12. At school level, six schools load, but after moving the
 * view only one keeps a marker.
 */
package com.selnebex.xiangzhu.map.overlay2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.ui.activity.MapPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;

import backend.TestBackend;

/** The map of schools (page 1020, from its intent): the zoom chooses counties or schools, the view the markers. */
@RunWith(RobolectricTestRunner.class)
public class SchoolMapLevelsTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Test
    public void theZoomChoosesTheLevelAndTheViewTheMarkers() throws Exception {
        // Home is reached first, and then the map page is started directly with its intent.
        AppDriver.home();
        MapPageActivity page = (MapPageActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(),
                MapPageActivity.class).putExtra("pageId", 1020));
        Field field = MapPageActivity.class.getDeclaredField("schoolMapController");
        field.setAccessible(true);
        final MapStateManager manager = (MapStateManager) field.get(page);
        // County counts arrive asynchronously, so the test polls until they are present.
        TestBackend.await(() -> !manager.countyState.countyCounts.isEmpty());
        assertSame(manager.countyState, manager.currentState);
        assertEquals(6, manager.countyState.countyCounts.size());

        MapHelper.setZoom(manager.baiduMap, 15);
        TestBackend.await(() -> !manager.getSchoolList().isEmpty());
        assertSame(manager.getSchoolState(), manager.currentState);
        // Six schools are loaded in total, independent of which are in view.
        assertEquals(6, manager.getSchoolList().size());
        MapHelper.animateTo(manager.baiduMap, new LatLng(30.674, 104.106));
        // Lets the camera-change handling run so markers match the new view before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals("[成都市建设路小学]", names(manager).toString());
        MapHelper.setZoom(manager.baiduMap, 12);
        // The county level must be current right after this idle, without waiting.
        ShadowLooper.idleMainLooper();
        assertSame(manager.countyState, manager.currentState);
    }

    /**
     * Sorted through a TreeSet so the string form is stable.
     */
    private static Set<String> names(MapStateManager manager) {
        Set<String> names = new TreeSet<String>();
        for (SchoolBrief s : ((SchoolMapLayer) manager.getSchoolState()).schoolMarkers.keySet()) {
            names.add(s.Name);
        }
        return names;
    }
}
