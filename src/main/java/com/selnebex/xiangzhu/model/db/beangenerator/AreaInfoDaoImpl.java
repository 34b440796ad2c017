/*
 * Counts properties per area under the filter conditions held by ModelFacade's room source.
 * selectAreaProjectNumByCondition loads the areas to report on. For each area it builds one count
 * query on t_info_property from WHERE fragments supplied by the BaseDaoImpl helpers, then runs it
 * through DbManager. The result maps each AreaBean to its count. The per-area mode, loopline and
 * tag conditions apply only when a single area is loaded.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.AreaBean;
import com.selnebex.xiangzhu.model.contract.CompositeHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.AcreageOption;
import com.selnebex.xiangzhu.model.filter.BrandItem;
import com.selnebex.xiangzhu.model.filter.DeliverStandardItem;
import com.selnebex.xiangzhu.model.filter.DeliverTimeItem;
import com.selnebex.xiangzhu.model.filter.DeliverTimeOption;
import com.selnebex.xiangzhu.model.filter.FilterGroup;
import com.selnebex.xiangzhu.model.filter.GenericFilterOption;
import com.selnebex.xiangzhu.model.filter.ModelFilter;
import com.selnebex.xiangzhu.model.filter.RoomUnit;
import com.selnebex.xiangzhu.model.filter.SubwayLine;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class AreaInfoDaoImpl extends BaseDaoImpl implements AreaInfoDao{
	/**
	 * Created on the first call to getInstance; nothing here resets it, so the same object serves
	 * every later call.
	 */
	private static AreaInfoDaoImpl instance;
	public static AreaInfoDaoImpl getInstance(){
		if(FormatUtils.isEmpty(instance)){
			instance = new AreaInfoDaoImpl();
		}
		return instance;
	}

    @Override
    public HashMap<AreaBean, Integer> selectAreaProjectNumByCondition() {
        List<AreaBean> areas = GetSelectedAreas();
        HashMap<AreaBean, Integer> result = new HashMap<>();
        // With two or more areas, the per-area mode, loopline and tag filters are skipped for
        // every area. With one area they apply, and with none the map stays empty.
        boolean bMultiAreas = areas.size() > 1;
        for (AreaBean area : areas){
            result.put(area, SearchProjectsByConditionByAreaId(area.id, bMultiAreas));
        }

        return result;
    }

    /**
     * With no filter group, every area is returned; otherwise only the area whose id equals
     * filterGroup.id ("==" is equality in SQLite). That id must be non-null in that case.
     */
    private List<AreaBean> GetSelectedAreas(){
        // The 1 = 1 clause lets the optional area condition always begin with " and ".
        StringBuffer sql = new StringBuffer();
        sql.append(" select a.* from t_info_area a where  1 = 1 ");

        FilterGroup filterGroup = ModelFacade.getRoomSource().getCurrentCondition();
        if(!FormatUtils.isEmpty(filterGroup)){
            sql.append(" and a.id == " + filterGroup.id.toString());
        }

        List<AreaBean> areas = new ArrayList<>();
        // The reads below assume t_info_area has id, area_name, lat and lon columns, because
        // getColumnIndex returns -1 for a missing column.
        Cursor cursor = DbManager.getInstance().query(sql.toString());
        while (cursor.moveToNext()){
            AreaBean areaBean = new AreaBean();
            areaBean.id		=	cursor.getLong(cursor.getColumnIndex("id"));
            areaBean.name	=	cursor.getString(cursor.getColumnIndex("area_name"));
            areaBean.Lat	=	cursor.getDouble(cursor.getColumnIndex("lat"));
            areaBean.Lon	=	cursor.getDouble(cursor.getColumnIndex("lon"));

            areas.add(areaBean);
        }
        cursor.close();
        return areas;
    }

    /**
     * Builds and runs the count query for one area. A non-null areaId always reaches
     * propertyPlateSql, so b.area_id is restricted through t_info_plate rows whose area_id equals
     * it.
     */
    private int SearchProjectsByConditionByAreaId(Long areaId, boolean mutiArea) {
        CompositeHolder conditionHolder = ModelFacade.getRoomSource();

        // -1 means no mode. It stays -1 when mutiArea is true, so the loopline clause near the end
        // is never added in that case.
        int searchMode = -1;
        HashSet<DeliverTimeOption> looplineList = null;
        HashSet<GenericFilterOption> tagList = null;
        if(!mutiArea) {
            FilterGroup filterGroup = new FilterGroup();
            filterGroup.id = areaId;
            // The mode is looked up with a throwaway FilterGroup that carries only the area id.
            // Mode 1 loads loopline options and mode 0 loads tags. Any other value leaves both
            // null, and their clauses come out empty.
            searchMode = conditionHolder.getConditionMode(filterGroup);
            if (searchMode == 1) {
                looplineList = conditionHolder.getConditionOptions(filterGroup);
            } else if (searchMode == 0) {
                tagList = conditionHolder.getConditionTags(filterGroup);
            }
        }

        // Each of these sets feeds one helper further down: acreage, room units and prices go to
        // propertymodelSql, subway lines to propertySubwaySql, and brands to propertyBrandSql.
        HashSet<AcreageOption> acreageList = conditionHolder.getProjectSet();
        HashSet<RoomUnit> roomuntList = conditionHolder.getModeSet();
        HashSet<ModelFilter> priceList = conditionHolder.getStationSet();
        HashSet<SubwayLine> subwayList = conditionHolder.getBrandSet();
        HashSet<BrandItem> brandItemList = conditionHolder.getFeatureSet();

        HashSet<DeliverTimeItem> deliverTimeSet = conditionHolder.getMarkerSet();
        // Only one delivery time item is used: the first element the HashSet iterator yields,
        // which is not defined when several are selected. deliverTime stays null when the set is
        // empty.
        DeliverTimeItem deliverTimeItem = deliverTimeSet(deliverTimeSet);
        Date deliverTime = null;
        if(deliverTimeItem!=null){
            deliverTime = deliverTimeItem.getDeliverTime();
        }

        HashSet<DeliverStandardItem> deliverStandardSet = conditionHolder.getLayerSet();
        // Likewise only one delivery standard name is taken, or null for an empty set.
        String standard = deliverStandard(deliverStandardSet);


        StringBuffer sql = new StringBuffer();
        // status = 1 is part of every count, so properties with any other status value are never
        // counted.
        sql.append("select count(b.id) as total from t_info_property b where 1 = 1 ");
        sql.append(" and b.status = 1 ");

        // A non-null deliverTime implies deliverTimeItem is non-null, so reading timeName below is
        // covered by this check.
        if(!FormatUtils.isEmpty(deliverTime)){
            // The item whose name equals the filter_delivertime_more string counts properties
            // whose next_trading_time is after the cut-off. Every other item counts those at or
            // before it. The cut-off is inserted as quoted text from FormatUtils.formatDateTime,
            // so it orders correctly only against column values stored in that same format.
            if(!deliverTimeItem.timeName.equals(MyApplication.getInstance().getString(R.string.filter_delivertime_more))){
                sql.append("  and b.next_trading_time <=  '" + FormatUtils.formatDateTime(deliverTime) + "' ");
            }else{
                sql.append("  and b.next_trading_time >  '" + FormatUtils.formatDateTime(deliverTime) + "' ");
            }
        }

        if(!FormatUtils.isEmpty((Object) standard)){
            // A standard equal to the filter_deliverstandard_qingshui string keeps only rows with
            // that delivery_standard. Any other selected name keeps every row whose
            // delivery_standard differs from that string, not rows equal to the selected name.
            if(MyApplication.getInstance().getString(R.string.filter_deliverstandard_qingshui).equals(standard)){
                sql.append(" and b.delivery_standard = '"+MyApplication.getInstance().getString(R.string.filter_deliverstandard_qingshui)+"' ");
            }else{
                sql.append(" and b.delivery_standard != '"+MyApplication.getInstance().getString(R.string.filter_deliverstandard_qingshui)+"' ");
            }
        }

        //plateList
        sql.append(propertyPlateSql(tagList, areaId));

        //looplineList
        if(searchMode == 1){
            // propertyLooplineSql returns an empty string for an empty set, so a mode-1 area with
            // no options adds nothing.
            sql.append(propertyLooplineSql(looplineList));
        }

        //房型 面积 总价
        sql.append(propertymodelSql(acreageList, roomuntList, priceList));

        //subwayList
        sql.append(propertySubwaySql(subwayList));

        //brandItemList
        sql.append(propertyBrandSql(brandItemList));

        // The fragments are all joined with "and", so their append order does not change which
        // rows are counted.
        return selectProjectListCount(sql.toString());
    }


    /**
     * Reads the total column of a count query. count(...) yields a single row, so the loop runs
     * once. Returns 0 if there is no row or no total column.
     */
    private int selectProjectListCount(String sql) {
        Cursor cursor = DbManager.getInstance().query(sql);
        int Estates		= 0;
        while (cursor.moveToNext()) {
            if(cursor.getColumnIndex("total") != -1){
                Estates=	cursor.getInt(cursor.getColumnIndex("total"));
            }
        }
        cursor.close();
        return Estates;
    }

}
