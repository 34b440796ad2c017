/*
 * Builds SQL queries over the property tables from the filter choices held by the ModelFacade
 * holders, runs them through DbManager, and turns the rows into ProjectBrief lists or a single
 * ProjectDetail. Each list search starts from SQL_PROJECT_BRIEF_COLUMNS, adds " and ..."
 * fragments, calls propertymodelIdsSql, and passes the text to one of three selectProjectList
 * overloads. Those overloads read the rows, close the cursor, and then run further queries per
 * project for a picture, a price range and labels before sorting. The price lookup reads the
 * shared propertyModelIds field, and every list overload clears that field when it finishes.
 * Detail lookups fill a ProjectDetail from one row, then attach the brand, pictures, facilities,
 * nearby schools and labels through further queries.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.HouseConcern;
import com.selnebex.xiangzhu.model.bean.PrimarySchoolDetail;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectDetail;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.bean.SchoolName;
import com.selnebex.xiangzhu.model.bean.TagInfo;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.model.contract.CompositeHolder;
import com.selnebex.xiangzhu.model.contract.PlateHolder;
import com.selnebex.xiangzhu.model.contract.ResultHolder;
import com.selnebex.xiangzhu.model.contract.TagHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.AcreageOption;
import com.selnebex.xiangzhu.model.filter.BrandItem;
import com.selnebex.xiangzhu.model.filter.DeliverTimeItem;
import com.selnebex.xiangzhu.model.filter.FilterGroup;
import com.selnebex.xiangzhu.model.filter.GenericFilterOption;
import com.selnebex.xiangzhu.model.filter.DeliverTimeOption;
import com.selnebex.xiangzhu.model.filter.ModelFilter;
import com.selnebex.xiangzhu.model.filter.RoomUnit;
import com.selnebex.xiangzhu.model.filter.SubwayLine;
import com.selnebex.xiangzhu.model.filter.TimeSelection;
import com.selnebex.xiangzhu.model.filter.TripMode;
import com.selnebex.xiangzhu.utils.FormatUtils;
import com.selnebex.xiangzhu.utils.GeoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Helpers such as propertyPlateSql, propertymodelSql, deliverTimeSet, hashsetLongToString and the
 * propertyModelIds field are not declared in this class and come from its supertypes. Every list
 * search here reads or clears propertyModelIds, so one search can affect the next.
 */
public class ProjectDaoImpl extends BaseDaoImpl implements ProjectDao {

    /**
     * Captured once in the constructor and used by most queries here; findProjectIdByWJId and
     * selectBrandNameById call DbManager.getInstance() again instead.
     */
    private DbManager db = null;
    /**
     * Set by getInstance on its first call and returned by every later call.
     */
    private static ProjectDaoImpl instance = null;

    /**
     * Supplies picture URLs: selectImgOne gives a single URL for each list entry, and
     * selectImgList gives the full list for a detail view.
     */
    private FileInfoDao imgDao = null;
    /**
     * Used only to load the facilities tags of a ProjectDetail, keyed by project id and a type
     * string taken from resources.
     */
    private TagInfoDao tagDao = null;

