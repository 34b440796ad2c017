/*
 * Runs a transit search from the west of the city to the east station, captures the
 * TransitRouteResult in a field from the listener, and checks three route providers built from
 * that one result. Subway-first must put lines with a subway step ahead of the others and order
 * each group by duration; fewest-steps orders by step count, least-walking by walked distance. The
 * final check shows the providers reorder the result's own list, so the last one built decides its
 * order.
 */
package com.selnebex.xiangzhu.prsenter.second.route2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SortedTransitRouteProviderTest {
    /**
     * Written by the listener; null until the main looper is idled.
     */
    private TransitRouteResult result;

    @Test
    public void theThreeTabsOrderBySubwayStepsAndWalking() {
        RoutePlanSearch search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult r) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult r) {
                result = r;
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult r) {
            }
        });
        // From the west of the city to the east station: subway, bus and bus-then-subway routes.
        search.transitSearch(new TransitRoutePlanOption().city("成都")
                .from(PlanNode.withLocation(new LatLng(30.6860, 104.0150)))
                .to(PlanNode.withLocation(new LatLng(30.6320, 104.1490))));
        // The search answers on the main looper, so the callback fires only once it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // More than one line, so the orderings have something to compare.
        assertTrue(result.getRouteLines().size() > 1);

        List<TransitRouteLine> subwayFirst = new SubwayFirstTransitRouteProvider(result).getRouteLines();
        // The first line must use the subway.
        assertTrue(hasSubway(subwayFirst.get(0)));
        for (int i = 1; i < subwayFirst.size(); i++) {
            // Within a group (both subway or both not) durations must not decrease; at a group
            // boundary the earlier line must be the subway one, so no subway line follows one
            // without.
            if (hasSubway(subwayFirst.get(i - 1)) == hasSubway(subwayFirst.get(i))) {
                assertTrue(subwayFirst.get(i - 1).getDuration() <= subwayFirst.get(i).getDuration());
            } else {
                assertTrue(hasSubway(subwayFirst.get(i - 1)));
            }
        }

        List<TransitRouteLine> fewestSteps = new FewestStepsTransitRouteProvider(result).getRouteLines();
        for (int i = 1; i < fewestSteps.size(); i++) {
            // Step counts in ascending order, ties allowed.
            assertTrue(fewestSteps.get(i - 1).getAllStep().size() <= fewestSteps.get(i).getAllStep().size());
        }

        List<TransitRouteLine> leastWalking = new LeastWalkingTransitRouteProvider(result).getRouteLines();
        for (int i = 1; i < leastWalking.size(); i++) {
            assertTrue(walked(leastWalking.get(i - 1)) <= walked(leastWalking.get(i)));
        }
        // The three orders sort the one result's list in place.
        assertEquals(leastWalking, result.getRouteLines());
    }

    /**
     * True as soon as any step is a subway step; false for a route with none.
     */
    private static boolean hasSubway(TransitRouteLine line) {
        for (TransitStep step : line.getAllStep()) {
            if (step.getStepType() == TransitRouteStepType.SUBWAY) {
                return true;
            }
        }
        return false;
    }

    private static int walked(TransitRouteLine line) {
        int walked = 0;
        for (TransitStep step : line.getAllStep()) {
            // Only walking steps add their distance: walks of 300 and 200 around a subway step
            // give 500.
            walked += step.getStepType() == TransitRouteStepType.WAKLING ? step.getDistance() : 0;
        }
        return walked;
    }
}
