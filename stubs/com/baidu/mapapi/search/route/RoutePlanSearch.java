/*
 * Stand-in for the Baidu search SDK's RoutePlanSearch (an online service that can't be had here).
 * It plans routes between the two nodes over a simple model of the city: walks, drives and rides
 * follow a street grid (north-south, then east-west), so their length is the sum of those two legs;
 * each mode has its own speed. Transit rides run between the stations of the stand-in's place list
 * nearest to the ends: by subway, by bus, and by bus to the subway, and the direct walk when it is
 * quicker than those; the routes are ordered by the option's policy. Answers reach the listener on the main thread.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoutePlanSearch {
    /** Speeds in metres per second. */
    private static final double WALK = 1.2, DRIVE = 8.3, BUS = 4.5, SUBWAY = 9.0;
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        List<WalkingRouteLine> lines = new ArrayList<>();
        if (bothEnds(option.from, option.to)) {
            lines.add(new WalkingRouteLine(single(option.from.location, option.to.location, WALK)));
        }
        final WalkingRouteResult result = new WalkingRouteResult(lines);
        Places.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<DrivingRouteLine> lines = new ArrayList<>();
        if (bothEnds(option.from, option.to)) {
            lines.add(new DrivingRouteLine(single(option.from.location, option.to.location, DRIVE)));
        }
        final DrivingRouteResult result = new DrivingRouteResult(lines);
        Places.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        List<TransitRouteLine> lines = new ArrayList<>();
        if (bothEnds(option.from, option.to)) {
            lines = transitLines(option.from.location, option.to.location);
            sort(lines, option.policy);
        }
        final TransitRouteResult result = new TransitRouteResult(lines);
        Places.answer(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetTransitRouteResult(result);
                }
            }
        });
        return true;
    }

    private static boolean bothEnds(PlanNode from, PlanNode to) {
        return from != null && to != null && from.location != null && to.location != null;
    }

    private static List<RouteStep> single(LatLng from, LatLng to, double speed) {
        List<LatLng> points = grid(from, to);
        int distance = length(points);
        return Collections.singletonList(new RouteStep(distance, (int) Math.round(distance / speed), points));
    }

    /** The way along the grid: north-south first, then east-west. */
    private static List<LatLng> grid(LatLng from, LatLng to) {
        return Arrays.asList(from, new LatLng(to.latitude, from.longitude), to);
    }

    private static int length(List<LatLng> points) {
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            sum += DistanceUtil.getDistance(points.get(i - 1), points.get(i));
        }
        return (int) Math.round(sum);
    }

    private static TransitStep step(TransitRouteStepType type, String vehicle, LatLng from, LatLng to, double speed) {
        List<LatLng> points = grid(from, to);
        int distance = length(points);
        return new TransitStep(type, vehicle, distance, (int) Math.round(distance / speed), points);
    }

    private static List<TransitRouteLine> transitLines(LatLng from, LatLng to) {
        List<TransitRouteLine> lines = new ArrayList<>();
        Places.Place s1 = Places.nearest(from, "地铁站"), s2 = Places.nearest(to, "地铁站");
        Places.Place b1 = Places.nearest(from, "公交站"), b2 = Places.nearest(to, "公交站");
        if (s1 != s2) {
            lines.add(line(step(TransitRouteStepType.WAKLING, null, from, s1.location, WALK),
                    step(TransitRouteStepType.SUBWAY, s1.line, s1.location, s2.location, SUBWAY),
                    step(TransitRouteStepType.WAKLING, null, s2.location, to, WALK)));
        }
        if (b1 != b2) {
            lines.add(line(step(TransitRouteStepType.WAKLING, null, from, b1.location, WALK),
                    step(TransitRouteStepType.BUSLINE, b1.line, b1.location, b2.location, BUS),
                    step(TransitRouteStepType.WAKLING, null, b2.location, to, WALK)));
        }
        // By bus to the subway station nearest the stop, then on by subway.
        Places.Place s3 = Places.nearest(b1.location, "地铁站");
        if (s3 != s2) {
            lines.add(line(step(TransitRouteStepType.WAKLING, null, from, b1.location, WALK),
                    step(TransitRouteStepType.BUSLINE, b1.line, b1.location, s3.location, BUS),
                    step(TransitRouteStepType.SUBWAY, s3.line, s3.location, s2.location, SUBWAY),
                    step(TransitRouteStepType.WAKLING, null, s2.location, to, WALK)));
        }
        // The direct walk, whenever it is quicker than going by the stations.
        TransitRouteLine walk = line(step(TransitRouteStepType.WAKLING, null, from, to, WALK));
        int quickest = Integer.MAX_VALUE;
        for (TransitRouteLine line : lines) {
            quickest = Math.min(quickest, line.getDuration());
        }
        if (walk.getDuration() < quickest) {
            lines.add(walk);
        }
        return lines;
    }

    private static TransitRouteLine line(TransitStep... steps) {
        return new TransitRouteLine(Arrays.asList(steps));
    }

    private static void sort(List<TransitRouteLine> lines, final TransitRoutePlanOption.TransitPolicy policy) {
        Collections.sort(lines, new Comparator<TransitRouteLine>() {
            @Override
            public int compare(TransitRouteLine a, TransitRouteLine b) {
                if (policy == TransitRoutePlanOption.TransitPolicy.EBUS_TRANSFER_FIRST && rides(a) != rides(b)) {
                    return rides(a) - rides(b);
                }
                if (policy == TransitRoutePlanOption.TransitPolicy.EBUS_WALK_FIRST) {
                    return walked(a) - walked(b);
                }
                return a.getDuration() - b.getDuration();
            }
        });
    }

    private static int rides(TransitRouteLine line) {
        int rides = 0;
        for (TransitStep step : line.getAllStep()) {
            rides += step.getVehicleInfo() != null ? 1 : 0;
        }
        return rides;
    }

    private static int walked(TransitRouteLine line) {
        int walked = 0;
        for (TransitStep step : line.getAllStep()) {
            walked += step.getVehicleInfo() == null ? step.getDistance() : 0;
        }
        return walked;
    }
}