    /**
     * Lazily creates the single instance. The emptiness test goes through FormatUtils.isEmpty
     * rather than a plain null comparison.
     */
    public static ProjectDaoImpl getInstance() {
        if (FormatUtils.isEmpty(instance)) {
            instance = new ProjectDaoImpl();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to get an instance. It looks up the database
     * manager and the picture and tag DAOs once and keeps them for every later query.
     */
    private ProjectDaoImpl() {
        super();
        db = DbManager.getInstance();
        imgDao = FileInfoDaoImpl.getInstance();
        tagDao = TagInfoDaoImpl.getInstance();
    }

    /**
     * Runs the caller's SQL unchanged. That SQL must select every column that selectProjectList
     * reads, which are the columns listed in SQL_PROJECT_BRIEF_COLUMNS. Label type 4 takes the
     * list labels from label_condition.
     */
    @Override
    public ArrayList<ProjectBrief> SearchProjectsByCondition(String sql) {
        return selectProjectList(sql, 4);
    }

    /**
     * Filters come from the price holder. The loop-line and plate fragments are built first in
     * sql, then the unit-type fragment, and all of sql is then appended after the base SELECT with
     * its status = 1 clause. Label type 1 makes the list use label_price and the plain price
     * formatting.
     */
    @Override
    public ArrayList<ProjectBrief> SearchProjectsByPrice() {

        StringBuffer sql = new StringBuffer();
        TagHolder source = ModelFacade.getPriceSource();
        // When no condition group is selected, an empty FilterGroup takes its place, so that
        // broughtBy.id can still be read below. plateSets and subway then stay null, and the
        // helper methods get null sets.
        FilterGroup broughtBy = source.getCurrentCondition();

        // 板块
        HashSet<GenericFilterOption> plateSets = null;
        // 环线
        HashSet<DeliverTimeOption> subway = null;
        if (!FormatUtils.isEmpty(broughtBy)) {
            plateSets = source.getConditionTags(broughtBy);
            subway = source.getConditionOptions(broughtBy);
        }else{
            broughtBy = new FilterGroup();
        }

        // These fragments go into sql, not oldSql. They only become part of the query when sql is
        // appended after the SELECT head further down, so they must start a clause that fits after
        // "where 1 = 1".
        sql.append(propertyLooplineSql(subway));
        sql.append(propertyPlateSql(plateSets, broughtBy.id));

        // 户型
        HashSet<AcreageOption> AcreageOptions = source.getProjectSet();
        HashSet<RoomUnit> roomUnits = source.getModeSet();
        HashSet<ModelFilter> modelFilters = source.getStationSet();

        // Holds the SELECT head and the status = 1 clause. The fragments gathered in sql are added
        // after it, so the WHERE clause reads in the right order.
        StringBuffer oldSql = new StringBuffer();
        oldSql.append(SQL_PROJECT_BRIEF_COLUMNS);
        oldSql.append(" and b.status = 1 ");
        // 户型
        sql.append(propertymodelSql(AcreageOptions, roomUnits, modelFilters));
        // The return value is not used; the call is made only for its effect. It runs before
        // selectProjectList, whose price lookup reads propertyModelIds and then resets it to "".
        propertymodelIdsSql(AcreageOptions, roomUnits, modelFilters);

        // Gives head + status + loop line + plate + unit type, in that order.
        String resultSql = oldSql.append(sql).toString();

        return selectProjectList(resultSql, 1);
    }

    /**
     * Searches within a box around (lat, lon). The box size comes from the chosen trip mode and
     * time limit. The five-argument list overload then gives each result its distance from the
     * point and a travel-time bucket, with labels from label_traffic (type 3).
     */
    @Override
    public ArrayList<ProjectBrief> SearchProjectsByPoi(double lat, double lon) {

        ResultHolder source = ModelFacade.getTransportSource();

        // 户型
        HashSet<AcreageOption> AcreageOptions = source.getProjectSet();
        HashSet<RoomUnit> roomUnits = source.getModeSet();
        HashSet<ModelFilter> modelFilters = source.getStationSet();

        // 交通方式
        TripMode mode = source.getSelection();
        // distanceKm only uses this selection's id; it reads the max value again from the
        // database.
        TimeSelection times = source.getHouse();

        StringBuffer oldSql = new StringBuffer();
        oldSql.append(SQL_PROJECT_BRIEF_COLUMNS);
        oldSql.append(" and b.status = 1 ");
        // 户型
        oldSql.append(propertymodelSql(AcreageOptions, roomUnits, modelFilters));
        // 地理位置
        String propertySize = poiPropertySizeSql(lon, lat, distanceKm(mode, times));
        oldSql.append(propertySize);
        // Called after the SQL is complete but before the list query, so that selectProjectPrice
        // can narrow each project's prices by the unit-type filter.
        propertymodelIdsSql(AcreageOptions, roomUnits, modelFilters);

        return selectProjectList(oldSql.toString(), 3 , mode ,  lat ,lon);
    }

    /**
     * 返回最长的可通车距离 单位 km
     */
    private double distanceKm(TripMode tripMode, TimeSelection timeSelection) {

        // Looks up the time option's max by id. If several rows match, the last one wins. The id
        // is joined into the SQL text directly.
        String sql = " select * from t_info_timeselection where id = " + timeSelection.id;
        Cursor cursor = db.query(sql);

        TimeSelection timeSelection_new = null;

        while (cursor.moveToNext()) {
            timeSelection_new = new TimeSelection();
            timeSelection_new.id = cursor.getLong(cursor.getColumnIndex("id"));
            timeSelection_new.max = cursor.getInt(cursor.getColumnIndex("max"));
        }
        cursor.close();
        cursor = null;

        double meanDistance = -1;
        // The trip mode id picks a factor: 1 uses 3.403, 2 uses 4.955, and any other id uses
        // 17.437. The result is max / 60.0 times that factor; for example, max 30 with id 2 gives
        // 0.5 × 4.955 = 2.4775 km. FormatTimeStr uses the same three factors in reverse.
        if(tripMode.id ==1 ){
            meanDistance = timeSelection_new.max / 60.0 * 3.403;
        }else if(tripMode.id ==2 ){
            meanDistance = timeSelection_new.max / 60.0 * 4.955;
        }else{
            meanDistance = timeSelection_new.max / 60.0 *  17.437;
        }
        return meanDistance;
    }

    /**
     * 返回POI覆盖环境的SQL语句
     */
    private String poiPropertySizeSql(double lon, double lat, double distance) {

        // If GeoUtils throws, the empty default is returned, so the query runs with no location
        // bound at all.
        String ss = "";
        try {
            Double minBDLON = GeoUtils.minLon(lon, distance);
            Double maxBDLON = GeoUtils.maxLon(lon, distance);
            Double maxBDLAT = GeoUtils.maxLat(lat, distance);
            Double minBDLAT = GeoUtils.minLat(lat, distance);

            // Produces inclusive bounds such as " and b.lon >= x and b.lon <= y  and b.lat >= u
            // and b.lat <= v ". Java string concatenation of Double values does not depend on the
            // locale, so the decimal point is always '.'.
            StringBuffer sb = new StringBuffer()
                    .append(" and b.lon " + ">= " + minBDLON + " "
                            + "and b.lon " + "<= " + maxBDLON + " ")
                    .append(" and b.lat " + ">= " + minBDLAT + " "
                            + "and b.lat " + "<= " + maxBDLAT + " ");

            ss = sb.toString();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return ss;
    }

    @Override
    public ArrayList<ProjectBrief> SearchProjectsBySchoolId(Long schoolId){

        // The school detail gives the reference point (Lat, Lon) for the distance stored on each
        // result. The search filter itself comes from searchSchoolSql.
        SchoolDaoImpl sd = SchoolDaoImpl.getInstance();
        PrimarySchoolDetail ldid = sd.FetchPrimarySchoolDetail(schoolId);

        // 条件。
        String schoolSql = searchSchoolSql(schoolId);
        // Label type 2 takes the labels from label_school. The four-argument overload fills
        // Distance but leaves TimeCost unset.
        return selectProjectList(schoolSql  , 2, ldid.Lat , ldid.Lon);
    }

    /**
     * 搜索校园楼盘的sql语句
     */
    private String searchSchoolSql(Long schoolId) {

        // Takes its unit-type and delivery-time filters from the ticket holder, not from the
        // price, transport or room holders.
        PlateHolder source = ModelFacade.getTicketSource();

        // 户型
        HashSet<AcreageOption> AcreageOptions = source.getProjectSet();
        HashSet<RoomUnit> roomUnits = source.getModeSet();
        HashSet<ModelFilter> modelFilters = source.getStationSet();

        // 交房日期
        DeliverTimeItem timeitem = deliverTimeSet(source.getMarkerSet());
        // Stays null when no delivery-time item is selected. In that case no next_trading_time
        // clause is added.
        Date timeValue = null;
        if ( timeitem != null ){
            timeValue = timeitem.getDeliverTime();
        }
        StringBuffer oldSql = new StringBuffer();
        oldSql.append(SQL_PROJECT_BRIEF_COLUMNS);
        oldSql.append(" and b.status = 1 ");
        // 交房时间
        if (!FormatUtils.isEmpty(timeValue)) {
            // If the item's name equals the "more" resource string, the test flips to strictly
            // later than the date. Any other item limits results to dates on or before it. The
            // date is quoted and compared with the column as text.
            if (!timeitem.timeName.equals(MyApplication.getAppContext().getString(R.string.filter_delivertime_more))) {
                oldSql.append("  and b.next_trading_time <=  '" + FormatUtils.formatDateTime(timeValue) + "' ");
            } else {
                oldSql.append("  and b.next_trading_time >  '" + FormatUtils.formatDateTime(timeValue) + "' ");
            }
        }
        // 户型
        oldSql.append(propertymodelSql(AcreageOptions, roomUnits, modelFilters));
// 地理位置
        oldSql.append(schoolPropertySql(schoolId));
// 户型条数
        propertymodelIdsSql(AcreageOptions, roomUnits, modelFilters);

        // The text ends with the school location fragment from schoolPropertySql. The model-id
        // filter was prepared just before, for the price lookup that follows in selectProjectList.
        return oldSql.toString();
    }


    /**
     * Uses no coordinates. It runs the given SQL as-is with label type 4, exactly as
     * SearchProjectsByCondition does.
     */
    @Override
    public ArrayList<ProjectBrief> selectProjectByLatAndLon(String sql) {
        return selectProjectList(sql, 4);
    }

    /**
     * Restricts the search to one plate id, wrapped as a GenericFilterOption with a null second
     * argument. All other filters come from the room holder. propertyPlateSql gets a null priority
     * here, unlike in selectProjectByPlateFilter.
     */
    @Override
    public ArrayList<ProjectBrief> selectProjectByPlateId(Long plateId) {

        StringBuffer sql = new StringBuffer();
        new ArrayList<>();
        CompositeHolder plateFilter = ModelFacade.getRoomSource();

        // 片区
        Set<GenericFilterOption> plateIdsTemp = new HashSet<>();
        // A set is built even for one id because propertyPlateSql takes a set of options.
        plateIdsTemp.add( new GenericFilterOption(plateId,null));

        // 户型
        HashSet<AcreageOption> AcreageOptions = plateFilter.getProjectSet();
        HashSet<RoomUnit> roomUnits = plateFilter.getModeSet();
        HashSet<ModelFilter> modelFilters = plateFilter.getStationSet();
        // 地铁线路
        HashSet<SubwayLine> subwaySets = plateFilter.getBrandSet();
        // 品牌
        HashSet<BrandItem> BrandItems = plateFilter.getFeatureSet();
        // 交房日期
        DeliverTimeItem timeitem = deliverTimeSet(plateFilter.getMarkerSet());
        Date timeValue = null;
        if ( timeitem != null ){
            timeValue = timeitem.getDeliverTime();
        }
        // 交房标准
        String standardValue = deliverStandard(plateFilter.getLayerSet());
        // Clauses are added in this order: status, delivery time, delivery standard, plate, unit
        // type, subway line, then brand.
        StringBuffer oldSql = new StringBuffer();
        oldSql.append(SQL_PROJECT_BRIEF_COLUMNS);
        oldSql.append(" and b.status = 1 ");
        // 交房时间
        if (!FormatUtils.isEmpty(timeValue)) {
            if (!timeitem.timeName.equals(MyApplication.getAppContext().getString(R.string.filter_delivertime_more))) {
                oldSql.append("  and b.next_trading_time <=  '" + FormatUtils.formatDateTime(timeValue) + "' ");
            } else {
                oldSql.append("  and b.next_trading_time >  '" + FormatUtils.formatDateTime(timeValue) + "' ");
            }
        }
        // 交房标准
        if (!FormatUtils.isEmpty(standardValue)) {
            // The standard filter has two outcomes. A selection equal to the resource string keeps
            // only rows with exactly that delivery_standard. Any other non-empty selection keeps
            // rows whose delivery_standard differs from that string.
            String qingshuiStr = MyApplication.getAppContext().getString(R.string.filter_deliverstandard_qingshui);
            if (qingshuiStr.equals(standardValue)) {
                oldSql.append(" and b.delivery_standard = '" + qingshuiStr + "' ");
            } else {
                oldSql.append(" and b.delivery_standard != '" + qingshuiStr + "' ");
            }
        }
        // Each helper returns a fragment that is appended in turn; sql is replaced by the combined
        // buffer.
        sql = oldSql.append(propertyPlateSql(plateIdsTemp , null)).
                append(propertymodelSql(AcreageOptions, roomUnits, modelFilters)).
                append(propertySubwaySql(subwaySets)).
                append(propertyBrandSql(BrandItems));
        propertymodelIdsSql(AcreageOptions, roomUnits, modelFilters);

        // Label type 4 makes the list labels come from label_condition.
        return selectProjectList(sql.toString(),  4);
    }


    /**
     * Reads only the first row of the result. Label type 4 is fixed, and dates are formatted with
     * FormatUtils.toDateString. Returns null when the query matches nothing.
     */
    private ProjectDetail selectProjectDetail(String sql) {
        Cursor cursor = db.query(sql);
        ProjectDetail pDetail = null;
        if (cursor.moveToNext()) {
            pDetail = new ProjectDetail();
            pDetail.Id = cursor.getLong(cursor.getColumnIndex("id"));
            pDetail.Name = cursor.getString(cursor.getColumnIndex("property_name"));
            // The unit price is cut to an int, so 12345.9 becomes 12345. A result of 0 shows the
            // "price unknown" resource instead of a number with a unit.
            int price = (int) cursor.getDouble(cursor.getColumnIndex("unit_price"));
            if (price != 0) {
                pDetail.Price = String.format("%d%s", price,
                        MyApplication.getInstance().getString(R.string.price_unit));
            } else {
                pDetail.Price = MyApplication.getInstance().getString(R.string.project_detail_price_unknown);
            }

            //公积金、最大优惠、地址、next_opening_time、next_trading_time
            if (cursor.getInt(cursor.getColumnIndex("can_housing_fund")) == 1) {
                pDetail.IsSupportHouseFound = true;
            } else {
                pDetail.IsSupportHouseFound = false;
            }
            pDetail.Discount = cursor.getString(cursor.getColumnIndex("discount"));
            pDetail.Address = cursor.getString(cursor.getColumnIndex("property_addr"));
            pDetail.LatestOpeningTime = FormatUtils.toDateString(cursor.getString(cursor.getColumnIndex("next_opening_time")));
            pDetail.EarliestDeliverTime = FormatUtils.toDateString(cursor.getString(cursor.getColumnIndex("next_trading_time")));

            //占地、交房标准、物业、容积率、绿化率、车位、总套数
            pDetail.ScaleSize = String.format("%d%s", cursor.getInt(cursor.getColumnIndex("scale_mu")),
                    MyApplication.getInstance().getString(R.string.project_detail_acreage));
            pDetail.DeliverStandard = cursor.getString(cursor.getColumnIndex("delivery_standard"));
            pDetail.PropertyCompany = cursor.getString(cursor.getColumnIndex("property_company"));
            pDetail.PropertyCost = cursor.getString(cursor.getColumnIndex("property_cost"));
            if (FormatUtils.isEmpty(pDetail.PropertyCost)) {
                pDetail.PropertyCost = MyApplication.getInstance().getString(R.string.project_detail_unknown);
            }
            pDetail.TotalPhase = cursor.getString(cursor.getColumnIndex("periods_num"));
            pDetail.PlannedFormat = cursor.getString(cursor.getColumnIndex("format_plan"));
            pDetail.CurrentPhases = cursor.getString(cursor.getColumnIndex("current_periods"));
            if (FormatUtils.isEmpty(pDetail.CurrentPhases)) {
                pDetail.CurrentPhases = MyApplication.getInstance().getString(R.string.project_detail_nothing);
            }
            // total_house is read as an int and printed as a plain integer string.
            pDetail.TotalApartmentCount = String.format("%d", cursor.getInt(cursor.getColumnIndex("total_house")));
            // Rounds to one decimal place using the default locale, so 1.86 becomes "1.9", and the
            // decimal separator follows the device settings.
            pDetail.PlotRatio = String.format("%.1f", cursor.getDouble(cursor.getColumnIndex("plot_ratio")));
            // The stored ratio is treated as a fraction: 0.355 × 100 = 35.5, cut to 35, prints
            // "35%". The %% prints a literal percent sign.
            pDetail.GreenRatio = String.format("%d%%", (int) (cursor.getDouble(cursor.getColumnIndex("green_ratio")) * 100.0));
            pDetail.ParkRatio = FormatUtils.normalizeWidth(cursor.getString(cursor.getColumnIndex("parking_ratio")));
            pDetail.ElevatorApartmentRatio = cursor.getString(cursor.getColumnIndex("elevator_house_ratio"));
            if (FormatUtils.isEmpty(pDetail.ElevatorApartmentRatio)) {
                pDetail.ElevatorApartmentRatio = MyApplication.getInstance().getString(R.string.project_detail_nothing);
            }

            pDetail.Lat = cursor.getDouble(cursor.getColumnIndex("lat"));
            pDetail.Lon = cursor.getDouble(cursor.getColumnIndex("lon"));

            //brand_id
            pDetail.BrandId = cursor.getLong(cursor.getColumnIndex("brand_id"));

            pDetail.labelPrice = cursor.getString(cursor.getColumnIndex("label_price"));
            pDetail.labelSchool = cursor.getString(cursor.getColumnIndex("label_school"));
            pDetail.labelTraffic = cursor.getString(cursor.getColumnIndex("label_traffic"));
            pDetail.labelCondition = cursor.getString(cursor.getColumnIndex("label_condition"));
            pDetail.labelIntelligence = cursor.getString(cursor.getColumnIndex("intelligent_property"));
            pDetail.SaleState = cursor.getString(cursor.getColumnIndex("sale_state"));

        }
        // Closed before the follow-up lookups below, each of which opens its own cursor.
        cursor.close();
        cursor = null;
        // The "unknown" fallback applies when the date formatter returned an empty string for a
        // missing or unparsable column.
        if (pDetail != null) {
            if (pDetail.EarliestDeliverTime.isEmpty()) {
                pDetail.EarliestDeliverTime = MyApplication.getAppContext().getString(R.string.project_detail_unknown);
            }
            if (pDetail.LatestOpeningTime.isEmpty()) {
                pDetail.LatestOpeningTime = MyApplication.getAppContext().getString(R.string.project_detail_unknown);
            }
            // 楼盘品牌
            pDetail.Brand = selectBrandNameById(pDetail.BrandId);
            // 楼盘图片
            pDetail.picUrls = imgDao.selectImgList("" + pDetail.Id, null);
            //设施
            pDetail.Facilities = tagDao.selectTagByProjectIdAndType(pDetail.Id + "",
                    MyApplication.getAppContext().getString(R.string.project_detail_facilities));

            //楼盘周边学校
            pDetail.NearbySchools = FindNearbySchools(pDetail.Id);
            // Uses label_condition no matter how the detail was requested. Callers that need
            // another label set use selectProjectDetailById(id, labelType).
            SetProjectLabels(pDetail, 4);

        }
        return pDetail;
    }

    /**
     * Works like the one-argument version with two differences: dates go through
     * FormatUtils.toChineseDate instead of toDateString, and the caller chooses which label column
     * feeds Labels.
     */
    private ProjectDetail selectProjectDetail(String sql, int labelType) {
        Cursor cursor = db.query(sql);
        ProjectDetail pDetail = null;
        if (cursor.moveToNext()) {
            pDetail = new ProjectDetail();
            pDetail.Id = cursor.getLong(cursor.getColumnIndex("id"));
            pDetail.Name = cursor.getString(cursor.getColumnIndex("property_name"));
            int price = (int) cursor.getDouble(cursor.getColumnIndex("unit_price"));
            if (price != 0) {
                pDetail.Price = String.format("%d%s", price,
                        MyApplication.getInstance().getString(R.string.price_unit));
            } else {
                pDetail.Price = MyApplication.getInstance().getString(R.string.project_detail_price_unknown);
            }

            //公积金、最大优惠、地址、next_opening_time、next_trading_time
            if (cursor.getInt(cursor.getColumnIndex("can_housing_fund")) == 1) {
                pDetail.IsSupportHouseFound = true;
            } else {
                pDetail.IsSupportHouseFound = false;
            }
            pDetail.Discount = cursor.getString(cursor.getColumnIndex("discount"));
            pDetail.Address = cursor.getString(cursor.getColumnIndex("property_addr"));
            // This overload formats dates with a different FormatUtils method than the
            // one-argument version does.
            pDetail.LatestOpeningTime = FormatUtils.toChineseDate(cursor.getString(cursor.getColumnIndex("next_opening_time")));
            pDetail.EarliestDeliverTime = FormatUtils.toChineseDate(cursor.getString(cursor.getColumnIndex("next_trading_time")));

            //占地、交房标准、物业、容积率、绿化率、车位、总套数
            pDetail.ScaleSize = String.format("%d%s", cursor.getInt(cursor.getColumnIndex("scale_mu")),
                    MyApplication.getInstance().getString(R.string.project_detail_acreage));
            pDetail.DeliverStandard = cursor.getString(cursor.getColumnIndex("delivery_standard"));
            pDetail.PropertyCompany = cursor.getString(cursor.getColumnIndex("property_company"));
            pDetail.PropertyCost = cursor.getString(cursor.getColumnIndex("property_cost"));
            if (FormatUtils.isEmpty(pDetail.PropertyCost)) {
                pDetail.PropertyCost = MyApplication.getInstance().getString(R.string.project_detail_unknown);
            }
            pDetail.TotalPhase = cursor.getString(cursor.getColumnIndex("periods_num"));
            pDetail.PlannedFormat = cursor.getString(cursor.getColumnIndex("format_plan"));
            pDetail.CurrentPhases = cursor.getString(cursor.getColumnIndex("current_periods"));
            if (FormatUtils.isEmpty(pDetail.CurrentPhases)) {
                pDetail.CurrentPhases = MyApplication.getInstance().getString(R.string.project_detail_nothing);
            }
            pDetail.TotalApartmentCount = String.format("%d", cursor.getInt(cursor.getColumnIndex("total_house")));
            pDetail.PlotRatio = String.format("%.1f", cursor.getDouble(cursor.getColumnIndex("plot_ratio")));
            pDetail.GreenRatio = String.format("%d%%", (int) (cursor.getDouble(cursor.getColumnIndex("green_ratio")) * 100.0));
            pDetail.ParkRatio = FormatUtils.normalizeWidth(cursor.getString(cursor.getColumnIndex("parking_ratio")));
            pDetail.ElevatorApartmentRatio = cursor.getString(cursor.getColumnIndex("elevator_house_ratio"));
            if (FormatUtils.isEmpty(pDetail.ElevatorApartmentRatio)) {
                pDetail.ElevatorApartmentRatio = MyApplication.getInstance().getString(R.string.project_detail_nothing);
            }

            pDetail.Lat = cursor.getDouble(cursor.getColumnIndex("lat"));
            pDetail.Lon = cursor.getDouble(cursor.getColumnIndex("lon"));

            //brand_id
            pDetail.BrandId = cursor.getLong(cursor.getColumnIndex("brand_id"));

            pDetail.labelPrice = cursor.getString(cursor.getColumnIndex("label_price"));
            pDetail.labelSchool = cursor.getString(cursor.getColumnIndex("label_school"));
            pDetail.labelTraffic = cursor.getString(cursor.getColumnIndex("label_traffic"));
            pDetail.labelCondition = cursor.getString(cursor.getColumnIndex("label_condition"));
            pDetail.labelIntelligence = cursor.getString(cursor.getColumnIndex("intelligent_property"));
            pDetail.SaleState = cursor.getString(cursor.getColumnIndex("sale_state"));

        }
        cursor.close();
        cursor = null;
        if (pDetail != null) {
            if (pDetail.EarliestDeliverTime.isEmpty()) {
                pDetail.EarliestDeliverTime = MyApplication.getAppContext().getString(R.string.project_detail_unknown);
            }
            if (pDetail.LatestOpeningTime.isEmpty()) {
                pDetail.LatestOpeningTime = MyApplication.getAppContext().getString(R.string.project_detail_unknown);
            }
            // 楼盘图片
            pDetail.picUrls = imgDao.selectImgList("" + pDetail.Id, null);
            //设施
            pDetail.Facilities = tagDao.selectTagByProjectIdAndType(pDetail.Id + "",
                    MyApplication.getAppContext().getString(R.string.project_detail_facilities));

            //楼盘品牌
            pDetail.Brand = selectBrandNameById(pDetail.BrandId);

            //楼盘周边学校
            pDetail.NearbySchools = FindNearbySchools(pDetail.Id);
            // labelType values 1–4 pick label_price, label_school, label_traffic or
            // label_condition, and 5 picks the intelligent labels. Any other value leaves Labels
            // untouched.
            SetProjectLabels(pDetail, labelType);

        }
        return pDetail;
    }


    /**
     * Runs two joins: one for primary schools, then one for middle schools. Primary entries
     * therefore come first in the list, tagged Type 0, and middle-school entries follow, tagged
     * Type 1. A project with no links gets an empty list.
     */
    private ArrayList<SchoolName> FindNearbySchools(Long projectId) {
        ArrayList<SchoolName> list = new ArrayList<SchoolName>();

        String sql = String.format("select a.primaryschool_id, b.school_name_short from t_property_primaryschool as a, "
                + "t_info_primaryschool as b where a.property_id=%d "
                + "and a.primaryschool_id=b.id", projectId);
        Cursor cursor = db.query(sql);

        while (cursor.moveToNext()) {
            SchoolName sDetail = new SchoolName();
            sDetail.Id = cursor.getLong(cursor.getColumnIndex("primaryschool_id"));
            sDetail.Name = cursor.getString(cursor.getColumnIndex("school_name_short"));
            sDetail.Type = 0;// 0小学 1 中学
            list.add(sDetail);
        }
        cursor.close();
        cursor = null;

        // Reuses the same sql and cursor variables for the second join; the first cursor is
        // already closed.
        sql = String.format("select a.middleschool_id, b.school_name_short from t_property_middleschool as a, "
                + "t_info_middleschool as b where a.property_id=%d "
                + "and a.middleschool_id=b.id", projectId);
        cursor = db.query(sql);
        while (cursor.moveToNext()) {
            SchoolName sDetail = new SchoolName();
            sDetail.Id = cursor.getLong(cursor.getColumnIndex("middleschool_id"));
            sDetail.Name = cursor.getString(cursor.getColumnIndex("school_name_short"));
            sDetail.Type = 1;// 0小学 1 中学
            list.add(sDetail);
        }
        cursor.close();
        cursor = null;
        return list;
    }

    /**
     * The id of the project with the given WJ code (the code of its picture folder), or 1 when
     * none has it.
     */
    public Long findProjectIdByWJId(String wjId) {
        // Starts at 1, which is returned unchanged when no row has this wj_id.
        Long id = 1L;
        // Passes wjId as a bound argument rather than joining it into the SQL text. Only the first
        // matching row is read.
        Cursor cursor = DbManager.getInstance().query("select id from t_info_property where wj_id = ?", wjId);
        if (cursor.moveToNext()) {
            id = cursor.getLong(0);
        }
        cursor.close();
        return id;
    }

    /**
     * 根据品牌ID 获取 品牌名称
     */
    public String selectBrandNameById(Long id) {
        // Returns "" when the id is empty or no brand row matches. When several rows match, the
        // last one read wins.
        String brandName = "";
        if (FormatUtils.isEmpty(id)) return brandName;

        // Joins the id into the SQL text; selectProjectDetail passes the value of the brand_id
        // column.
        String query_sql = " select * from t_info_brand"
                + " where id = " + id;

        DbManager dbs = DbManager.getInstance();

        Cursor brandCursor = dbs.query(query_sql);
        while (brandCursor.moveToNext()) {
            brandName = brandCursor.getString(brandCursor.getColumnIndex("brand_name"));
        }
        brandCursor.close();
        brandCursor = null;

        return brandName;
    }


    /**
     * An empty id gives null without running a query. Otherwise the one-argument
     * selectProjectDetail is used, so labels come from label_condition.
     */
    @Override
    public ProjectDetail selectProjectDetailById(Long id) {
        if (FormatUtils.isEmpty(id)) return null;
        String sql = " select * from t_info_property where id = " + id;
        return selectProjectDetail(sql);
    }


    /**
     * Works in two passes. The first copies the row columns into ProjectBriefRawData objects and
     * closes the cursor. The second runs a picture query and a price query for each project,
     * formats Price, and decodes labels by labelType.
     */
    private ArrayList<ProjectBrief> selectProjectList(String sql, int labelType) {
        Cursor cursor = db.query(sql);
        ArrayList<ProjectBrief> list = new ArrayList<ProjectBrief>();
        // A new formatter is made on each call. Its pattern must match the text stored in
        // next_trading_time, or parsing fails and TransitionTime is left unset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        while (cursor.moveToNext()) {
            // The raw subtype keeps the undecoded label strings so that SetProjectLabels can pick
            // one of them later. It is stored in the ProjectBrief list and cast back in the second
            // pass.
            ProjectBriefRawData obj = new ProjectBriefRawData();
            obj.Id = cursor.getLong(cursor.getColumnIndex("id"));
            obj.Name = cursor.getString(cursor.getColumnIndex("property_name"));
            obj.Lon = cursor.getDouble(cursor.getColumnIndex("lon"));
            obj.Lat = cursor.getDouble(cursor.getColumnIndex("lat"));
            obj.labelPrice = cursor.getString(cursor.getColumnIndex("label_price"));
            obj.labelSchool = cursor.getString(cursor.getColumnIndex("label_school"));
            obj.labelTraffic = cursor.getString(cursor.getColumnIndex("label_traffic"));
            obj.labelCondition = cursor.getString(cursor.getColumnIndex("label_condition"));
            obj.labelIntelligence = cursor.getString(cursor.getColumnIndex("intelligent_property"));
            obj.Address = cursor.getString(cursor.getColumnIndex("property_addr_short"));
            // 片区ID
            obj.PlateId = cursor.getLong(cursor.getColumnIndex("area_id"));
            // A null column is skipped before parse is called. A ParseException is only logged,
            // and the entry is still added.
            try {
                String temp = cursor.getString(cursor.getColumnIndex("next_trading_time"));
                if (temp != null) {
                    obj.TransitionTime = sdf.parse(temp);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();

            } catch (ParseException e) {
                e.printStackTrace();
            }
            list.add(obj);
        }
        cursor.close();
        cursor = null;

        //将查询结果（包含pictures和labels）
        for (ProjectBrief item : list) {

            // Takes one picture per project, found by the project id as a string.
            item.PicUrl = imgDao.selectImgOne(item.Id + "", null);

            // The interval covers the project's model total prices, divided by 10000. Missing
            // bounds become 0 so the comparisons below can run.
            ValueInterval interval = selectProjectPrice("" + item.Id);
            if (interval.min == null) {
                interval.min = 0;
            }
            if (interval.max == null) {
                interval.max = 0;
            }

            item.priceValue = interval.min.intValue();

            // Example: min 180.6 and max 260.2 give "180 - 260" plus the "wan" suffix; equal
            // bounds give a single number. If min were greater than max, neither branch would run
            // and Price would stay unset.
            if (interval.min.intValue() == 0) {
                item.Price = MyApplication.getAppContext().getString(R.string.project_detail_price_unknown);
            } else if (interval.min.doubleValue() == interval.max.doubleValue()) {
                item.Price = (int) interval.min.doubleValue() + MyApplication.getAppContext().getString(R.string.project_detail_price_wan);
            } else if (interval.min.doubleValue() < interval.max.doubleValue()) {
                item.Price = (int) interval.min.doubleValue() + " - " + (int) interval.max.doubleValue() + MyApplication.getAppContext().getString(R.string.project_detail_price_wan);
            }

            // A project with no known price gets 1000000000 as priceValue, so wherever priceValue
            // is compared it ranks above every real price.
            if (item.priceValue == 0) {//价格待定 赋予1个最大值
                item.priceValue = 1000000000;
            }

            //labels
            SetProjectLabels((ProjectBriefRawData) item, labelType);
        }

        // Clears the shared model-id filter only after every project's price has been read.
        // Otherwise the next query would inherit this search's unit-type restriction.
        propertyModelIds = "";// 所有过滤条件 置空。
        // Sorts by ProjectBrief's natural ordering, so ProjectBrief must implement Comparable.
        Collections.sort(list);
        return list;
    }


    /**
     * Differs from the two-argument overload in three ways: it parses next_trading_time without a
     * null check, it does not swap in 1000000000 for unknown prices, and it fills Distance and
     * TimeCost for each project, measured from (lat, lon).
     */
    private ArrayList<ProjectBrief> selectProjectList(String sql, int labelType, TripMode tripMode, double lat, double lon) {
        Cursor cursor = db.query(sql);
        ArrayList<ProjectBrief> list = new ArrayList<ProjectBrief>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        while (cursor.moveToNext()) {
            ProjectBriefRawData obj = new ProjectBriefRawData();
            obj.Id = cursor.getLong(cursor.getColumnIndex("id"));
            obj.Name = cursor.getString(cursor.getColumnIndex("property_name"));
            obj.Lon = cursor.getDouble(cursor.getColumnIndex("lon"));
            obj.Lat = cursor.getDouble(cursor.getColumnIndex("lat"));
            obj.labelPrice = cursor.getString(cursor.getColumnIndex("label_price"));
            obj.labelSchool = cursor.getString(cursor.getColumnIndex("label_school"));
            obj.labelTraffic = cursor.getString(cursor.getColumnIndex("label_traffic"));
            obj.labelCondition = cursor.getString(cursor.getColumnIndex("label_condition"));
            obj.labelIntelligence = cursor.getString(cursor.getColumnIndex("intelligent_property"));
            obj.Address = cursor.getString(cursor.getColumnIndex("property_addr_short"));
            // 片区ID
            obj.PlateId = cursor.getLong(cursor.getColumnIndex("area_id"));
            try {
                // If the column is null, SimpleDateFormat.parse throws a NullPointerException,
                // which the first catch takes. The entry is still added with no TransitionTime.
                obj.TransitionTime = sdf.parse(cursor.getString(cursor.getColumnIndex("next_trading_time")));
            } catch (NullPointerException e) {
                e.printStackTrace();

            } catch (ParseException e) {
                e.printStackTrace();
            }
            list.add(obj);
        }
        cursor.close();
        cursor = null;

        //将查询结果（包含pictures和labels）
        for (ProjectBrief item : list) {

            item.PicUrl = imgDao.selectImgOne(item.Id + "", null);

            ValueInterval interval = selectProjectPrice("" + item.Id);
            if (interval.min == null) {
                interval.min = 0;
            }
            if (interval.max == null) {
                interval.max = 0;
            }
            item.priceValue = interval.min.intValue();
            if (interval.min.intValue() == 0) {
                item.Price = MyApplication.getAppContext().getString(R.string.project_detail_price_unknown);
            } else if (interval.min.doubleValue() == interval.max.doubleValue()) {
                item.Price = (int) interval.min.doubleValue() + MyApplication.getAppContext().getString(R.string.project_detail_price_wan);
            } else if (interval.min.doubleValue() < interval.max.doubleValue()) {
                item.Price = (int) interval.min.doubleValue() + " - " + (int) interval.max.doubleValue() + MyApplication.getAppContext().getString(R.string.project_detail_price_wan);
            }

            //labels
            SetProjectLabels((ProjectBriefRawData) item, labelType);

            // The distance from the search point is what FormatTimeStr turns into minutes, using
            // the same per-mode factors as distanceKm.
            item.Distance = GeoUtils.distance(item.Lat,item.Lon, lat, lon);

            item.TimeCost = FormatTimeStr(item.Distance, tripMode);
        }

        propertyModelIds = "";// 所有过滤条件 置空。
        Collections.sort(list);
        return list;
    }


    /**
     * Does not parse next_trading_time. Price formatting depends on labelType, and each project's
     * Distance is measured from (lat, lon). TimeCost is left unset.
     */
    private ArrayList<ProjectBrief> selectProjectList(String sql, int labelType, double lat, double lon) {
        Cursor cursor = db.query(sql);
        ArrayList<ProjectBrief> list = new ArrayList<ProjectBrief>();
        while (cursor.moveToNext()) {
            ProjectBriefRawData obj = new ProjectBriefRawData();
            obj.Id = cursor.getLong(cursor.getColumnIndex("id"));
            obj.Name = cursor.getString(cursor.getColumnIndex("property_name"));
            obj.Lon = cursor.getDouble(cursor.getColumnIndex("lon"));
            obj.Lat = cursor.getDouble(cursor.getColumnIndex("lat"));
            obj.labelPrice = cursor.getString(cursor.getColumnIndex("label_price"));
            obj.labelSchool = cursor.getString(cursor.getColumnIndex("label_school"));
            obj.labelTraffic = cursor.getString(cursor.getColumnIndex("label_traffic"));
            obj.labelCondition = cursor.getString(cursor.getColumnIndex("label_condition"));
            obj.labelIntelligence = cursor.getString(cursor.getColumnIndex("intelligent_property"));
            obj.Address = cursor.getString(cursor.getColumnIndex("property_addr_short"));
            // 片区ID
            obj.PlateId = cursor.getLong(cursor.getColumnIndex("area_id"));
            list.add(obj);
        }
        cursor.close();
        cursor = null;

        //将查询结果（包含pictures和labels）
        for (ProjectBrief item : list) {

            item.PicUrl = imgDao.selectImgOne(item.Id + "", null);

            ValueInterval interval = selectProjectPrice("" + item.Id);
            if (interval.min == null) {
                interval.min = 0;
            }
            if (interval.max == null) {
                interval.max = 0;
            }

            // Unlike the two-argument overload, an unknown price stays 0 here.
            item.priceValue = interval.min.intValue();

            // With label type 1 and a positive minimum, only the minimum is shown, followed by the
            // "wanqi" suffix; for example, min 152.7 gives "152" plus that suffix. Every other
            // case first gets the "unknown" text.
            if (labelType == 1 && item.priceValue > 0){
                 item.Price = (int) interval.min.doubleValue() + MyApplication.getAppContext().getString(R.string.project_detail_price_wanqi);
            }else{
                item.Price = MyApplication.getAppContext().getString(R.string.project_detail_price_unknown);
            }

            // For label types other than 1, the text set just above is replaced with the usual
            // single value or "min - max" form, or with "unknown" when min is 0.
            if (labelType != 1){
                if (interval.min.intValue() == 0) {
                    item.Price = MyApplication.getAppContext().getString(R.string.project_detail_price_unknown);
                } else if (interval.min.doubleValue() == interval.max.doubleValue()) {
                    item.Price = (int) interval.min.doubleValue() + MyApplication.getAppContext().getString(R.string.project_detail_price_wan);
                } else if (interval.min.doubleValue() < interval.max.doubleValue()) {
                    item.Price = (int) interval.min.doubleValue() + " - " + (int) interval.max.doubleValue() + MyApplication.getAppContext().getString(R.string.project_detail_price_wan);
                }
            }

            //labels
            SetProjectLabels((ProjectBriefRawData) item, labelType);

            // Distance is measured from the coordinates passed in, such as a school's location,
            // not from the user's position.
            item.Distance = GeoUtils.distance(item.Lat,item.Lon, lat, lon);
        }
        propertyModelIds = "";// 所有过滤条件 置空。
        Collections.sort(list);
        return list;
    }

    /**
     * 返回View 交通方式 需要的时间
     */
    private String FormatTimeStr(Double outerVal, TripMode TripMode) {

        // Stays "" when the capped minutes exceed 60, which can only happen if the selected time
        // limit is above 60.
        String Value = "";

        // Reads the selected time limit from the transport holder itself rather than taking it as
        // a parameter, so the holder must still hold the selection used for the search.
        ResultHolder poiHolder = ModelFacade.getTransportSource();
        TimeSelection timeSelection = poiHolder.getHouse();

        int min = timeSelection.max;// 所选最长时间
        int differ = 0;// 根据交通方式计算的时间

        // Reverses distanceKm: minutes = distance / factor × 60, with the fraction dropped. For
        // example, 2.0 km with mode 1 gives 2.0 / 3.403 × 60 ≈ 35.26, which becomes 35.
        if (TripMode.id.intValue() == 1) {
            differ = (int) (outerVal / 3.403 * 60.0);
        } else if (TripMode.id.intValue() == 2) {
            differ = (int) (outerVal / 4.955 * 60.0);
        } else {
            differ = (int) (outerVal / 17.437 * 60.0);
        }

        // 选择最小的制。
        differ = (differ <= min) ? differ : min;

        // After capping at the selected limit, minutes round up to the next multiple of 10. For
        // example, 35 falls in the 40 bucket. Any value of 10 or less, including 0, shows 10.
        if (differ <= 10) {
            Value = String.format(MyApplication.getAppContext().getString(
                    R.string.transportation_time), 10);
        } else if (differ > 10 && differ <= 20) {
            Value = String.format(MyApplication.getAppContext().getString(
                    R.string.transportation_time), 20);
        } else if (differ > 20 && differ <= 30) {
            Value = String.format(MyApplication.getAppContext().getString(
                    R.string.transportation_time), 30);
        } else if (differ > 30 && differ <= 40) {
            Value = String.format(MyApplication.getAppContext().getString(
                    R.string.transportation_time), 40);
        } else if (differ > 40 && differ <= 50) {
            Value = String.format(MyApplication.getAppContext().getString(
                    R.string.transportation_time), 50);
        } else if (differ > 50 && differ <= 60) {
            Value = String.format(MyApplication.getAppContext().getString(
                    R.string.transportation_time), 60);
        }

        return Value;
    }


    /**
     * Collects the total_price of each model row of the project, converted to units of ten
     * thousand, and returns their interval from GeoUtils.getInterval. Callers replace null bounds
     * with 0 before using them.
     */
    public ValueInterval selectProjectPrice(String projectId) {
        StringBuffer where = new StringBuffer();
        where.append(" select a.total_price from t_property_model a where 1 = 1 ");
        where.append(" and a.property_id = " + projectId );

        // 户型先过滤1次，筛选id
        String ids = "";
        // When a unit-type filter is active, only the listed model ids count. The list overloads
        // clear the field afterwards, so this filter lasts for one search only.
        if (!FormatUtils.isEmpty(propertyModelIds)) {
            ids = " and a.id in ( " + propertyModelIds + " ) ";
            where.append(ids);
        }

        Cursor cursor = db.query(where.toString());
        ArrayList<Double> list = new ArrayList<Double>();
        while (cursor.moveToNext()) {
            Double tp = cursor.getDouble(cursor
                    .getColumnIndex("total_price"));
            // For example, a total_price of 1,850,000 becomes 185.0 in the unit used by the "wan"
            // price strings.
            Double price = tp / 10000.0;
            list.add(price);
        }
        cursor.close();
        ValueInterval prices = GeoUtils.getInterval(list);
        return prices;
    }

    /**
     * Builds the same price text as the list code, but it ignores propertyModelIds and so counts
     * every model row of the project.
     */
    public String GetProjectPrice(Long projectId) {

        ArrayList<Double> list = new ArrayList<Double>();

        String sql = String
                .format("select total_price from t_property_model where property_id=%d",
                        projectId);
        Cursor cursor = db.query(sql);
        while (cursor.moveToNext()) {
            list.add(Double
                    .valueOf(cursor.getDouble(cursor
                            .getColumnIndex("total_price"))) / 10000.0);
        }

        cursor.close();
        cursor = null;

        ValueInterval interval = GeoUtils.getInterval(list);
        if (interval.min == null) {
            interval.min = 0;
        }
        if (interval.max == null) {
            interval.max = 0;
        }
        if (interval.min.intValue() == 0) {
            return MyApplication.getAppContext().getString(R.string.project_detail_price_unknown);
        } else if (interval.min.doubleValue() == interval.max.doubleValue()) {
            return (int) interval.min.doubleValue()
                    + MyApplication.getAppContext().getString(
                    R.string.project_detail_price_wan);
        } else if (interval.min.doubleValue() < interval.max.doubleValue()) {
            return (int) interval.min.doubleValue()
                    + " - "
                    + (int) interval.max.doubleValue()
                    + MyApplication.getAppContext().getString(
                    R.string.project_detail_price_wan);
        }
        // Reached only when min is greater than max, since every other case returns earlier.
        return "";
    }

    /**
     * Lists the columns that every selectProjectList overload reads. It ends in "where 1 = 1" so
     * that each later filter can start with " and". Any column a list overload reads must appear
     * here.
     */
    private static String SQL_PROJECT_BRIEF_COLUMNS =
            "select b.id,b.property_name,b.lon,b.lat,b.label_price,b.label_school,b.label_traffic,b.label_condition, " +
                    "b.property_addr_short, b.area_id, b.next_trading_time, b.intelligent_property " +
                    "from t_info_property b where 1 = 1 ";

    /**
     * Splits the chosen label column on '#', then splits each part on ':', and keeps only parts
     * with exactly two pieces as Type and Value. For example, "a:b#c#d:e:f" gives a single tag (a,
     * b). Label types outside 1–4 give an empty list.
     */
    private ArrayList<TagInfo> setProjectTags(ProjectDetail pDetail, int labelType) {
        ArrayList<TagInfo> tags = new ArrayList<TagInfo>();
        String[] labels = null;
        if (labelType == 1) {
            if (!FormatUtils.isEmpty(pDetail.labelPrice)) {
                labels = pDetail.labelPrice.split("#");
            }
        } else if (labelType == 2) {
            if (!FormatUtils.isEmpty(pDetail.labelSchool)) {
                labels = pDetail.labelSchool.split("#");
            }
        } else if (labelType == 3) {
            if (!FormatUtils.isEmpty(pDetail.labelTraffic)) {
                labels = pDetail.labelTraffic.split("#");
            }
        } else if (labelType == 4) {
            if (!FormatUtils.isEmpty(pDetail.labelCondition)) {
                labels = pDetail.labelCondition.split("#");
            }
        }

        if (!FormatUtils.isEmpty(labels)) {
            for (int ci = 0; ci < labels.length; ci++) {
                if (!FormatUtils.isEmpty(labels[ci])) {
                    // A part with no colon, or with more than one colon, gives a length other than
                    // 2 and is dropped.
                    String[] strs = labels[ci].split(":");
                    if (!FormatUtils.isEmpty(strs) && strs.length == 2) {
                        TagInfo tag = new TagInfo();
                        tag.Type = strs[0];
                        tag.Value = strs[1];
                        tags.add(tag);
                    }
                }
            }
        }
        return tags;
    }


    /**
     * Fills Labels from one raw label string chosen by labelType, with 5 selecting the
     * intelligent-property labels. Unknown types leave Labels as they were.
     */
    private void SetProjectLabels(ProjectBriefRawData pDetail, int labelType) {
        switch (labelType) {
            case 1:
                pDetail.Labels = DecodeLabels(pDetail.labelPrice);
                break;
            case 2:
                pDetail.Labels = DecodeLabels(pDetail.labelSchool);
                break;
            case 3:
                pDetail.Labels = DecodeLabels(pDetail.labelTraffic);
                break;
            case 4:
                pDetail.Labels = DecodeLabels(pDetail.labelCondition);
                break;
            case 5:
                pDetail.Labels = DecodeIntelligentLabels(pDetail.labelIntelligence);
                break;
            default:
                break;
        }
    }

    /**
     * Same choice of label column as the ProjectBriefRawData version, applied to a detail object.
     */
    private void SetProjectLabels(ProjectDetail pDetail, int labelType) {
        switch (labelType) {
            case 1:
                pDetail.Labels = DecodeLabels(pDetail.labelPrice);
                break;
            case 2:
                pDetail.Labels = DecodeLabels(pDetail.labelSchool);
                break;
            case 3:
                pDetail.Labels = DecodeLabels(pDetail.labelTraffic);
                break;
            case 4:
                pDetail.Labels = DecodeLabels(pDetail.labelCondition);
                break;
            case 5:
                pDetail.Labels = DecodeIntelligentLabels(pDetail.labelIntelligence);
                break;
            default:
                break;
        }
    }


    /**
     * Same split on '#' and ':' as the ProjectDetail version, reading the raw strings of a list
     * entry.
     */
    private ArrayList<TagInfo> setProjectTags(ProjectBriefRawData pDetail, int labelType) {
        ArrayList<TagInfo> tags = new ArrayList<TagInfo>();
        String[] labels = null;
        if (labelType == 1) {
            if (!FormatUtils.isEmpty(pDetail.labelPrice)) {
                labels = pDetail.labelPrice.split("#");
            }
        } else if (labelType == 2) {
            if (!FormatUtils.isEmpty(pDetail.labelSchool)) {
                labels = pDetail.labelSchool.split("#");
            }
        } else if (labelType == 3) {
            if (!FormatUtils.isEmpty(pDetail.labelTraffic)) {
                labels = pDetail.labelTraffic.split("#");
            }
        } else if (labelType == 4) {
            if (!FormatUtils.isEmpty(pDetail.labelCondition)) {
                labels = pDetail.labelCondition.split("#");
            }
        }

        if (!FormatUtils.isEmpty(labels)) {
            for (int ci = 0; ci < labels.length; ci++) {
                if (!FormatUtils.isEmpty(labels[ci])) {
                    String[] strs = labels[ci].split(":");
                    if (!FormatUtils.isEmpty(strs) && strs.length == 2) {
                        TagInfo tag = new TagInfo();
                        tag.Type = strs[0];
                        tag.Value = strs[1];
                        tags.add(tag);
                    }
                }
            }
        }
        return tags;
    }


    // 增加快速推荐
    @Override
    public ArrayList<ProjectBrief> FetchRecommendedProjects(Long propertyId, double lon, double lat, int labelType, int countLimit) {

        // Tries up to three searches, each excluding the source project and keeping only projects
        // that share a format-plan entry. The first keeps the same location with unit price within
        // ±5%; the second drops the location; the third widens the band to ±10%. Results are then
        // measured from (lat, lon), sorted and cut to countLimit.
        final double samePriceChange = 0.05;
        final double similarPriceChange = 0.10;

        String formatPlantemp = "";
        // If several rows match, the last row's values win. If none match, the unit price stays 0
        // and the price band becomes 0 to 0.
        String sql1 = " select format_plan, unit_price, location from t_info_property where id = " + propertyId;
        double UnitPrice = 0;
        Cursor cursor = db.query(sql1);
        String location = "";
        while (cursor.moveToNext()) {
            formatPlantemp = cursor.getString(cursor.getColumnIndex("format_plan"));
            UnitPrice = cursor.getDouble(cursor.getColumnIndex("unit_price"));
            location = cursor.getString(cursor.getColumnIndex("location"));
        }
        cursor.close();

        // For example, a unit price of 20000 gives ±1000, so the query asks for between 19000 and
        // 21000.
        double unitPriceInterval = UnitPrice * samePriceChange;

        ArrayList<String> PlanTypes = new ArrayList<String>();
        // format_plan holds a list separated by '、'. Empty pieces are dropped, so "A、、B" gives [A,
        // B].
        String[] planTemp = formatPlantemp.split("、");
        for (String t : planTemp) {
            if (!FormatUtils.isEmpty(t)) {
                PlanTypes.add(t);
            }
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append(SQL_PROJECT_BRIEF_COLUMNS);
        buffer.append(" and b.status = 1 ");
        // Locale.US makes %f print a '.' decimal point, which SQLite needs. The default locale
        // might print a comma.
        buffer.append(String.format(Locale.US, " and b.unit_price between %f and %f ",
                UnitPrice - unitPriceInterval, UnitPrice + unitPriceInterval));

        // Opening with "1 = 0" lets every plan type be added as a plain " or ... like" term. For
        // [A, B] the text becomes " and ( 1 = 0 or b.format_plan like '%A%' or b.format_plan like
        // '%B%' ) ". With no plan types the group is left out, and plan type does not restrict
        // results.
        if (PlanTypes.size() > 0) {
            buffer.append(" and ( 1 = 0 ");
        }
        for (String planType1 : PlanTypes) {
            // The %% pairs become the LIKE wildcards, so a plan type matches anywhere within
            // format_plan.
            buffer.append(String.format(" or b.format_plan like '%%%s%%' ", planType1));
        }
        if (PlanTypes.size() > 0) {
            buffer.append(" ) ");
        }

        // 排除自己
        buffer.append(" and b.id != " + propertyId);
        // Snapshot taken before the location clause is added; it serves as the second,
        // location-free search.
        String sqlTemp = buffer.toString();

        // Only the first search filters on location, compared as a quoted string against the
        // unqualified column.
        buffer.append(String.format(" and location = '%s' ", location));
        ArrayList<ProjectBrief> briefs = selectProjectList(buffer.toString(), labelType);
        // A search runs only when the one before it returned nothing. Each selectProjectList call
        // clears propertyModelIds, but these searches never set it, so all prices are counted.
        if (briefs.size() == 0) // 推荐相似价格
        {
            briefs = selectProjectList(sqlTemp, labelType);
            if (briefs.size() == 0) //推荐相似标准
            {
                // For example, a unit price of 20000 widens the band to between 18000 and 22000.
                double standardPrice = UnitPrice * similarPriceChange;

                // Clears the buffer to rebuild the query from the head. The third search has no
                // location clause.
                buffer.setLength(0);
                buffer.append(SQL_PROJECT_BRIEF_COLUMNS);
                buffer.append(" and b.status = 1 ");
                buffer.append(String.format(Locale.US, " and b.unit_price between %f and %f ",
                        UnitPrice - standardPrice, UnitPrice + standardPrice));
                if (PlanTypes.size() > 0) {
                    buffer.append(" and ( 1 = 0 ");
                }
                for (String planType2 : PlanTypes) {
                    buffer.append(String.format(" or b.format_plan like '%%%s%%' ", planType2));
                }
                if (PlanTypes.size() > 0) {
                    buffer.append(" ) ");
                }
                // 排除自己
                buffer.append(" and b.id != " + propertyId);
                briefs = selectProjectList(buffer.toString(), labelType);
            }
        }

        // Distance is measured from the caller's point after the search and before the final sort.
        for (ProjectBrief proItem : briefs) {
            proItem.Distance = GeoUtils.distance(proItem.Lat, proItem.Lon, lat, lon);
        }
        Collections.sort(briefs);

        // A copy of the first countLimit items is returned; for example, 8 results with a limit of
        // 5 return the first 5.
        if (briefs.size() > countLimit) {
            return new ArrayList<ProjectBrief>(briefs.subList(0, countLimit));
        }

        return briefs;
    }

    // 同一区域内的所有板块ID
    private Set<Long> selectPlateIdsFor(Long plateId) {
        // Returns every plate that shares an area_id with the given plate, the given plate
        // included. An unknown plate id gives an empty set.
        Set<Long> ids = new HashSet<>();
        String sql = " select id from t_info_plate b where  b.area_id in (  select a.area_id from t_info_plate a where id = "
                + plateId + " ) ";
        Cursor cursor = db.query(sql);
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(cursor.getColumnIndex("id")));
        }
        cursor.close();
        return ids;
    }


    /**
     * A null string gives an empty list. Empty pieces are skipped, so "a##b#" gives [a, b].
     */
    private ArrayList<String> DecodeLabels(String labelInString) {
        ArrayList<String> labels = new ArrayList<String>();
        if (labelInString != null) {
            for (String label : labelInString.split("#")) {
                if (!FormatUtils.isEmpty(label)) {
                    labels.add(label);
                }
            }
        }
        return labels;
    }

    /**
     * When concerns are loaded, checked concerns found among the labels come first, in concern
     * order, followed by the remaining labels in their stored order. For example, "x#y#z" with "z"
     * checked gives [z, x, y]. With no concerns loaded, it falls back to DecodeLabels.
     */
    private ArrayList<String> DecodeIntelligentLabels(String labelInString) {
        ArrayList<String> labels;
        ArrayList<HouseConcern> dbCons = QuestionItemReader.GetInstance().LoadConcerns();
        if (dbCons.size() > 0) {
            labels = new ArrayList<String>();
            HashSet<String> labelSet = new HashSet<String>();

            ArrayList<String> labelList = new ArrayList<String>();
            if (labelInString != null) {
                for (String label : labelInString.split("#")) {
                    if (!FormatUtils.isEmpty(label)) {
                        labelSet.add(label);
                        labelList.add(label);
                    }
                }
            }

            for (HouseConcern cons : dbCons) {
                if (cons.checked) {
                    if (labelSet.contains(cons.concernText)) {
                        labels.add(cons.concernText);
                        // Removing the label from the set keeps the second loop from adding it a
                        // second time.
                        labelSet.remove(cons.concernText);
                    }
                }
            }
            // The second loop walks the original list, so the remaining labels keep their stored
            // order. A repeated label that was not moved to the front appears once for each time
            // it occurs.
            for (String lb : labelList) {
                if (labelSet.contains(lb)) {
                    labels.add(lb);
                }
            }
        } else {
            labels = DecodeLabels(labelInString);
        }
        return labels;
    }

    @Override
    public ArrayList<ProjectBrief> SearchProjects(Set<Long> projectIds) {
        // Unlike the filter searches, this adds no status = 1 clause. When the id set is empty, no
        // id clause is added either, so every property is returned.
        StringBuffer sql = new StringBuffer();
        sql.append(SQL_PROJECT_BRIEF_COLUMNS);
        if (!FormatUtils.isSetEmpty(projectIds)) {
            String ids = hashsetLongToString(projectIds);
            sql.append("   and  b.id in ( " + ids + " ) ");
        }
        return selectProjectList(sql.toString(), 4);
    }


    @Override
    public ArrayList<ProjectBrief> GetProjectsBrief(Set<Long> projectIds, int labelType) {
        // Same query as SearchProjects, but the caller chooses the label type.
        StringBuffer sql = new StringBuffer();
        sql.append(SQL_PROJECT_BRIEF_COLUMNS);
        if (!FormatUtils.isSetEmpty(projectIds)) {
            String ids = hashsetLongToString(projectIds);
            sql.append("   and  b.id in ( " + ids + " ) ");
        }
        return selectProjectList(sql.toString(), labelType);
    }


    @Override
    public ArrayList<ProjectName> SearchProjectByName(String keyWord) {

        // Only rows with status = 1 are searched. An empty keyword adds no name clause, so every
        // active project is returned.
        StringBuffer sb = new StringBuffer();
        sb.append("  select id,property_name from t_info_property where  1 = 1 and status = 1");

        if (!FormatUtils.isEmpty(keyWord)) {
            // 转义单引号，防止SQL注入
            sb.append(" and property_name like '%" + keyWord.replace("'", "''") + "%' ");
        }

        // Reads only id and name; no picture, price or label queries are made.
        Cursor cursor = db.query(sb.toString());
        ArrayList<ProjectName> list = new ArrayList<ProjectName>();
        while (cursor.moveToNext()) {
            ProjectName pName = new ProjectName();
            pName.Id = cursor.getLong(cursor.getColumnIndex("id"));
            pName.Name = cursor.getString(cursor.getColumnIndex("property_name"));
            list.add(pName);
        }
        cursor.close();
        cursor = null;

        return list;
    }

    /**
     * Works like selectProjectByPlateId, except that the plates and the priority come from the
     * room holder's current condition group. With no group, propertyPlateSql gets a null set and a
     * null priority.
     */
    @Override
    public ArrayList<ProjectBrief> selectProjectByPlateFilter(){
        StringBuffer sql = new StringBuffer();
        new ArrayList<>();
        CompositeHolder plateFilter = ModelFacade.getRoomSource();

        // 片区
        HashSet<GenericFilterOption> plateIdsTemp = null;
        FilterGroup broughtBy = plateFilter.getCurrentCondition();
        Long priority = null;
        if (!FormatUtils.isEmpty(broughtBy)) {
            //  不为空时
            plateIdsTemp = plateFilter.getConditionTags(broughtBy);
            // The group's id is passed to propertyPlateSql as its second argument.
            priority = broughtBy.id;
        }
        // 户型
        HashSet<AcreageOption> AcreageOptions = plateFilter.getProjectSet();
        HashSet<RoomUnit> roomUnits = plateFilter.getModeSet();
        HashSet<ModelFilter> modelFilters = plateFilter.getStationSet();
        // 地铁线路
        HashSet<SubwayLine> subwaySets = plateFilter.getBrandSet();
        // 品牌
        HashSet<BrandItem> BrandItems = plateFilter.getFeatureSet();


        // 交房日期
        DeliverTimeItem timeitem = deliverTimeSet(plateFilter.getMarkerSet());
        Date timeValue = null;
        if ( timeitem != null ){
            timeValue = timeitem.getDeliverTime();
        }

        // 交房标准
        String standardValue = deliverStandard(plateFilter.getLayerSet());

        StringBuffer oldSql = new StringBuffer();
        oldSql.append(SQL_PROJECT_BRIEF_COLUMNS);
        oldSql.append(" and b.status = 1 ");
        // 交房时间
        if (!FormatUtils.isEmpty(timeValue)) {
            if (!timeitem.timeName.equals(MyApplication.getAppContext().getString(R.string.filter_delivertime_more))) {
                oldSql.append("  and b.next_trading_time <=  '" + FormatUtils.formatDateTime(timeValue) + "' ");
            } else {
                oldSql.append("  and b.next_trading_time >  '" + FormatUtils.formatDateTime(timeValue) + "' ");
            }
        }
        // 交房标准
        if (!FormatUtils.isEmpty(standardValue)) {
            String qingshuiStr = MyApplication.getAppContext().getString(R.string.filter_deliverstandard_qingshui);
            if (qingshuiStr.equals(standardValue)) {
                oldSql.append(" and b.delivery_standard = '" + qingshuiStr + "' ");
            } else {
                oldSql.append(" and b.delivery_standard != '" + qingshuiStr + "' ");
            }
        }
        // Uses the same clause order as the single-plate search: plate, unit type, subway line,
        // brand.
        sql = oldSql.append(propertyPlateSql(plateIdsTemp ,priority)).
                append(propertymodelSql(AcreageOptions, roomUnits, modelFilters)).
                append(propertySubwaySql(subwaySets)).
                append(propertyBrandSql(BrandItems));
        propertymodelIdsSql(AcreageOptions, roomUnits, modelFilters);
        // The plate filter search clears propertyModelIds once the list is built, through
        // selectProjectList.
        return selectProjectList(sql.toString(), 4);
    }

    /**
     * An empty id gives null without querying. Otherwise labelType picks the label column, and
     * dates are formatted in the toChineseDate style.
     */
    @Override
    public ProjectDetail selectProjectDetailById(Long id, int labelType) {

        if (FormatUtils.isEmpty(id)) return null;
        String sql = " select * from t_info_property where id = " + id;
        return selectProjectDetail(sql, labelType);

    }

    /**
     * plateIds must not be null, because it is iterated directly. Each id becomes an option with a
     * null second argument, and the rest matches the single-plate search.
     */
    @Override
    public ArrayList<ProjectBrief> selectProjectByPlateId(Set<Long> plateIds) {

        StringBuffer sql = new StringBuffer();
        new ArrayList<>();
        CompositeHolder plateFilter = ModelFacade.getRoomSource();

        // 片区
        Set<GenericFilterOption> plateIdsTemp = new HashSet<>();
        // Wraps every id, so an empty input gives an empty option set; what propertyPlateSql does
        // with that decides the plate restriction.
        for (Long  str: plateIds) {
            plateIdsTemp.add(new GenericFilterOption(str,null));
        }

        // 户型
        HashSet<AcreageOption> AcreageOptions = plateFilter.getProjectSet();
        HashSet<RoomUnit> roomUnits = plateFilter.getModeSet();
        HashSet<ModelFilter> modelFilters = plateFilter.getStationSet();
        // 地铁线路
        HashSet<SubwayLine> subwaySets = plateFilter.getBrandSet();
        // 品牌
        HashSet<BrandItem> BrandItems = plateFilter.getFeatureSet();
        // 交房日期
        DeliverTimeItem timeitem = deliverTimeSet(plateFilter.getMarkerSet());
        Date timeValue = null;
        if ( timeitem != null ){
            timeValue = timeitem.getDeliverTime();
        }
        // 交房标准
        String standardValue = deliverStandard(plateFilter.getLayerSet());
        StringBuffer oldSql = new StringBuffer();
        oldSql.append(SQL_PROJECT_BRIEF_COLUMNS);
        oldSql.append(" and b.status = 1 ");
        // 交房时间
        if (!FormatUtils.isEmpty(timeValue)) {
            if (!timeitem.timeName.equals(MyApplication.getAppContext().getString(R.string.filter_delivertime_more))) {
                oldSql.append("  and b.next_trading_time <=  '" + FormatUtils.formatDateTime(timeValue) + "' ");
            } else {
                oldSql.append("  and b.next_trading_time >  '" + FormatUtils.formatDateTime(timeValue) + "' ");
            }
        }
        // 交房标准
        if (!FormatUtils.isEmpty(standardValue)) {
            String qingshuiStr = MyApplication.getAppContext().getString(R.string.filter_deliverstandard_qingshui);
            if (qingshuiStr.equals(standardValue)) {
                oldSql.append(" and b.delivery_standard = '" + qingshuiStr + "' ");
            } else {
                oldSql.append(" and b.delivery_standard != '" + qingshuiStr + "' ");
            }
        }
        sql = oldSql.append(propertyPlateSql(plateIdsTemp , null)).
                append(propertymodelSql(AcreageOptions, roomUnits, modelFilters)).
                append(propertySubwaySql(subwaySets)).
                append(propertyBrandSql(BrandItems));
        propertymodelIdsSql(AcreageOptions, roomUnits, modelFilters);

        // Label type 4 takes the list labels from label_condition.
        return selectProjectList(sql.toString(), 4);
    }


}
