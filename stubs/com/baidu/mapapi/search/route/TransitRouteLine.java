/*
 * Stand-in for the Baidu search SDK's TransitRouteLine: a route of walks and bus or subway rides.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
    TransitRouteLine(List<TransitStep> steps) {
        super(steps);
    }

    public static class TransitStep extends RouteStep {
        private final TransitRouteStepType type;
        private final VehicleInfo vehicle;

        TransitStep(TransitRouteStepType type, String vehicle, int distance, int duration, List<LatLng> wayPoints) {
            super(distance, duration, wayPoints);
            this.type = type;
            // Only the line's name goes into the vehicle info here, while the SDK's vehicle info
            // also carries the line's station count and fare.
            this.vehicle = vehicle == null ? null : new VehicleInfo(vehicle);
        }

        public TransitRouteStepType getStepType() {
            return type;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicle;
        }

        public enum TransitRouteStepType {
            BUSLINE, SUBWAY, WAKLING
        }
    }
}
