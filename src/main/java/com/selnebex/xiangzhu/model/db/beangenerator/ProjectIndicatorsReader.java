/*
 * Builds display-ready ProjectIndicators for property projects from the local database, turning
 * raw columns and linked labels into localized strings. GetIndicators calls SelectIndicators once
 * per id. That method reads the t_info_property row, looks up the brand name and one picture, and
 * fills the on-sale area range from t_property_model. FillOtherData then runs the label queries
 * for each amenity category. Every category filler except FillClinic passes its collected
 * label_name values to GenerateResult, which joins them in the single shared strBuilder, so the
 * fillers run strictly one after another. Many missing or empty values are replaced by
 * string-resource fallback texts instead of being left blank.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.ProjectIndicators;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.GeoUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 地产项目指标读取类
 */
public class ProjectIndicatorsReader {

    private DbManager db;
    /**
     * Reused join buffer for GenerateResult; it is cleared at the start of each call, so its
     * contents only matter within one join.
     */
    private StringBuilder strBuilder;
    /**
     * Built eagerly when the class is initialised; GetInstance always returns this one object.
     */
    private static ProjectIndicatorsReader instance = new ProjectIndicatorsReader();

    {
        // Runs as part of every construction, including the eager one above, so db and strBuilder
        // are set before GetInstance can hand the object out.
        db = DbManager.getInstance();
        strBuilder = new StringBuilder();
    }

    /**
     * Values of t_info_label.label_category that GenerateSqlString matches; each constant selects
     * one group of amenity labels.
     */
    private static final String TYPE_CLINIC = "社区门诊";
    private static final String TYPE_COMMERCIAL = "成熟商圈";
    private static final String TYPE_EDUCATION_KINDER_NORMAL = "普通幼儿园";
    private static final String TYPE_EDUCATION_KINDER_TOP = "名幼儿园";
    private static final String TYPE_EDUCATION_MIDDLE_NORMAL = "普通中学";
    private static final String TYPE_EDUCATION_MIDDLE_TOP = "名中学";
    private static final String TYPE_EDUCATION_PRIMARY_NORMAL = "普通小学";
    private static final String TYPE_EDUCATION_PRIMARY_TOP = "名小学";
    private static final String TYPE_HOSPITAL = "三甲医院";
    private static final String TYPE_MALL = "一站式购物中心";
    private static final String TYPE_PUB_TRANSITION = "公交便利";
    private static final String TYPE_SUBWAY = "地铁线路";
    private static final String TYPE_PARK = "城市级公园";
    private static final String TYPE_NATURE = "稀缺山水";
    /**
     * Unlike the constants above, this one is compared with t_info_label_type.label_type_name in
     * FillFeature, not with label_category.
     */
    private static final String TYPE_NAME_FEATURE = "内部特色";

    public static ProjectIndicatorsReader GetInstance() {
        return instance;
    }

    /**
     * Returns a map keyed by each given id; an empty collection yields an empty map, and a
     * repeated id is queried again and overwrites its earlier entry. Each id costs at least
     * seventeen queries issued from this class alone.
     */
    public HashMap<Long, ProjectIndicators> GetIndicators(Collection<Long> projectIdList) {
        HashMap<Long, ProjectIndicators> result = new HashMap<Long, ProjectIndicators>();

        for (Long id : projectIdList) {
            ProjectIndicators ind = SelectIndicators(id);
            result.put(id, ind);
        }

        return result;
    }

