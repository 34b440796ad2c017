/*
 * Opens the all-projects map from home by clicking rl_all, then reads MapPageActivity's private
 * projectMapController by reflection. The controller's currentState follows the zoom: area counts
 * at start, plate counts at 14 and projects at 15, and back to areas at 12. At project level, all
 * twelve projects load, but after moving the view only the two in sight hold markers.
 */
package com.selnebex.xiangzhu.map.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.map.MapHelper;
import com.selnebex.xiangzhu.model.bean.PlateBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.ui.activity.MapPageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Set;
import java.util.TreeSet;

import backend.TestBackend;

/** The map of all projects: the zoom chooses the level (areas, plates, projects), the view the markers. */
@RunWith(RobolectricTestRunner.class)
public class MapLevelsTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Test
    public void theZoomChoosesTheLevelAndTheViewTheMarkers() throws Exception {
        Activity home = AppDriver.home();
        home.findViewById(R.id.rl_all).performClick();
        // Reflection is needed because the field is private; renaming it makes getDeclaredField
        // throw NoSuchFieldException.
        Field field = MapPageActivity.class.getDeclaredField("projectMapController");
        field.setAccessible(true);
        // Final so the await lambdas below can capture it.
        final MapController controller = (MapController) field.get(AppDriver.follow(home));
        // Area counts load asynchronously, so the test polls until they are present.
        TestBackend.await(() -> !controller.areaState.areaCounts.isEmpty());
        assertSame(controller.areaState, controller.currentState);
        assertEquals(11, controller.areaState.areaCounts.size());

        MapHelper.setZoom(controller.map, 14);
        TestBackend.await(() -> !controller.getPlateCounts().isEmpty());
        assertSame(controller.getPlateState(), controller.currentState);
        // If no plate is named 建设路, plate returns null, get returns null and the int cast throws
        // NullPointerException.
        assertEquals(2, (int) controller.getPlateCounts().get(plate(controller, "建设路")));

        // the projects of all plates load; only those in view get markers
        MapHelper.setZoom(controller.map, 15);
        TestBackend.await(() -> !controller.getProjects().isEmpty());
        assertSame(controller.getProjectState(), controller.currentState);
        // All twelve projects are loaded whatever the view, unlike the markers checked next.
        assertEquals(12, controller.getProjects().size());
        MapHelper.animateTo(controller.map, new LatLng(30.675, 104.105));
        // Idling runs the map-change handling on the main looper before the markers are read.
        ShadowLooper.idleMainLooper();
        assertEquals("[东郊印象, 建设路一号]", names(controller).toString());

        MapHelper.setZoom(controller.map, 12);
        ShadowLooper.idleMainLooper();
        // No await here: after the idle, the return to area level must already have happened.
        assertSame(controller.areaState, controller.currentState);
    }

    /**
     * Finds a plate key by name; returns null when none matches.
     */
    private static PlateBean plate(MapController controller, String name) {
        for (PlateBean p : controller.getPlateCounts().keySet()) {
            if (p.name.equals(name)) return p;
        }
        return null;
    }

    /**
     * A TreeSet sorts the names, so the string comparison does not depend on the markers' map
     * order.
     */
    private static Set<String> names(MapController controller) {
        Set<String> names = new TreeSet<String>();
        for (ProjectBrief p : ((ProjectOverlay) controller.getProjectState()).projectMarkers.keySet()) {
            names.add(p.Name);
        }
        return names;
    }
}
