/*
 * Stand-in data of the app's backend (see BackendServer): the projects it knows with their
 * coordinates, and the online advisers it allots. The project ids, names and coordinates must be
 * those of t_info_property in the app's shipped database; until that database is in the tree,
 * this small list is the one place that holds them.
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BackendData {
    /** id, name, longitude, latitude, average price (yuan a square metre), handover date, dongs. */
    static final Object[][] PROJECTS = {
            {1L, "翠湖花园", 120.1551, 30.2741, 16500, "2016-12-30", 6},
            {2L, "西溪雅苑", 120.0890, 30.2720, 11800, "2031-06-30", 8},
            {3L, "滨江名邸", 120.2110, 30.2080, 13500, "2017-06-30", 10},
            {4L, "城北新城", 120.1700, 30.3300, 14200, "2031-12-31", 4},
            {5L, "运河人家", 120.1400, 30.3050, 17800, "2031-09-30", 6},
            {6L, "钱塘府", 120.2500, 30.2900, 23500, "2016-10-30", 3},
    };
    /** IM id and name of each online adviser. */
    static final String[][] ADVISERS = {{"adviser_1", "王顾问"}, {"adviser_2", "李顾问"}};
    /** Metres a minute on foot, by public transport and by car (trip modes 0, 1, 2). */
    private static final double[] METRES_PER_MINUTE = {80, 250, 500};
    private static final int RECOMMENDED = 3;

    static Object[] project(long id) {
        for (Object[] project : PROJECTS) {
            if ((Long) project[0] == id) return project;
        }
        return null;
    }

    /** Projects within takeTime minutes of the point by the mode, nearest first. */
    static List<Map<String, Object>> reachable(double lat, double lon, int mode, int takeTime) {
        double speed = METRES_PER_MINUTE[mode >= 0 && mode < 3 ? mode : 1];
        List<Map<String, Object>> places = new ArrayList<>();
        for (Object[] project : PROJECTS) {
            double metres = distance(lat, lon, (Double) project[3], (Double) project[2]);
            long minutes = (long) Math.ceil(metres / speed);
            if (minutes > takeTime) continue;
            Map<String, Object> place = new LinkedHashMap<>();
            place.put("propertyId", project[0]);
            place.put("propertyName", project[1]);
            place.put("takeTime", String.valueOf(minutes));
            place.put("distance", String.valueOf(Math.round(metres)));
            place.put("lat", project[3]);
            place.put("lon", project[2]);
            place.put("mode", mode);
            places.add(place);
        }
        Collections.sort(places, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(Long.parseLong((String) a.get("distance")), Long.parseLong((String) b.get("distance")));
            }
        });
        return places;
    }

    /**
     * The projects nearest to the rated ones that the backend knows, the rated ones left out;
     * none when it knows none of them.
     */
    static List<Long> recommend(final List<Long> rated) {
        final List<Object[]> known = new ArrayList<>();
        List<Object[]> others = new ArrayList<>();
        for (Object[] project : PROJECTS) {
            (rated.contains(project[0]) ? known : others).add(project);
        }
        List<Long> recommended = new ArrayList<>();
        if (known.isEmpty()) return recommended;
        Collections.sort(others, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                return Double.compare(nearest(a, known), nearest(b, known));
            }
        });
        for (Object[] project : others.subList(0, Math.min(RECOMMENDED, others.size()))) {
            recommended.add((Long) project[0]);
        }
        return recommended;
    }

    private static double nearest(Object[] project, List<Object[]> to) {
        double nearest = Double.MAX_VALUE;
        for (Object[] other : to) {
            nearest = Math.min(nearest, distance((Double) project[3], (Double) project[2], (Double) other[3], (Double) other[2]));
        }
        return nearest;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
