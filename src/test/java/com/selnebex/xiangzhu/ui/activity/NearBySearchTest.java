/*
 * Tests the nearby-facilities screen reached from a project's detail page. open builds the detail
 * page with the traffic room's extras, taps one of its periphery entrances by index, follows to
 * the nearby screen and waits for its loading dialog to close. pois reads the markers tagged
 * MyPoiInfo into a sorted set of "name distance" strings, so the assertions do not depend on
 * marker order. The tests cover the places of a kind, marker and info-window taps, switching kind,
 * the empty case and the navigation intent.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapTouch;
import com.baidu.mapapi.map.Marker;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.db.beangenerator.MyPoiInfo;
import com.selnebex.xiangzhu.utils.DialogUtils;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** The nearby facilities of a project, opened from an entrance of its detail page, and navigation to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class NearBySearchTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    /**
     * Set by open, which each test must call before pois or any use of the screen.
     */
    private NearBySearchActivity nearby;

    @Test
    public void anEntranceShowsThePlacesOfItsKindWithinTwoKilometres() throws Exception {
        open(9, 1);
        assertEquals(set("成都市第五幼儿园 : 成都市锦江区东华门街 0.9km", "盐道街小学 : 成都市锦江区盐道街 1.2km",
                "龙江路小学 : 成都市武侯区龙江路 1.6km", "石室中学 : 成都市青羊区文翁路 1.7km"), pois());
        // Tapping a marker recentres the map on it, but only after pending main-looper work has
        // run, so the looper is idled before the map target is compared.
        Marker school = MapTouch.markers(nearby.mapView, "MyPoiInfo").get(0);
        MapTouch.tap(nearby.mapView, school);
        ShadowLooper.idleMainLooper();
        assertEquals(school.getPosition().toString(), nearby.baiduMap.getMapStatus().target.toString());
        // The marker's info window shows; a tap on it hides it.
        assertNotNull(MapTouch.infoWindow(nearby.mapView));
        MapTouch.tapInfoWindow(nearby.mapView);
        assertNull(MapTouch.infoWindow(nearby.mapView));

        // Item 2 of the kind bar switches to another kind. The markers reload asynchronously, so
        // the test waits for a hospital to appear before counting three places.
        nearby.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestBackend.await(() -> pois().contains("成都市第二人民医院 0.9km"));
        assertEquals(3, pois().size());
    }

    @Test
    public void theNavigationButtonShowsTheProjectInAMapApp() throws Exception {
        open(9, 0);
        nearby.findViewById(R.id.btn_navigation).performClick();
        Intent navigation = shadowOf(nearby).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The project's coordinates and name travel in the geo-URI query form, with 0,0 as the
        // position and the name in brackets as the label.
        assertEquals("0,0?q=30.655,104.082(春熙公馆)", navigation.getData().getSchemeSpecificPart());
    }

    @Test
    public void aKindWithNothingNearbySaysSo() throws Exception {
        // Project 8 has no bank within 2 km, so a toast says so and no marker is added.
        open(8, 4);
        assertEquals("周边2公里内没有找到银行", ShadowToast.getTextOfLatestToast());
        assertTrue(pois().isEmpty());
    }

    /** The project's detail page (as the traffic room opens it), then its nearby entrance. */
    private void open(long project, int entrance) throws Exception {
        // The shipped data has to be loaded before the detail page reads it.
        ShippedData.await();
        // InfoTypeId 1110 and entranceType 3 are the extras the traffic room uses; SearchId
        // selects the project.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailedInformationActivity.class)
                .putExtra("InfoTypeId", 1110).putExtra("SearchId", project).putExtra("entranceType", 3);
        Activity detail = AppDriver.start(intent);
        // Idling runs the detail page's posted work so the periphery entrances exist before one is
        // picked by index.
        ShadowLooper.idleMainLooper();
        ((ViewGroup) detail.findViewById(R.id.pl_periphery)).getChildAt(entrance).performClick();
        nearby = (NearBySearchActivity) AppDriver.follow(detail);
        // The nearby screen shows a dialog while it searches, so waiting for it to close means the
        // markers are in place.
        TestBackend.await(() -> !DialogUtils.isDialogShowing());
    }

    private static Set<String> set(String... texts) {
        return new TreeSet<>(Arrays.asList(texts));
    }

    private Set<String> pois() {
        Set<String> pois = new TreeSet<>();
        // Only markers tagged MyPoiInfo count as places. The TreeSet sorts them and merges
        // identical strings.
        for (Marker marker : MapTouch.markers(nearby.mapView, "MyPoiInfo")) {
            MyPoiInfo info = (MyPoiInfo) marker.getExtraInfo().getSerializable("MyPoiInfo");
            pois.add(info.name + " " + info.distance);
        }
        return pois;
    }
}
