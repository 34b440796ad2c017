/*
 * Stand-in for the app's backend, which can't be had (the hosts that the code names as
 * 203.0.113.10:8443 and :8080, www.service.example:8443 and the other example hosts): a small
 * working replacement on 127.0.0.1, a plain JDK HTTP server. It answers the endpoints that the app
 * calls, with the fields and status codes their callers read, and keeps what it is sent in memory:
 * users and their tokens, profiles, favourites, ratings, viewing bookings, feedback, scans, the
 * uploaded user actions, and each device's followed properties with the homes it gave a price for
 * (the /sell/ paths), and the users' invitation codes, from which it reports on the staff
 * (the /brochure/ paths). It compares the app version it is asked about with the one it serves,
 * computes travel times and price changes from the projects of the app's database source
 * (BackendData), serves the pages of its articles (the followed properties' news, the
 * encyclopedia) and the files (APK, database zip, floor plans) of a folder. Parameters come as form fields (the
 * query of a GET, the body of a POST); answers are JSON {status, errorMsg, serverTime, data}: 200
 * success, 101 a bad request, 103 an unknown token. The JSON endpoint /api/submit takes a JSON
 * body and answers {result, msg}.
 *
 * Start: java backend.BackendServer [port] [files folder] [versionCode:versionName:oldest code
 * that needs no forced update]; the app reaches it when the system property xiangzhu.server
 * names it (see NetworkUtils).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BackendServer implements HttpHandler {
    static final int OK = 200, BAD_REQUEST = 101, UNKNOWN_TOKEN = 103, COLLECTED = 207;

    private final HttpServer server;
    private final File files;
    private final BackendData projects;
    private final int versionCode;
    private final String versionName;
    private final int oldestUnforcedCode;

    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    private final Map<Long, Rating> ratings = new LinkedHashMap<>();
    private final Map<Long, Integer> advisersOfUsers = new HashMap<>();
    public final List<Map<String, Object>> bookings = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    public final List<Map<String, String>> scans = new ArrayList<>();
    /** The user actions the app has uploaded (t_user_action rows). */
    public final List<Map<String, Object>> userActions = new ArrayList<>();
    /** The followed-property service's applications, reports and feedback. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** Per device: its followed properties (id to the user's dong, null until chosen), at most 3. */
    private final Map<String, LinkedHashMap<Long, String>> follows = new HashMap<>();
    /** Per device and property: the area and the price (万元) of the user's home. */
    private final Map<String, double[]> homes = new HashMap<>();
    private static final String[] STEPS = {"开工建设", "主体施工", "主体封顶", "装修施工", "竣工交付"};
    /** The clock that dates registrations and the staff reports' today. */
    public Clock clock = Clock.systemDefaultZone();

    static class User {
        long id;
        String mobile, userName, sex, qq, wechat;
        /** The invitation code of the staff member the user registered with, and when. */
        String recommendNo, registered;
        final LinkedHashSet<Long> collects = new LinkedHashSet<>();
    }

    static class Rating {
        long id, userId;
        List<Long> propertyIds = new ArrayList<>();
        boolean read;
    }

    /** Serves on 127.0.0.1:port (0 picks a free port) the files of the given folder. */
    public BackendServer(int port, File files, int versionCode, String versionName, int oldestUnforcedCode)
            throws IOException {
        this.files = files;
        this.projects = new BackendData(BackendData.DATABASE_SOURCE);
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.oldestUnforcedCode = oldestUnforcedCode;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File files = new File(args.length > 1 ? args[1] : "target/server-files");
        String[] version = (args.length > 2 ? args[2] : "7:1.0:7").split(":");
        BackendServer backend = new BackendServer(port, files, Integer.parseInt(version[0]), version[1],
                Integer.parseInt(version[2]));
        System.out.println("backend at " + backend.url() + ", files from " + files.getAbsolutePath());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The sign-in stand-in: gives the mobile's user a new token; the user's earlier token stops
     * being valid, as when the account signs in on another device. A new user is registered, with
     * the staff member's invitation code that brought them, if any.
     */
    public String login(String mobile) {
        return login(mobile, null);
    }

    public synchronized String login(String mobile, String recommendNo) {
        User user = usersByMobile.get(mobile);
        if (user == null) {
            user = new User();
            user.id = usersByMobile.size() + 1;
            user.mobile = mobile;
            user.recommendNo = empty(recommendNo) ? null : recommendNo;
            user.registered = now(clock);
            usersByMobile.put(mobile, user);
        }
        usersByToken.values().remove(user);
        String token = UUID.randomUUID().toString();
        usersByToken.put(token, user);
        return token;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = formFields(exchange.getRequestURI().getRawQuery());
            // the pictures that the app's data names, each a placeholder of its kind (BackendData)
            byte[] picture = projects.picture(path);
            if (picture != null) {
                send(exchange, 200, "image/png", picture);
                return;
            }
            String page = page(path, params);
            if (page != null) {
                send(exchange, 200, "text/html; charset=UTF-8", page.getBytes("UTF-8"));
                return;
            }
            if (path.startsWith("/file/")) {
                sendFile(exchange, path.substring("/file/".length()));
                return;
            }
            String body = new String(readAll(exchange.getRequestBody()), "UTF-8");
            Object answer;
            synchronized (this) {
                if (path.equals("/api/submit")) {
                    answer = submit(body);
                } else {
                    params.putAll(formFields(body));
                    answer = answer(path.replaceFirst("^/app\\.terminal", ""), params,
                            "http://" + exchange.getRequestHeaders().getFirst("Host"));
                }
            }
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            send(exchange, 200, "application/json; charset=UTF-8", JSON.toJSONString(answer).getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }

    /** The answer to one request, or null for a path the backend doesn't have. */
    private Object answer(String path, Map<String, String> params, String base) {
        User user = usersByToken.get(params.get("accessToken"));
        switch (path) {
            case "/config/version":
                return version(params, base);
            case "/config/database":
                return database(params, base);
            case "/user/login":
                return empty(params.get("mobile")) ? error(BAD_REQUEST, "手机号为空") : reply(login(params.get("mobile"), params.get("recommendNo")));
            case "/user/getInfo":
            case "/token/getUserInfo":
                return user == null ? expired() : reply(profile(user));
            case "/user/update":
                return updateProfile(user, params);
            case "/user/tickling":
                return store(feedback, params, "contnet", "反馈内容为空");
            case "/scanning/scanningProperty":
                return store(scans, params, "propertyName", "楼盘名为空");
            case "/collect/list":
                return collects(user);
            case "/collect/check":
            case "/collect/add":
            case "/collect/delete":
                return collect(path, user, params.get("propertyId"));
            case "/server/rating/userCheckRating":
                return checkRating(params.get("userId"));
            case "/server/rating/userSubmitRating":
                return submitRating(params.get("jsonStr"));
            case "/server/rating/ratingProperty":
            case "/server/rating/ratingRecommend":
            case "/server/rating/userReadRating":
                return rating(path, params.get("ratingId"));
            case "/im/allotOnlRating":
            case "/im/allotOnline":
                return user == null ? expired() : reply(allotAdviser(user));
            case "/showings/orderjson":
                return book(user, params.get("jsonStr"));
            case "/sell/concern/list":
                return followed(params.get("deviceId"));
            case "/sell/concern/add":
            case "/sell/concern/delete":
            case "/sell/concern/saveDong":
                return follow(path, params);
            case "/sell/concern/main":
                return concern(params, base);
            case "/sell/concern/dong":
                return dongs(projects.project(toLong(params.get("propertyId"), -1)));
            case "/sell/concern/dynamic":
                return reply(Collections.singletonMap("node5", articles(String.valueOf(toLong(params.get("propertyId"), -1)),
                        toInt(params.get("from"), 0), base)));
            case "/sell/concern/apply":
            case "/sell/correction":
                return store(reports, params, "propertyId", "楼盘编号为空");
            case "/sell/apply":
                return store(reports, params, "requirement", "申请内容为空");
            case "/sell/feedback":
                return store(reports, params, "content", "纠错内容为空");
            case "/sell/price":
            case "/sell/price/submit":
                return home(path, params);
            case "/brochure/staffUrl":
                return empty(params.get("empno")) ? error(BAD_REQUEST, "员工编号为空") : brochure(params.get("empno"), base);
            case "/brochure/staffReport":
                return empty(params.get("empno")) ? error(BAD_REQUEST, "员工编号为空") : staffReport(params.get("empno"));
            case "/brochure/recommendRecord":
                return recommendRecords(params);
            case "/map/place":
                return places(params);
            case "/yfyj/propertysummary":
            case "/yfyj/modelsummary":
                return floorPlans(params, base);
            default:
                return null;
        }
    }

    /** The JSON endpoint, which answers {result, msg}: it takes the app's recorded user actions. */
    private Object submit(String json) {
        JSONObject request = parse(json);
        JSONArray actions = request == null ? null : request.getJSONArray("userActions");
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", actions != null);
        if (actions == null) {
            answer.put("msg", "不认识的请求");
        } else {
            for (int i = 0; i < actions.size(); i++) userActions.add(actions.getJSONObject(i));
        }
        return answer;
    }

    private Object version(Map<String, String> params, String base) {
        int asked = toInt(params.get("versionId"), 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionId", versionName);
        data.put("forceUpdate", asked < oldestUnforcedCode ? "Y" : "N");
        if (asked < versionCode) {
            data.put("apkUrl", base + "/file/xiangzhu" + versionName + ".apk");
        }
        return reply(data);
    }

    /** A zipUrl when the database in the folder's XiangZhu.zip is another than the app's. */
    private Object database(Map<String, String> params, String base) {
        File zip = new File(files, "XiangZhu.zip");
        Map<String, Object> data = new LinkedHashMap<>();
        if (zip.isFile()) {
            String md5 = databaseMd5(zip);
            data.put("md5", md5);
            if (!md5.equals(params.get("md5"))) data.put("zipUrl", base + "/file/" + zip.getName());
        }
        return reply(data);
    }

    /** The MD5 (hex) of the XiangZhu.db in the zip. */
    private static String databaseMd5(File zip) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                if (entry.getName().equals("XiangZhu.db")) digest.update(readAll(in));
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> profile(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.id);
        data.put("mobile", user.mobile);
        data.put("userName", user.userName);
        data.put("sex", user.sex);
        data.put("qq", user.qq);
        data.put("wechat", user.wechat);
        return data;
    }

    private Object updateProfile(User user, Map<String, String> params) {
        if (user == null) return expired();
        if (empty(params.get("userName"))) return error(BAD_REQUEST, "用户名为空");
        user.userName = params.get("userName");
        user.sex = params.get("sex");
        user.qq = params.get("qq");
        user.wechat = params.get("wechat");
        return reply(null);
    }

    private Object store(List<Map<String, String>> list, Map<String, String> params, String required, String missing) {
        if (empty(params.get(required))) return error(BAD_REQUEST, missing);
        list.add(params);
        return reply(null);
    }

    private Object collects(User user) {
        if (user == null) return expired();
        List<Map<String, Object>> data = new ArrayList<>();
        for (Long id : user.collects) {
            Map<String, Object> collect = new LinkedHashMap<>();
            collect.put("propertyId", id);
            data.add(collect);
        }
        return reply(data);
    }

    private Object collect(String path, User user, String propertyId) {
        if (user == null) return expired();
        Long id = toLong(propertyId, -1);
        if (id < 0) return error(BAD_REQUEST, "楼盘编号有误");
        if (path.endsWith("check")) return envelope(user.collects.contains(id) ? COLLECTED : OK, null, null);
        if (path.endsWith("add")) user.collects.add(id);
        else user.collects.remove(id);
        return reply(null);
    }

    private Rating latestRating(long userId) {
        Rating latest = null;
        for (Rating rating : ratings.values()) {
            if (rating.userId == userId) latest = rating;
        }
        return latest;
    }

    /**
     * type 2: the report on the user's latest rating is ready and unread; 1: it waits for an
     * adviser, because none of its projects is one the backend can recommend from; 0: nothing is
     * waiting.
     */
    private Object checkRating(String userId) {
        Rating rating = latestRating(toLong(userId, -1));
        Map<String, Object> data = new LinkedHashMap<>();
        int type = 0;
        if (rating != null && !rating.read) {
            type = projects.recommend(rating.propertyIds).isEmpty() ? 1 : 2;
        }
        data.put("type", type);
        data.put("ratingId", rating == null ? null : String.valueOf(rating.id));
        return reply(data);
    }

    private Object submitRating(String jsonStr) {
        JSONObject conditions = parse(jsonStr);
        Rating rating = new Rating();
        rating.userId = conditions == null ? -1 : toLong(conditions.getString("userId"), -1);
        if (conditions != null) rating.propertyIds = ids(conditions.getString("propertyIds"));
        if (rating.userId < 0 || rating.propertyIds.isEmpty()) return error(BAD_REQUEST, "评估信息不完整");
        rating.id = ratings.size() + 1;
        ratings.put(rating.id, rating);
        return reply("您的评估已提交，评估编号 " + rating.id);
    }

    private Object rating(String path, String ratingId) {
        Rating rating = ratings.get(toLong(ratingId, -1));
        if (rating == null) return error(BAD_REQUEST, "没有这份评估");
        if (path.endsWith("userReadRating")) {
            rating.read = true;
            return reply(null);
        }
        Map<String, Object> ids = new LinkedHashMap<>();
        ids.put("propertyId", path.endsWith("ratingProperty") ? rating.propertyIds : projects.recommend(rating.propertyIds));
        return reply(ids);
    }

    /** Each user keeps one adviser; a new user gets the adviser with the fewest users. */
    private Map<String, Object> allotAdviser(User user) {
        Integer adviser = advisersOfUsers.get(user.id);
        if (adviser == null) {
            int[] load = new int[BackendData.ADVISERS.length];
            for (Integer a : advisersOfUsers.values()) load[a]++;
            adviser = 0;
            for (int a = 1; a < load.length; a++) if (load[a] < load[adviser]) adviser = a;
            advisersOfUsers.put(user.id, adviser);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("onlineIMId", BackendData.ADVISERS[adviser][0]);
        data.put("onlineName", BackendData.ADVISERS[adviser][1]);
        return data;
    }

    private Object book(User user, String jsonStr) {
        if (user == null) return expired();
        JSONObject order = parse(jsonStr);
        if (order == null || empty(order.getString("houseId1")) || empty(order.getString("mobile"))) {
            return error(BAD_REQUEST, "预约信息不完整");
        }
        order.put("bookedBy", user.id);
        bookings.add(order);
        return reply(true);
    }

    /** The staff member's brochure: a page of the projects, to open and to share. */
    private Object brochure(String empno, String base) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", empno);
        data.put("title", "员工楼书 " + empno);
        data.put("ownUrl", base + "/brochure/book?empno=" + empno);
        data.put("detailUrl", base + "/brochure/book?empno=" + empno);
        data.put("shareUrl", base + "/brochure/book");
        return reply(data);
    }

    /** The users each invitation code brought, the codes with the most first. */
    private List<Map.Entry<String, Integer>> staffRanking() {
        Map<String, Integer> counts = new HashMap<>();
        for (User user : usersByMobile.values()) {
            if (user.recommendNo != null) counts.put(user.recommendNo, counts.containsKey(user.recommendNo) ? counts.get(user.recommendNo) + 1 : 1);
        }
        List<Map.Entry<String, Integer>> ranking = new ArrayList<>(counts.entrySet());
        Collections.sort(ranking, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                return b.getValue() - a.getValue();
            }
        });
        return ranking;
    }

    /**
     * The staff member's report: the registrations their code brought in all, this month and
     * today, and their rank. No deal is ever reported to this backend, so the deal figures are 0.
     */
    private Object staffReport(String empno) {
        String today = now(clock).substring(0, 10);
        int total = 0, month = 0, day = 0;
        for (User user : usersByMobile.values()) {
            if (!empno.equals(user.recommendNo)) continue;
            total++;
            if (user.registered.startsWith(today.substring(0, 7))) month++;
            if (user.registered.startsWith(today)) day++;
        }
        List<Map<String, String>> sortList = new ArrayList<>();
        String oneselfSort = "";
        List<Map.Entry<String, Integer>> ranking = staffRanking();
        for (int i = 0; i < ranking.size(); i++) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("recommend_no", ranking.get(i).getKey());
            item.put("num", String.valueOf(ranking.get(i).getValue()));
            item.put("mobile", "");
            item.put("sort", String.valueOf(i + 1));
            sortList.add(item);
            if (ranking.get(i).getKey().equals(empno)) oneselfSort = String.valueOf(i + 1);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalRecNum", String.valueOf(total));
        data.put("monthRecNum", String.valueOf(month));
        data.put("dayRecNum", String.valueOf(day));
        data.put("totalDealNum", "0");
        data.put("dayDealNum", "0");
        data.put("dealRatio", "0%");
        data.put("oneselfSort", oneselfSort);
        data.put("sortList", sortList);
        return reply(data);
    }

    /**
     * The users a code brought, registered between startTime and endTime (yyyy-MM-dd, both
     * included), as isRegister and isDeal ("1", "0", or "" for either) ask.
     */
    private Object recommendRecords(Map<String, String> params) {
        String from = String.valueOf(params.get("startTime")), to = params.get("endTime") + "~";
        List<Map<String, String>> data = new ArrayList<>();
        for (User user : usersByMobile.values()) {
            if (user.recommendNo == null || !user.recommendNo.equals(params.get("recommendNo"))
                    || user.registered.compareTo(from) < 0 || user.registered.compareTo(to) > 0
                    || "0".equals(params.get("isRegister")) || "1".equals(params.get("isDeal"))) {
                continue;
            }
            Map<String, String> record = new LinkedHashMap<>();
            record.put("serverPeople", "");
            record.put("account", user.mobile);
            record.put("recommendTime", user.registered.substring(5, 7) + "月" + user.registered.substring(8, 10) + "日");
            record.put("isDeal", "0");
            record.put("isRegister", "1");
            record.put("deviceNo", "");
            record.put("recommendNo", user.recommendNo);
            data.add(record);
        }
        return reply(data);
    }

    /**
     * Projects reachable from location ("lon,lat") within takeTime minutes by the mode, with a
     * unit in the price ranges (totalpriceSearch) and room types (roomsSearch) given as id lists.
     */
    private Object places(Map<String, String> params) {
        String[] location = String.valueOf(params.get("location")).split(",");
        try {
            return reply(projects.reachable(Double.parseDouble(location[1]), Double.parseDouble(location[0]),
                    toInt(params.get("mode"), 1), toInt(params.get("takeTime"), 0),
                    ids(params.get("totalpriceSearch")), ids(params.get("roomsSearch"))));
        } catch (RuntimeException e) {
            return error(BAD_REQUEST, "位置有误");
        }
    }

    private static List<Long> ids(String list) {
        List<Long> ids = new ArrayList<>();
        for (String id : String.valueOf(list).split(",")) {
            if (toLong(id, -1) >= 0) ids.add(toLong(id, -1));
        }
        return ids;
    }

    private LinkedHashMap<Long, String> follows(String device) {
        if (!follows.containsKey(device)) follows.put(device, new LinkedHashMap<Long, String>());
        return follows.get(device);
    }

    private Object followed(String device) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Long id : follows(device).keySet()) {
            Map<String, Object> follow = new LinkedHashMap<>();
            follow.put("id", String.valueOf(id));
            follow.put("propertyId", String.valueOf(id));
            follow.put("propertyName", projects.project(id).name);
            follow.put("defaultDisplay", data.isEmpty() ? "1" : "0");
            data.add(follow);
        }
        return reply(data);
    }

    private Object follow(String path, Map<String, String> params) {
        LinkedHashMap<Long, String> followed = follows(params.get("deviceId"));
        long id = toLong(params.get("propertyId"), -1);
        if (projects.project(id) == null) return error(BAD_REQUEST, "楼盘编号有误");
        if (path.endsWith("delete")) {
            followed.remove(id);
        } else if (path.endsWith("saveDong")) {
            if (!followed.containsKey(id)) return error(BAD_REQUEST, "未关注该楼盘");
            followed.put(id, params.get("dong"));
        } else if (!followed.containsKey(id)) {
            if (followed.size() >= 3) return error(BAD_REQUEST, "最多关注3个楼盘");
            followed.put(id, null);
        }
        return reply(null);
    }

    private static long daysLeft(BackendData.Project project) {
        return ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(project.handover));
    }

    /** 1 to 5: the construction step, from the time left to the handover. */
    private static int progress(BackendData.Project project) {
        long days = daysLeft(project);
        return days > 730 ? 1 : days > 365 ? 2 : days > 180 ? 3 : days > 0 ? 4 : 5;
    }

    private Object concern(Map<String, String> params, String base) {
        long id = toLong(params.get("propertyId"), -1);
        BackendData.Project project = projects.project(id);
        if (project == null || !follows(params.get("deviceId")).containsKey(id)) return error(BAD_REQUEST, "未关注该楼盘");
        String dong = follows(params.get("deviceId")).get(id);
        Map<String, Object> node1 = new LinkedHashMap<>(), node2 = new LinkedHashMap<>(), node3 = new LinkedHashMap<>();
        node1.put("time", String.valueOf(daysLeft(project)));
        // Until the user picks a dong, the property's first one stands for it.
        node1.put("dong", dong != null ? dong : project.dongs.isEmpty() ? "未知" : project.dongs.first());
        node1.put("data", project.handover);
        node2.put("price", String.valueOf(project.unitPrice));
        // The change between its last two average prices, in percent: 1 a rise, 0 a fall, 2 none.
        List<Integer> prices = new ArrayList<>(project.averagePrices.values());
        int last = prices.size() - 1;
        double point = last < 1 ? 0 : Math.round((prices.get(last) - prices.get(last - 1)) * 1000.0 / prices.get(last - 1)) / 10.0;
        node2.put("upFlag", point > 0 ? "1" : point < 0 ? "0" : "2");
        node2.put("point", String.valueOf(Math.abs(point)));
        List<Map<String, String>> steps = new ArrayList<>();
        for (String step : STEPS) {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("name", step);
            entry.put("description", "");
            steps.add(entry);
        }
        node3.put("list", steps);
        node3.put("curProgress", String.valueOf(progress(project)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("node1", node1);
        data.put("node2", node2);
        data.put("node3", node3);
        data.put("node5", articles(String.valueOf(id), 0, base));
        data.put("node6", base + "/sell/progress?propertyId=" + id);
        data.put("node7", articles("", 0, base));
        return reply(data);
    }

    private Object dongs(BackendData.Project project) {
        if (project == null) return error(BAD_REQUEST, "楼盘编号有误");
        List<Map<String, Object>> data = new ArrayList<>();
        for (String dong : project.dongs) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("string", dong);
            entry.put("date", project.handover);
            data.add(entry);
        }
        return reply(data);
    }

    /**
     * The articles of a property ("" for the encyclopedia) after the first {@code from}: title,
     * summary and the link to their page.
     */
    private static List<Map<String, String>> articles(String propertyId, int from, String base) {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < BackendData.ARTICLES.length; i++) {
            if (!BackendData.ARTICLES[i][0].equals(propertyId) || from-- > 0) continue;
            Map<String, String> article = new LinkedHashMap<>();
            article.put("title", BackendData.ARTICLES[i][1]);
            article.put("summary", BackendData.ARTICLES[i][2]);
            article.put("link", base + "/sell/article?id=" + i);
            list.add(article);
        }
        return list;
    }

    /** The home's worth now: its area at the property's average price, against the price given. */
    private Object home(String path, Map<String, String> params) {
        BackendData.Project project = projects.project(toLong(params.get("propertyId"), -1));
        if (project == null) return error(BAD_REQUEST, "楼盘编号有误");
        String key = params.get("deviceId") + "/" + project.id;
        if (path.endsWith("submit")) {
            try {
                homes.put(key, new double[]{Double.parseDouble(params.get("area")), Double.parseDouble(params.get("price"))});
                return reply(null);
            } catch (RuntimeException e) {
                return error(BAD_REQUEST, "面积或总价有误");
            }
        }
        double[] home = homes.get(key);
        if (home == null) return reply(null);
        double worth = Math.round(home[0] * project.unitPrice / 1000) / 10.0;
        long change = Math.round((worth - home[1]) * 10);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("area", String.valueOf(home[0]));
        data.put("price", String.valueOf(worth));
        data.put("changePrice", String.valueOf(Math.abs(change) / 10.0));
        data.put("upFlag", change > 0 ? "0" : change < 0 ? "1" : "2");
        return reply(data);
    }

    /**
     * The floor plans of a project template, kept in the folder as tempId.plan.json: {thumbs: [{id,
     * thumb: the plan's file in the folder}], taggings: [{name, thumbId, sellStatus, xPer, yPer,
     * elevatorHouseRatio, models: [{roomDesc, number}]}]}. With a thumbId and a dong, the unit types
     * of that building on that plan.
     */
    private Object floorPlans(Map<String, String> params, String base) {
        String tempId = params.get("tempId"), dong = params.get("dong");
        JSONObject plans;
        try {
            File file = new File(files, tempId + ".plan.json");
            plans = empty(tempId) || tempId.contains("/") ? null
                    : parse(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
        } catch (IOException e) {
            plans = null;
        }
        if (plans == null) return error(BAD_REQUEST, "没有该楼盘的平面图");
        if (dong == null) {
            for (Object thumb : plans.getJSONArray("thumbs")) {
                ((JSONObject) thumb).put("thumb", base + "/file/" + ((JSONObject) thumb).getString("thumb"));
            }
            return reply(plans);
        }
        for (Object tagging : plans.getJSONArray("taggings")) {
            JSONObject building = (JSONObject) tagging;
            if (dong.equals(building.getString("name")) && building.getString("thumbId").equals(params.get("thumbId"))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("elevatorHouseRatio", building.get("elevatorHouseRatio"));
                data.put("models", building.get("models"));
                return reply(data);
            }
        }
        return error(BAD_REQUEST, "没有这栋楼");
    }

    /**
     * The web pages that the app shows, built from what the backend holds: the brochure, a
     * property's construction progress and the articles (these two hand their title and address to
     * the app's page object, CommonWebActivity's jsObj, which shows the title and the share button),
     * the register agreement, the signed-in user's viewing bookings, the user's ratings (each row
     * calls the list's JS object userRatingFm, which opens the rating's cover), a rating's cover and
     * its report's header. Null for another path, and for a project, article, user or rating that
     * the backend doesn't have.
     */
    private synchronized String page(String path, Map<String, String> params) {
        Rating rating = ratings.get(toLong(params.get("ratingId"), -1));
        User user = usersByToken.get(params.get("accessToken"));
        BackendData.Project project = projects.project(toLong(params.get("propertyId"), -1));
        int article = toInt(params.get("id"), -1);
        StringBuilder rows = new StringBuilder();
        switch (path) {
            case "/brochure/book":
                for (BackendData.Project each : projects.projects) rows.append("<li>").append(each.name).append("</li>");
                return "<h3>楼书</h3><ul>" + rows + "</ul>";
            case "/sell/progress":
                return project == null ? null : titledPage(project.name + "施工进度", STEPS[progress(project) - 1]);
            case "/sell/article":
                return article < 0 || article >= BackendData.ARTICLES.length ? null
                        : titledPage(BackendData.ARTICLES[article][1], BackendData.ARTICLES[article][2]);
            case "/registerProtocol":
                return "<h3>用户注册协议</h3><p>注册即表示您同意以手机号登录本应用，并同意本应用凭您的手机号为您预约看房、评测楼盘与在线咨询。</p>";
            case "/showings/list":
                if (user == null) return null;
                for (Map<String, Object> booking : bookings) {
                    if (!Long.valueOf(user.id).equals(booking.get("bookedBy"))) continue;
                    rows.append("<li>").append(booking.get("time"));
                    for (int i = 1; i <= 3; i++) {
                        if (!empty(String.valueOf(booking.get("houseName" + i)))) rows.append(" ").append(booking.get("houseName" + i));
                    }
                    rows.append("</li>");
                }
                return "<h3>我的看房记录</h3><ul>" + rows + "</ul>";
            case "/server/rating/userRatingList":
                for (Rating each : ratings.values()) {
                    if (each.userId == toLong(params.get("userId"), -1)) {
                        rows.append("<li onclick=\"userRatingFm.jsFunction(").append(each.id).append(")\">评测 ").append(each.id)
                                .append("：").append(names(each.propertyIds)).append("</li>");
                    }
                }
                return "<h3>我的评测</h3><ul>" + rows + "</ul>";
            case "/server/rating/userRatingFm":
                return rating == null ? null : "<h3>评测报告 " + rating.id + "</h3><p>" + names(rating.propertyIds) + "</p>";
            case "/server/rating/userRatingDetail":
                return rating == null ? null : "<h3>评测楼盘：" + names(rating.propertyIds) + "</h3><p>为您推荐："
                        + names(projects.recommend(rating.propertyIds)) + "</p>";
            default:
                return null;
        }
    }

    /** A page with its title, which it hands with its address to the app's jsObj.title. */
    private static String titledPage(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text
                + "</p><script>jsObj.title(document.title, location.href);</script></body></html>";
    }

    /** The names of the projects, or their ids where the data has no such project. */
    private String names(List<Long> ids) {
        StringBuilder names = new StringBuilder();
        for (Long id : ids) {
            names.append(names.length() == 0 ? "" : "、").append(projects.project(id) == null ? id : projects.project(id).name);
        }
        return names.toString();
    }

    /** Serves a file of the folder, from the requested Range on. */
    private void sendFile(HttpExchange exchange, String name) throws IOException {
        File file = new File(files, name);
        if (name.contains("/") || name.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        long start = range == null ? 0 : Long.parseLong(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (start >= file.length() && range != null) {
            exchange.sendResponseHeaders(416, -1);
            return;
        }
        if (range != null) {
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + start + "-" + (file.length() - 1) + "/" + file.length());
        }
        exchange.sendResponseHeaders(range == null ? 200 : 206, file.length() - start);
        RandomAccessFile in = new RandomAccessFile(file, "r");
        OutputStream out = exchange.getResponseBody();
        try {
            in.seek(start);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } finally {
            in.close();
            out.close();
        }
    }

    private static Map<String, Object> envelope(int status, String errorMsg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("errorMsg", errorMsg);
        answer.put("serverTime", now());
        answer.put("data", data);
        return answer;
    }

    private static String now() {
        return now(Clock.systemDefaultZone());
    }

    private static String now(Clock clock) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(clock.millis()));
    }

    private static Map<String, Object> reply(Object data) {
        return envelope(OK, null, data);
    }

    private static Map<String, Object> error(int status, String errorMsg) {
        return envelope(status, errorMsg, null);
    }

    private static Map<String, Object> expired() {
        return error(UNKNOWN_TOKEN, "登录已失效，请重新登录");
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }

    private static JSONObject parse(String json) {
        try {
            return empty(json) ? null : JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> formFields(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (empty(encoded)) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty() || text.equals("null");
    }

    private static int toInt(String text, int otherwise) {
        return (int) toLong(text, otherwise);
    }

    private static long toLong(String text, long otherwise) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
