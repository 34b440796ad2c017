/*
 * Stand-in data of the app's backend (see BackendServer): the projects it knows with their
 * coordinates, and the online advisers it allots. The project ids, names and coordinates must be
 * those of t_info_property in the app's shipped database (src/main/sql/xiangzhu.sql).
 */
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BackendData {
    /**
     * id, name, longitude, latitude, average price (yuan a square metre), handover date, dongs, and
     * the units on sale as {rooms, total price in yuan} (t_property_model).
     */
    static final Object[][] PROJECTS = {
            {1L, "东郊印象", 104.108, 30.672, 16500, "2016-12-30", 6, new int[][]{{2, 1287000}, {3, 1617000}, {4, 2112000}}},
            {2L, "东站时代", 104.142, 30.628, 11800, "2031-06-30", 8, new int[][]{{2, 885000}, {3, 1121000}}},
            {3L, "光华里", 103.995, 30.682, 13500, "2017-06-30", 10, new int[][]{{1, 648000}, {3, 1377000}}},
            {4L, "金沙水岸", 104.018, 30.688, 14200, "2031-12-31", 4, new int[][]{{3, 1562000}, {4, 2030600}}},
            {5L, "大源国际", 104.058, 30.592, 17800, "2031-09-30", 6, new int[][]{{2, 1459600}, {3, 2100400}}},
            {6L, "金融城壹号", 104.072, 30.578, 23500, "2016-10-30", 3, new int[][]{{3, 3008000}, {4, 4230000}}},
            {7L, "驷马桥新城", 104.092, 30.702, 10500, "2015-12-30", 5, new int[][]{{1, 472500}, {2, 735000}, {3, 934500}}},
            {8L, "天回山居", 104.112, 30.745, 8600, "2031-03-31", 7, new int[][]{{2, 688000}, {3, 903000}}},
            {9L, "春熙公馆", 104.082, 30.655, 26800, "2016-06-30", 2, new int[][]{{1, 1474000}, {2, 2358400}}},
            {10L, "骡马市壹号", 104.066, 30.671, 24500, "2031-12-31", 3, new int[][]{{3, 3307500}, {4, 3920000}}},
            {11L, "空港花园", 103.962, 30.576, 7800, "2017-03-31", 9, new int[][]{{2, 561600}, {3, 717600}}},
            {12L, "建设路一号", 104.102, 30.679, 15800, "2031-06-30", 5, new int[][]{{2, 1343000}, {3, 1706400}}},
            {13L, "光华尚城", 104.005, 30.676, 12500, "2014-12-31", 4, new int[][]{{3, 1250000}}},
    };
    /** Total price ranges in yuan by id (t_info_price): {id, from, below}. */
    static final int[][] PRICES = {{1, 0, 800000}, {2, 800000, 1200000}, {3, 1200000, 2000000}, {4, 2000000, 99999999}};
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

    /**
     * Projects within takeTime minutes of the point by the mode, nearest first; with price range ids
     * or room counts given, only those with a unit in one of the ranges and of one of the counts.
     */
    static List<Map<String, Object>> reachable(double lat, double lon, int mode, int takeTime, List<Integer> prices, List<Integer> rooms) {
        double speed = METRES_PER_MINUTE[mode >= 0 && mode < 3 ? mode : 1];
        List<Map<String, Object>> places = new ArrayList<>();
        for (Object[] project : PROJECTS) {
            double metres = distance(lat, lon, (Double) project[3], (Double) project[2]);
            long minutes = (long) Math.ceil(metres / speed);
            if (minutes > takeTime || !hasUnit((int[][]) project[7], prices, rooms)) continue;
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

    private static boolean hasUnit(int[][] units, List<Integer> prices, List<Integer> rooms) {
        for (int[] unit : units) {
            boolean priced = prices.isEmpty();
            for (int[] range : PRICES) {
                priced |= prices.contains(range[0]) && unit[1] >= range[1] && unit[1] < range[2];
            }
            if (priced && (rooms.isEmpty() || rooms.contains(unit[0]))) return true;
        }
        return false;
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
