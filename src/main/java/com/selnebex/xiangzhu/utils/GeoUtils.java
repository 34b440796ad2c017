package com.selnebex.xiangzhu.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.selnebex.xiangzhu.model.db.beangenerator.ValueInterval;

import java.util.List;

/**
 * Distances on the earth's surface in km, the bounding box around a point, and the range of a list
 * of values.
 */
public class GeoUtils {
    private static final double EARTH_RADIUS_KM = 6371.0;
    private static final double KM_PER_DEGREE_LAT = Math.PI * EARTH_RADIUS_KM / 180.0;

    /** Great-circle distance in km, as the map SDK measures it. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        return DistanceUtil.getDistance(new LatLng(lat1, lon1), new LatLng(lat2, lon2)) / 1000;
    }

    public static Double minLat(double lat, double km) {
        return lat - km / KM_PER_DEGREE_LAT;
    }

    public static Double maxLat(double lat, double km) {
        return lat + km / KM_PER_DEGREE_LAT;
    }

    /**
     * Without the point's latitude a degree of longitude is taken as long as a degree of latitude
     * (true at the equator), so away from it the box is narrower east to west than km.
     */
    public static Double minLon(double lon, double km) {
        return lon - km / KM_PER_DEGREE_LAT;
    }

    public static Double maxLon(double lon, double km) {
        return lon + km / KM_PER_DEGREE_LAT;
    }

    /** min and max of the values; both stay null for an empty list. */
    public static ValueInterval<Double> getInterval(List<Double> values) {
        return range(values);
    }

    public static ValueInterval<Integer> getValueInterval(List<Integer> values) {
        return range(values);
    }

    private static <T extends Number & Comparable<T>> ValueInterval<T> range(List<T> values) {
        ValueInterval<T> interval = new ValueInterval<T>();
        for (T value : values) {
            interval.min = interval.min == null || value.compareTo(interval.min) < 0 ? value : interval.min;
            interval.max = interval.max == null || value.compareTo(interval.max) > 0 ? value : interval.max;
        }
        return interval;
    }
}
