/*
 * Part of the stand-in for Baidu's online search services (geocoding, nearby search, suggestions
 * and route planning), which can't be had here: the small list of named places in Chengdu that
 * those replacements search, and the look-ups they share. Answers come back on the main thread, as
 * the service's callbacks do.
 */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Places {
    public static final String CITY = "成都市";

    /** kind | name | district | street | latitude | longitude | line (stations only) */
    private static final String[] TABLE = {
            "地铁站|火车北站地铁站|金牛区|二环路北二段|30.6966|104.0797|地铁1号线",
            "地铁站|天府广场地铁站|青羊区|人民中路一段|30.6636|104.0723|地铁1号线",
            "地铁站|锦江宾馆地铁站|锦江区|人民南路二段|30.6510|104.0735|地铁1号线",
            "地铁站|华西坝地铁站|武侯区|人民南路三段|30.6418|104.0732|地铁1号线",
            "地铁站|省体育馆地铁站|武侯区|人民南路四段|30.6352|104.0740|地铁1号线",
            "地铁站|火车南站地铁站|武侯区|人民南路四段|30.6100|104.0760|地铁1号线",
            "地铁站|金融城地铁站|高新区|天府大道北段|30.5890|104.0730|地铁1号线",
            "地铁站|天府三街地铁站|高新区|天府大道中段|30.5720|104.0730|地铁1号线",
            "地铁站|茶店子客运站地铁站|金牛区|蜀汉路|30.7020|104.0200|地铁2号线",
            "地铁站|一品天下地铁站|金牛区|一品天下大街|30.6840|104.0330|地铁2号线",
            "地铁站|人民公园地铁站|青羊区|蜀都大道少城路|30.6650|104.0650|地铁2号线",
            "地铁站|春熙路地铁站|锦江区|蜀都大道总府路|30.6600|104.0850|地铁2号线",
            "地铁站|牛王庙地铁站|锦江区|东大街|30.6530|104.1010|地铁2号线",
            "地铁站|塔子山公园地铁站|成华区|双庆路|30.6460|104.1200|地铁2号线",
            "地铁站|成都东客站地铁站|成华区|邛崃山路|30.6330|104.1480|地铁2号线",
            "地铁站|洪河地铁站|龙泉驿区|成龙大道一段|30.6080|104.1900|地铁2号线",
            "地铁站|驷马桥地铁站|成华区|北新干道|30.6960|104.0960|地铁3号线",
            "地铁站|李家沱地铁站|成华区|双林路|30.6780|104.0930|地铁3号线",
            "地铁站|太升南路地铁站|青羊区|太升南路|30.6680|104.0800|地铁3号线",
            "地铁站|衣冠庙地铁站|武侯区|一环路南四段|30.6330|104.0520|地铁3号线",
            "地铁站|太平园地铁站|武侯区|二环路南四段|30.6130|104.0420|地铁3号线",
            "地铁站|宽窄巷子地铁站|青羊区|长顺上街|30.6700|104.0560|地铁4号线",
            "地铁站|蔡桥地铁站|青羊区|光华大道|30.6720|103.9930|地铁4号线",
            "地铁站|万年场地铁站|成华区|建设南路|30.6560|104.1180|地铁4号线",
            "公交站|人民北路公交站|金牛区|人民北路二段|30.6850|104.0780|1路",
            "公交站|骡马市公交站|青羊区|文武路|30.6720|104.0720|16路",
            "公交站|红星路公交站|锦江区|红星路三段|30.6640|104.0890|16路",
            "公交站|九眼桥公交站|锦江区|一环路东五段|30.6420|104.0900|19路",
            "公交站|磨子桥公交站|武侯区|一环路南二段|30.6320|104.0780|19路",
            "公交站|青羊宫公交站|青羊区|一环路西二段|30.6650|104.0440|27路",
            "公交站|双楠公交站|武侯区|龙腾东路|30.6380|104.0290|27路",
            "公交站|建设路公交站|成华区|建设路|30.6700|104.1080|30路",
            "公交站|府青路公交站|成华区|府青路二段|30.6850|104.0980|30路",
            "公交站|金沙遗址公交站|青羊区|金沙遗址路|30.6840|104.0140|82路",
            "公交站|天府软件园公交站|高新区|天府大道中段|30.5510|104.0690|115路",
            "公交站|新会展中心公交站|高新区|天府大道中段|30.5800|104.0690|115路",
            "公交站|大源公交站|高新区|大源北街|30.5780|104.0380|115路",
            "公交站|犀浦公交站|郫都区|犀安路|30.7350|103.9650|309路",
            "公交站|龙泉公交站|龙泉驿区|驿都大道|30.5780|104.1960|816路",
            "公交站|北湖公交站|成华区|北湖大道|30.7480|104.1210|41路",
            "幼儿园|成都市第一幼儿园|青羊区|红墙巷|30.6670|104.0630|",
            "幼儿园|成都市第五幼儿园|锦江区|东华门街|30.6630|104.0800|",
            "幼儿园|金牛区实验幼儿园|金牛区|蜀兴西街|30.6880|104.0300|",
            "幼儿园|高新区新华幼儿园|高新区|紫荆西路|30.6120|104.0550|",
            "幼儿园|成华区建设路幼儿园|成华区|建设北路|30.6740|104.1060|",
            "幼儿园|龙泉驿区第一幼儿园|龙泉驿区|北京路|30.5650|104.2000|",
            "小学|泡桐树小学|青羊区|泡桐树街|30.6700|104.0620|",
            "小学|盐道街小学|锦江区|盐道街|30.6620|104.0920|",
            "小学|龙江路小学|武侯区|龙江路|30.6410|104.0850|",
            "小学|金沙小学|青羊区|金沙遗址路|30.6860|104.0150|",
            "小学|成都师范附属小学|高新区|天府二街|30.5700|104.0600|",
            "小学|双林小学|成华区|双林路|30.6770|104.0950|",
            "小学|犀浦小学|郫都区|犀安路|30.7320|103.9700|",
            "中学|石室中学|青羊区|文翁路|30.6600|104.0650|",
            "中学|成都七中|武侯区|林荫街|30.6380|104.0670|",
            "中学|树德中学|青羊区|宁夏街|30.6680|104.0610|",
            "中学|成都七中高新校区|高新区|锦城大道|30.5840|104.0600|",
            "中学|成华区列五中学|成华区|建设路|30.6690|104.1100|",
            "中学|北湖中学|成华区|北湖大道|30.7460|104.1180|",
            "医院|四川省人民医院|青羊区|一环路西二段|30.6720|104.0470|",
            "医院|华西医院|武侯区|国学巷|30.6480|104.0700|",
            "医院|成都市第三人民医院|青羊区|青龙街|30.6680|104.0740|",
            "医院|成都市第二人民医院|锦江区|庆云南街|30.6610|104.0880|",
            "医院|成都市第一人民医院|高新区|万象北路|30.5880|104.0620|",
            "医院|成华区人民医院|成华区|双林路|30.6750|104.0980|",
            "医院|龙泉驿区第一人民医院|龙泉驿区|北京路|30.5630|104.1950|",
            "超市|红旗超市(文武路店)|青羊区|文武路|30.6710|104.0730|",
            "超市|红旗超市(双林路店)|成华区|双林路|30.6760|104.0920|",
            "超市|红旗超市(桐梓林店)|武侯区|桐梓林北路|30.6180|104.0730|",
            "超市|家乐福超市(高新店)|高新区|天府大道北段|30.5930|104.0680|",
            "超市|沃尔玛超市(犀浦店)|郫都区|犀安路|30.7340|103.9680|",
            "商场|春熙路伊藤洋华堂商场|锦江区|春熙路|30.6590|104.0840|",
            "商场|来福士广场|武侯区|一环路南四段|30.6350|104.0700|",
            "商场|环球中心商场|高新区|天府大道北段|30.5720|104.0640|",
            "商场|万象城购物中心|成华区|双庆路|30.6470|104.1200|",
            "银行|招商银行(红星路支行)|锦江区|红星路三段|30.6630|104.0880|",
            "银行|工商银行(人民南路支行)|武侯区|人民南路四段|30.6300|104.0740|",
            "银行|建设银行(一品天下支行)|金牛区|一品天下大街|30.6830|104.0350|",
            "银行|中国银行(高新支行)|高新区|天府大道北段|30.5900|104.0700|",
            "银行|农业银行(建设路支行)|成华区|建设路|30.6710|104.1070|",
            "银行|成都银行(龙泉支行)|龙泉驿区|驿都大道|30.5760|104.1940|",
            "餐厅|陈麻婆豆腐(青华路店)|青羊区|青华路|30.6640|104.0400|",
            "餐厅|龙抄手(春熙路店)|锦江区|春熙路|30.6580|104.0830|",
            "餐厅|钟水饺(提督街店)|青羊区|提督街|30.6640|104.0760|",
            "餐厅|蜀九香火锅(高新店)|高新区|天府二街|30.5730|104.0610|",
            "餐厅|小龙坎火锅(建设路店)|成华区|建设路|30.6720|104.1090|",
            "公园|人民公园|青羊区|少城路|30.6640|104.0620|",
            "公园|塔子山公园|成华区|双庆路|30.6450|104.1210|",
            "公园|浣花溪公园|青羊区|青华路|30.6620|104.0350|",
            "公园|成都东湖公园|高新区|东湖路|30.6080|104.0800|",
            "景点|宽窄巷子|青羊区|长顺上街|30.6700|104.0550|",
            "景点|天府广场|青羊区|人民南路一段|30.6630|104.0720|",
            "景点|金沙遗址博物馆|青羊区|金沙遗址路|30.6850|104.0130|",
            "火车站|成都火车北站|金牛区|二环路北二段|30.6975|104.0810|",
            "火车站|成都东站|成华区|邛崃山路|30.6320|104.1490|",
            "办公|天府软件园|高新区|天府大道中段|30.5500|104.0680|",
    };

    private static final List<Place> PLACES = new ArrayList<>();

    static {
        for (String row : TABLE) {
            // The limit -1 keeps the trailing empty field of rows with no line, so f[6] exists for
            // every row instead of throwing while the class loads.
            String[] f = row.split("\\|", -1);
            PLACES.add(new Place(f[0], f[1], f[2], f[3],
                    new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5])), f[6]));
        }
    }

    public static final class Place {
        public final String kind, name, district, street, line;
        public final LatLng location;

        Place(String kind, String name, String district, String street, LatLng location, String line) {
            this.kind = kind;
            this.name = name;
            this.district = district;
            this.street = street;
            this.location = location;
            this.line = line;
        }

        public String address() {
            return CITY + district + street;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address();
            info.location = location;
            return info;
        }
    }

    /** The places of a city ("成都" matches all; null or empty means any city). */
    private static boolean inCity(String city) {
        return city == null || city.isEmpty() || CITY.contains(city) || city.contains(CITY);
    }

    /** The place nearest to a point, among those of a kind (null: any kind). */
    public static Place nearest(LatLng point, String kind) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : PLACES) {
            double d = DistanceUtil.getDistance(point, place.location);
            if ((kind == null || kind.equals(place.kind)) && d < bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The place named by an address in a city: same name first, else one whose name holds it. */
    public static Place find(String city, String address) {
        if (!inCity(city) || address == null || address.isEmpty()) {
            return null;
        }
        Place partial = null;
        for (Place place : PLACES) {
            if (place.name.equals(address)) {
                return place;
            }
            if (partial == null && (place.name.contains(address) || address.contains(place.name))) {
                partial = place;
            }
        }
        return partial;
    }

    /** Places of a kind, or with the keyword in their name, within radius metres, nearest first. */
    public static List<Place> nearby(LatLng center, String keyword, int radius) {
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            boolean matches = keyword == null || place.kind.contains(keyword) || place.name.contains(keyword);
            if (matches && DistanceUtil.getDistance(center, place.location) <= radius) {
                found.add(place);
            }
        }
        byDistance(found, center);
        return found;
    }

    /** Sorts the places nearest to the point first. */
    public static void byDistance(List<Place> places, final LatLng point) {
        Collections.sort(places, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(DistanceUtil.getDistance(point, a.location),
                        DistanceUtil.getDistance(point, b.location));
            }
        });
    }

    /** Places of a city whose name starts with the prefix. */
    public static List<Place> startingWith(String city, String prefix) {
        List<Place> found = new ArrayList<>();
        if (inCity(city) && prefix != null && !prefix.isEmpty()) {
            for (Place place : PLACES) {
                if (place.name.startsWith(prefix)) {
                    found.add(place);
                }
            }
        }
        return found;
    }

    /** Runs an answer on the main thread, after the request call has returned. */
    public static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