    /**
     * When no property row matches, the result keeps whatever ProjectIndicators starts with and
     * brandId stays 0 for the brand lookup; the area and label fields are still filled from their
     * own queries.
     */
    private ProjectIndicators SelectIndicators(Long id) {
        ProjectIndicators result = new ProjectIndicators();
        Cursor cursor;
        String sql;
        long brandId = 0;

        sql = String.format("select * from t_info_property where id = %d", id);
        cursor = db.query(sql);

        // Only the first matching row is read, since id is expected to identify one property.
        if (cursor.moveToNext()) {
            result.Id = cursor.getLong(cursor.getColumnIndex("id"));
            result.Name = cursor.getString(cursor.getColumnIndex("property_name"));
            // scale_mu is read as an int and followed by the acreage unit text, e.g. 120 gives
            // "120" plus that unit.
            result.Size = String.format("%d%s", cursor.getInt(cursor.getColumnIndex("scale_mu")),
                    MyApplication.getAppContext().getString(R.string.project_detail_acreage));
            brandId = cursor.getLong(cursor.getColumnIndex("brand_id"));
            result.PropertyCompany = cursor.getString(cursor.getColumnIndex("property_company"));

            // The cast truncates toward zero, so 15800.9 shows as 15800; any price that truncates
            // to 0 is shown with the unknown-price text.
            int price = (int) cursor.getDouble(cursor.getColumnIndex("unit_price"));
            if (price != 0) {
                result.Price = String.format("%d%s", price,
                        MyApplication.getAppContext().getString(R.string.price_unit));
            } else {
                result.Price = MyApplication.getAppContext().getString(R.string.project_detail_price_unknown);
            }

            result.Discount = cursor.getString(cursor.getColumnIndex("discount"));
            // Only the exact value 1 gives the yes text; 0 or any other number gives the no text.
            result.HouseFund = cursor.getInt(cursor.getColumnIndex("can_housing_fund")) == 1 ? MyApplication.getAppContext()
                    .getString(
                            R.string.indicator_house_fund_yes) : MyApplication.getAppContext().getString(
                    R.string.indicator_house_fund_no);
            result.Cost = cursor.getString(cursor.getColumnIndex("property_cost"));

            // The cast selects the Object overload of FormatUtils.isEmpty; a cost it reports as
            // empty is replaced by the unknown text.
            if (FormatUtils.isEmpty((Object) result.Cost)) {
                result.Cost = MyApplication.getAppContext().getString(R.string.project_detail_unknown);
            }

            result.DeliverStandard = cursor.getString(cursor.getColumnIndex("delivery_standard"));
            result.DeliverTime = FormatUtils.toChineseDate(cursor.getString(cursor
                    .getColumnIndex("next_trading_time")));
            result.OpeningTime = FormatUtils.toChineseDate(cursor.getString(cursor
                    .getColumnIndex("next_opening_time")));
            result.Address = cursor.getString(cursor.getColumnIndex("property_addr"));
            // %.1f rounds to one decimal, e.g. 2.46 gives "2.5".
            result.PlotRatio = String.format("%.1f", cursor.getDouble(cursor.getColumnIndex("plot_ratio")));
            // The stored fraction is scaled to a whole percent and truncated, e.g. 0.357 gives
            // "35%"; %% emits the literal percent sign.
            result.GreenRatio = String.format(
                    "%d%%",
                    (int) (cursor.getDouble(cursor.getColumnIndex("green_ratio")) * 100));
            result.ParkingRatio = FormatUtils.normalizeWidth(cursor.getString(cursor
                    .getColumnIndex("parking_ratio")));
            result.ElevatorApartmentRatio = cursor.getString(cursor.getColumnIndex("elevator_house_ratio"));
            result.CurrentPhases = cursor.getString(cursor.getColumnIndex("current_periods"));
            result.TotalApartmentCount = String.format("%d",
                    cursor.getInt(cursor.getColumnIndex("total_house")));
            result.TotalPhase = cursor.getString(cursor.getColumnIndex("periods_num"));
        }
        // Closed before the follow-up lookups, which open cursors of their own.
        cursor.close();

        result.Brand = ProjectDaoImpl.getInstance().selectBrandNameById(brandId);
        // Concatenating with "" turns the id into the string key the image lookup takes.
        result.PicUrl = FileInfoDaoImpl.getInstance().selectImgOne(result.Id + "", null);

        // Both fillers use the caller's id rather than result.Id, so they run the same way whether
        // or not the property row existed.
        FillAcreageOnSale(result, id);
        FillOtherData(result, id);

        return result;
    }

