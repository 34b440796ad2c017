/*
 * Stand-in data of the app's backend (see BackendServer): the projects it knows, read from the
 * app's own database source src/main/sql/xiangzhu.sql (t_info_property's ids, names, coordinates,
 * average prices and handover dates; t_property_model's rooms, total prices and dongs;
 * t_info_price's ranges; t_price_trend's average prices; the picture paths that t_file_info and
 * the heat maps name), so that both agree; the online advisers it allots; and the articles it
 * serves: the followed properties' news and the encyclopedia. Each picture is answered with the
 * placeholder image of its kind in this folder (the path's second part: property photo, model =
 * unit plan, school, special, exponent = heat map).
 */
package backend;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class BackendData {
    static final File DATABASE_SOURCE = new File("src/main/sql/xiangzhu.sql");
    static final File PICTURES = new File("stubs/backend");
    /** IM id and name of each online adviser. */
    static final String[][] ADVISERS = {{"adviser_1", "王顾问"}, {"adviser_2", "李顾问"}};
    /** Articles: the id of the property whose news it is ("" for the encyclopedia), title, text. */
    static final String[][] ARTICLES = {
            {"1", "东郊印象二期开盘", "二期7月1日开盘，均价16500元/㎡。"},
            {"1", "东郊印象3期交房", "3期于12月30日起集中交房，请业主带好购房合同和身份证。"},
            {"5", "大源国际价格调整", "7月起均价调整为17800元/㎡。"},
            {"", "收房验房看什么", "看面积是否与合同相符，墙面、地面、门窗与水电是否完好。"},
            {"", "契税怎么交", "首套90㎡及以下按1%，90㎡以上按1.5%，交房前到房产交易中心缴纳。"}};
    /** Metres a minute on foot, by public transport and by car (trip modes 0, 1, 2). */
    private static final double[] METRES_PER_MINUTE = {80, 250, 500};
    private static final int RECOMMENDED = 3;

    static class Project {
        long id;
        String name;
        double lon, lat;
        /** Average price, yuan a square metre. */
        int unitPrice;
        /** Handover date, yyyy-MM-dd. */
        String handover;
        /** room type (t_info_rooms id) and total price of each unit model. */
        final List<long[]> models = new ArrayList<>();
        /** The numbers of the dongs (buildings) that its unit models are in. */
        final TreeSet<String> dongs = new TreeSet<>();
        /** Its average prices (yuan a square metre) by date. */
        final TreeMap<String, Integer> averagePrices = new TreeMap<>();
    }

    final List<Project> projects = new ArrayList<>();
    /** t_info_price: id to {min, max}. */
    final Map<Long, long[]> priceRanges = new HashMap<>();
    /** The paths of the pictures that the data names. */
    final Set<String> pictures = new HashSet<>();

    BackendData(File source) throws IOException {
        String sql = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8);
        Map<Long, Project> byId = new HashMap<>();
        for (List<String> row : rows(sql, "t_info_property")) {
            Project project = new Project();
            project.id = Long.parseLong(row.get(0));
            project.name = row.get(1);
            project.lon = Double.parseDouble(row.get(3));
            project.lat = Double.parseDouble(row.get(4));
            project.unitPrice = (int) Double.parseDouble(row.get(10));
            project.handover = row.get(16).split(" ")[0];
            projects.add(project);
            byId.put(project.id, project);
        }
        for (List<String> row : rows(sql, "t_property_model")) {
            Project project = byId.get(Long.parseLong(row.get(1)));
            if (project == null) continue;
            project.models.add(new long[]{Long.parseLong(row.get(2)), Long.parseLong(row.get(3))});
            project.dongs.add(row.get(8).replace("栋", ""));
        }
        for (List<String> row : rows(sql, "t_price_trend")) {
            Project project = byId.get(Long.parseLong(row.get(0)));
            if (project != null && row.get(1).equals("均价")) project.averagePrices.put(row.get(2), Integer.parseInt(row.get(3)));
        }
        for (List<String> row : rows(sql, "t_info_price")) {
            priceRanges.put(Long.parseLong(row.get(0)), new long[]{Long.parseLong(row.get(2)), Long.parseLong(row.get(3))});
        }
        // a literal path, or "'/upload/x/' || id || '.jpg' FROM table": one path for each row's id
        Matcher picture = Pattern.compile("'(/upload/[^']*)'(?: \\|\\| id \\|\\| '([^']*)' FROM (\\w+))?").matcher(sql);
        while (picture.find()) {
            if (picture.group(3) == null) pictures.add(picture.group(1));
            else for (List<String> row : rows(sql, picture.group(3))) pictures.add(picture.group(1) + row.get(0) + picture.group(2));
        }
    }

    /** The placeholder image of a picture that the data names, or null. */
    byte[] picture(String path) throws IOException {
        return pictures.contains(path) ? Files.readAllBytes(new File(PICTURES, path.split("/")[2] + ".png").toPath()) : null;
    }

    Project project(long id) {
        for (Project project : projects) {
            if (project.id == id) return project;
        }
        return null;
    }

    /**
     * Projects within takeTime minutes of the point by the mode, nearest first, that have a unit
     * model in one of the price ranges and of one of the room types asked for (none asked: any).
     */
    List<Map<String, Object>> reachable(double lat, double lon, int mode, int takeTime, List<Long> prices, List<Long> rooms) {
        double speed = METRES_PER_MINUTE[mode >= 0 && mode < 3 ? mode : 1];
        List<Map<String, Object>> places = new ArrayList<>();
        for (Project project : byDistance(lat, lon)) {
            double metres = distance(lat, lon, project.lat, project.lon);
            long minutes = (long) Math.ceil(metres / speed);
            if (minutes > takeTime || !hasModel(project, prices, rooms)) continue;
            Map<String, Object> place = new LinkedHashMap<>();
            place.put("propertyId", project.id);
            place.put("propertyName", project.name);
            place.put("takeTime", String.valueOf(minutes));
            place.put("distance", String.valueOf(Math.round(metres)));
            place.put("lat", project.lat);
            place.put("lon", project.lon);
            place.put("mode", mode);
            places.add(place);
        }
        return places;
    }

    private boolean hasModel(Project project, List<Long> prices, List<Long> rooms) {
        for (long[] model : project.models) {
            boolean priceFits = prices.isEmpty();
            for (Long price : prices) {
                long[] range = priceRanges.get(price);
                priceFits |= range != null && model[1] >= range[0] && model[1] < range[1];
            }
            if (priceFits && (rooms.isEmpty() || rooms.contains(model[0]))) return true;
        }
        return false;
    }

    /**
     * The projects nearest to the rated ones that the backend knows, the rated ones left out;
     * none when it knows none of them.
     */
    List<Long> recommend(List<Long> rated) {
        List<Long> recommended = new ArrayList<>();
        for (Project project : projects) {
            if (!rated.contains(project.id)) continue;
            for (Project near : byDistance(project.lat, project.lon)) {
                if (!rated.contains(near.id) && !recommended.contains(near.id)) {
                    recommended.add(near.id);
                    break;
                }
            }
        }
        return recommended.subList(0, Math.min(RECOMMENDED, recommended.size()));
    }

    private List<Project> byDistance(final double lat, final double lon) {
        List<Project> sorted = new ArrayList<>(projects);
        Collections.sort(sorted, new Comparator<Project>() {
            @Override
            public int compare(Project a, Project b) {
                return Double.compare(distance(lat, lon, a.lat, a.lon), distance(lat, lon, b.lat, b.lon));
            }
        });
        return sorted;
    }

    /** Great-circle distance in metres. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        return DistanceUtil.getDistance(new LatLng(lat1, lon1), new LatLng(lat2, lon2));
    }

    /** The rows of "INSERT INTO table VALUES (...), (...);", each value as text ('' unquoted). */
    static List<List<String>> rows(String sql, String table) {
        List<List<String>> rows = new ArrayList<>();
        int at = sql.indexOf("INSERT INTO " + table + " VALUES");
        if (at < 0) return rows;
        List<String> row = null;
        StringBuilder value = new StringBuilder();
        for (int i = sql.indexOf("VALUES", at) + 6; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (row == null) {
                if (c == ';') break;
                if (c == '(') row = new ArrayList<>();
            } else if (c == '\'') {
                int end = i + 1;
                while (!(sql.charAt(end) == '\'' && (end + 1 >= sql.length() || sql.charAt(end + 1) != '\''))) {
                    end += sql.charAt(end) == '\'' ? 2 : 1;
                }
                value.append(sql.substring(i + 1, end).replace("''", "'"));
                i = end;
            } else if (c == ',' || c == ')') {
                row.add(value.toString().trim());
                value.setLength(0);
                if (c == ')') {
                    rows.add(row);
                    row = null;
                }
            } else {
                value.append(c);
            }
        }
        return rows;
    }
}