    /**
     * Reads every room_area of the project's models, each truncated to an int, and turns the
     * interval into text. Null interval ends become 0, and a min of 0 gives the absence text;
     * equal ends give one area, e.g. 89 plus the acreage unit; min below max gives min, the
     * project_detail_nothing text, max and the unit, e.g. for 89 and 120. If min exceeds max, the
     * empty string set first is kept.
     */
    private void FillAcreageOnSale(ProjectIndicators instance, Long id) {
        Cursor cursor;
        String sql;

        instance.AreaOnSales = "";
        sql = String.format("select room_area from t_property_model where property_id=%d", id);
        List<Integer> list = new ArrayList<Integer>();
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add((int) cursor.getDouble(cursor.getColumnIndex("room_area")));
        }
        cursor.close();

        ValueInterval range = GeoUtils.getValueInterval(list);
        if (range.min == null) {
            range.min = 0;
        }
        if (range.max == null) {
            range.max = 0;
        }

        int min = ((Integer) range.min).intValue();
        int max = ((Integer) range.max).intValue();

        if (min == 0) {
            instance.AreaOnSales = MyApplication.getInstance().getString(R.string.project_detail_absense);

        } else if (min == max) {
            instance.AreaOnSales = String.format("%d%s", min,
                    MyApplication.getInstance().getString(R.string.indicator_acreage));

        } else if (min < max) {
            instance.AreaOnSales = String.format("%d%s%d%s", min,
                    MyApplication.getInstance().getString(R.string.project_detail_nothing), max,
                    MyApplication.getInstance().getString(R.string.indicator_acreage));
        }
    }

    /**
     * Each filler sets a different field from its own queries, so this order changes no result.
     */
    private void FillOtherData(ProjectIndicators instance, Long id) {
        FillSubway(instance, id);
        FillPubTransition(instance, id);
        FillPlaza(instance, id);
        FillTradeArea(instance, id);
        FillHospital(instance, id);
        FillKindergarten(instance, id);
        FillPrimarySchool(instance, id);
        FillMiddleSchool(instance, id);
        FillClinic(instance, id);
        FillNatural(instance, id);
        FillPark(instance, id);
        FillFeature(instance, id);
    }

    private void FillSubway(ProjectIndicators instance, Long id) {
        Cursor cursor;
        String sql;

        sql = GenerateSqlString(id, TYPE_SUBWAY);
        List<String> list = new ArrayList<String>();
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        // Removes only the first label equal to the literal below. The break is required because
        // continuing a for-each after list.remove would throw ConcurrentModificationException. A
        // second copy of that label would still appear in the output.
        int index = 0;
        for (String item : list) {
            if (item.equals("多条地铁")) {
                list.remove(index);
                break;
            }
            index += 1;
        }

        instance.Subway = GenerateResult(list);
    }

    private void FillPubTransition(ProjectIndicators instance, Long id) {
        Cursor cursor;
        String sql;

        sql = GenerateSqlString(id, TYPE_PUB_TRANSITION);
        List<String> list = new ArrayList<String>();
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        instance.PubTransition = GenerateResult(list);
    }

    private void FillPlaza(ProjectIndicators instance, Long id) {
        Cursor cursor;
        String sql;

        sql = GenerateSqlString(id, TYPE_MALL);
        List<String> list = new ArrayList<String>();
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        instance.Plaza = GenerateResult(list);
    }

    private void FillTradeArea(ProjectIndicators instance, Long id) {
        Cursor cursor;
        String sql;

        sql = GenerateSqlString(id, TYPE_COMMERCIAL);
        List<String> list = new ArrayList<String>();
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        instance.TradeArea = GenerateResult(list);
    }

    /**
     * Top-tier labels are queried first and normal ones appended after, so in the joined text
     * every top-tier name precedes every normal one, each group in weight order.
     */
    private void FillKindergarten(ProjectIndicators instance, Long id) {
        Cursor cursor;
        String sql;

        sql = GenerateSqlString(id, TYPE_EDUCATION_KINDER_TOP);
        List<String> list = new ArrayList<String>();
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        sql = GenerateSqlString(id, TYPE_EDUCATION_KINDER_NORMAL);
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        instance.Kindergarten = GenerateResult(list);
    }

    /**
     * Same two-pass order as FillKindergarten: top-tier primary schools first, then normal ones.
     */
    private void FillPrimarySchool(ProjectIndicators instance, Long id) {
        Cursor cursor;
        String sql;

        sql = GenerateSqlString(id, TYPE_EDUCATION_PRIMARY_TOP);
        List<String> list = new ArrayList<String>();
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        sql = GenerateSqlString(id, TYPE_EDUCATION_PRIMARY_NORMAL);
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        instance.PrimarySchool = GenerateResult(list);
    }

    /**
     * Same two-pass order as FillKindergarten: top-tier middle schools first, then normal ones.
     */
    private void FillMiddleSchool(ProjectIndicators instance, Long id) {
        Cursor cursor;
        String sql;

        sql = GenerateSqlString(id, TYPE_EDUCATION_MIDDLE_TOP);
        List<String> list = new ArrayList<String>();
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        sql = GenerateSqlString(id, TYPE_EDUCATION_MIDDLE_NORMAL);
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        instance.MiddleSchool = GenerateResult(list);
    }

    private void FillHospital(ProjectIndicators instance, Long id) {
        Cursor cursor;
        String sql;

        sql = GenerateSqlString(id, TYPE_HOSPITAL);
        List<String> list = new ArrayList<String>();
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        instance.Hospital = GenerateResult(list);
    }

    private void FillClinic(ProjectIndicators instance, Long id) {
        Cursor cursor;
        String sql;

        sql = GenerateSqlString(id, TYPE_CLINIC);
        List<String> list = new ArrayList<String>();
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        // Reports presence only: any clinic label gives the yes text, none gives the no text, and
        // the names themselves are discarded.
        instance.Clinic = list.size() > 0 ? MyApplication.getInstance().getString(R.string.indicator_yes) : MyApplication
                .getInstance().getString(R.string.indicator_no);
    }

    private void FillNatural(ProjectIndicators instance, Long id) {
        Cursor cursor;
        String sql;

        sql = GenerateSqlString(id, TYPE_NATURE);
        List<String> list = new ArrayList<String>();
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        instance.Natural = GenerateResult(list);
    }

    private void FillPark(ProjectIndicators instance, Long id) {
        Cursor cursor;
        String sql;

        sql = GenerateSqlString(id, TYPE_PARK);
        List<String> list = new ArrayList<String>();
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        instance.Park = GenerateResult(list);
    }

    private void FillFeature(ProjectIndicators instance, Long id) {
        Cursor cursor;
        String sql;

        // Unlike GenerateSqlString, labels are chosen through their label type (named by
        // TYPE_NAME_FEATURE with ptype 1) rather than by label_category. They are still limited to
        // labels linked to this property and sorted by weight.
        sql = String.format(
                "select label_name from t_info_label where label_type_id in ( "
                        + "select id from t_info_label_type where label_type_name='%s' and ptype=1 ) and "
                        + "id in ( select label_id from t_property_label where property_id=%d ) order by weight",
                TYPE_NAME_FEATURE, id);
        List<String> list = new ArrayList<String>();
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("label_name")));
        }
        cursor.close();

        instance.Feature = GenerateResult(list);
    }

    /**
     * Selects the names of labels in the given category that t_property_label links to the
     * property, in ascending weight order, SQL's default direction. type is placed between single
     * quotes, so it must contain none itself; every constant passed here meets that.
     */
    private String GenerateSqlString(Long id, String type) {
        String result = String.format(
                "select label_name from t_info_label where label_category='%s' and "
                        + "id in ( select label_id from t_property_label where property_id=%d ) order by weight", type,
                id);
        return result;
    }

    /**
     * Joins the labels with the enumeration comma, e.g. [A, B, C] gives "A、B、C". The separator is
     * one character, so deleting the last character removes the trailing one. When the joined text
     * is empty, as for an empty collection, the project_detail_nothing text is returned instead.
     */
    private String GenerateResult(Collection<String> col) {
        strBuilder.setLength(0);

        for (String str : col) {
            strBuilder.append(str);
            strBuilder.append("、");
        }

        int len = strBuilder.length();
        if (len > 0) {
            strBuilder.deleteCharAt(len - 1);
        }

        String result = strBuilder.toString();
        if (result.isEmpty()) {
            result = MyApplication.getAppContext().getString(R.string.project_detail_nothing);
        }

        return result;
    }
}
