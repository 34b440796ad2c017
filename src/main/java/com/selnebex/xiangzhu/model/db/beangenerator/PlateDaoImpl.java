/*
 * Counts for-sale projects per plate so that each plate can be shown with a total. Both public
 * methods first select plates, either from the passed area ids or from the current filter state
 * held by the room source from ModelFacade, and then run one count query per plate. Every count
 * query applies the same shared filters read from that holder (delivery time, delivery standard,
 * acreage options, room units, model filters, subway lines, brands) plus the one plate id, using
 * inherited SQL fragment helpers. Results are keyed by PlateBean objects.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.PlateBean;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.model.contract.CompositeHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.AcreageOption;
import com.selnebex.xiangzhu.model.filter.BrandItem;
import com.selnebex.xiangzhu.model.filter.DeliverTimeItem;
import com.selnebex.xiangzhu.model.filter.FilterGroup;
import com.selnebex.xiangzhu.model.filter.GenericFilterOption;
import com.selnebex.xiangzhu.model.filter.ModelFilter;
import com.selnebex.xiangzhu.model.filter.RoomUnit;
import com.selnebex.xiangzhu.model.filter.SubwayLine;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlateDaoImpl extends BaseDaoImpl implements PlateDao {

	private static PlateDaoImpl instance;
	
	/**
	 * Returns the shared instance, creating it on the first call, when FormatUtils.isEmpty reports
	 * the field as empty.
	 */
	public static PlateDaoImpl getInstance() {
		if(FormatUtils.isEmpty(instance)){
			instance = new PlateDaoImpl();
		}
		return instance;
	}

	@Override
	public HashMap<PlateBean, Integer> GetProjectCountPlateLevel() {
		// Passing null sends plate selection down the filter-state branch instead of an area list.
		List<PlateBean> plateList = selectPlateListByIds(null);
		HashMap<PlateBean, Integer> map = new HashMap<PlateBean, Integer>();
		for (PlateBean plate : plateList) {
			// One count query runs for each plate, so the cost grows with the number of plates.
			int projectCount = SearchProjectsByCondition(plate.id);
			map.put(plate, projectCount);
		}
		return map;
	}

	/**
	 * 按区域ID获取板块，未传入时使用当前筛选条件
	 */
	private List<PlateBean> selectPlateListByIds(Set<Long> plateIds) {
		// A non-empty set is matched against a.area_id. If the set is empty, the filter's selected
		// plate ids are used, else the filter group's id (the area id). With no filter group, all
		// plates are returned.
		StringBuffer sqlBuf = new StringBuffer();
		// The always-true 1 = 1 lets every later condition begin with and.
		sqlBuf.append(" select a.* from t_info_plate a where 1 = 1 ");

		if (FormatUtils.isSetEmpty(plateIds)) {

			// 在条件集合中获取
			CompositeHolder holder = ModelFacade.getRoomSource();
			FilterGroup filterGroup = holder.getCurrentCondition();
			if (filterGroup != null) {
				HashSet<GenericFilterOption> tempPlateIds = holder.getConditionTags(filterGroup);
				if (!FormatUtils.isSetEmpty(tempPlateIds)) {
					// The selected plate options are turned into an id list, so only exactly those
					// plates are kept.
					sqlBuf.append(" and a.id in ( " + hashsetToString(tempPlateIds) + " ) ");
				} else {
					// When no plates are selected, every plate in the current group's area is
					// kept.
					sqlBuf.append(" and a.area_id in ( " + filterGroup.id + " ) ");
				}
			}

		} else {
			sqlBuf.append(" and a.area_id in ( " + hashsetLongToString(plateIds) + " ) ");
		}

		List<PlateBean> plateList = new ArrayList<PlateBean>();
		DbManager db = DbManager.getInstance();
		Cursor c = db.query(sqlBuf.toString());

		// Only id, area id, name and coordinates are read from each row.
		while (c.moveToNext()) {
			PlateBean plate = new PlateBean();
			plate.id = c.getLong(c.getColumnIndex("id"));
			plate.AreaId = c.getLong(c.getColumnIndex("area_id"));
			plate.name = c.getString(c.getColumnIndex("plate_name"));
			plate.Lat = c.getDouble(c.getColumnIndex("lat"));
			plate.Lon = c.getDouble(c.getColumnIndex("lon"));

			plateList.add(plate);
		}
		c.close();
		return plateList;
	}

	/**
	 * 按区域ID获取板块，并按各区域已选板块进一步限定
	 */
	private List<PlateBean> selectPlateListByAreaIds(Set<Long> areaIds) {

		// With no area ids, only the currently selected plates are kept, or all plates if none are
		// selected. Otherwise each area that has selected plates adds its own AND clause, which
		// limits only the plates of that area.
		StringBuffer sqlBuf = new StringBuffer();
		sqlBuf.append(" select a.* from t_info_plate a where 1 = 1 ");

		CompositeHolder holder = ModelFacade.getRoomSource();
		List<String> args = new ArrayList<String>();

		if (FormatUtils.isSetEmpty(areaIds)) {
			FilterGroup filterGroup = holder.getCurrentCondition();

			HashSet<GenericFilterOption> tempPlateIds = holder.getConditionTags(filterGroup);
			if (!FormatUtils.isSetEmpty(tempPlateIds)) {
				sqlBuf.append(" and a.id in ( " + hashsetToString(tempPlateIds) + " ) ");
			}

		} else {
			sqlBuf.append(" and a.area_id in ( " + hashsetLongToString(areaIds) + " ) ");
			for (Long areaId : areaIds) {
				// A new group carrying only the area id is passed to getConditionTags to fetch the
				// plates selected under that area.
				FilterGroup filterGroup = new FilterGroup();
				filterGroup.id = areaId;

				HashSet<GenericFilterOption> tempPlateIds = holder.getConditionTags(filterGroup);
				if (!FormatUtils.isSetEmpty(tempPlateIds)) {
					// Each clause lets rows of other areas through and limits rows of this area to
					// its selected plates. For example, areas 5 and 7 with plates selected only
					// under 5 give area_id in (5,7) and (area_id != 5 or id in the selected list),
					// which keeps all of area 7. The area id is bound through ?, so args must be
					// added in the same order as the clauses.
					sqlBuf.append(" and ( a.area_id != ? or a.id in ( " + hashsetToString(tempPlateIds) + " ) ) ");
					args.add(areaId.toString());
				}
			}
		}

		List<PlateBean> plateList = new ArrayList<PlateBean>();
		DbManager db = DbManager.getInstance();
		// With no per-area clauses, args is empty and the SQL has no placeholders.
		Cursor c = db.query(sqlBuf.toString(), args.toArray(new String[0]));

		while (c.moveToNext()) {
			PlateBean plate = new PlateBean();
			plate.id = c.getLong(c.getColumnIndex("id"));
			plate.AreaId = c.getLong(c.getColumnIndex("area_id"));
			plate.name = c.getString(c.getColumnIndex("plate_name"));
			plate.Lat = c.getDouble(c.getColumnIndex("lat"));
			plate.Lon = c.getDouble(c.getColumnIndex("lon"));

			plateList.add(plate);
		}
		c.close();
		return plateList;
	}

	/**
	 * 根据板块进行过滤楼盘
	 */
	private int SearchProjectsByCondition(Long plateId) {

		// The filter sets are read from the holder on every call, so each plate count uses the
		// filter state current at that moment.
		CompositeHolder holder = ModelFacade.getRoomSource();

		Set<GenericFilterOption> plates = new HashSet<GenericFilterOption>();
		// The plate is wrapped as a one-element option set so that the shared plate-clause helper
		// can build its condition.
		plates.add(new GenericFilterOption(plateId, null));

		HashSet<AcreageOption> acreageSet = holder.getProjectSet();
		HashSet<RoomUnit> units = holder.getModeSet();
		HashSet<ModelFilter> modelFilterSet = holder.getStationSet();
		HashSet<SubwayLine> subwayLineSet = holder.getBrandSet();
		HashSet<BrandItem> brandsItemSet = holder.getFeatureSet();
		DeliverTimeItem deliverTimeDelivery = deliverTimeSet(holder.getMarkerSet());
		// Delivery time is optional: with no chosen item the date stays null and no time clause is
		// added.
		Date deliverTime = deliverTimeDelivery != null ? deliverTimeDelivery.getDeliverTime() : null;

		String deliverstandard = deliverStandard(holder.getLayerSet());

		StringBuffer sqlProject = new StringBuffer();
		sqlProject.append("select count(b.id) as total from t_info_property b where 1 = 1 ");

		// 默认在售
		sqlProject.append(" and b.status = 1 ");// 楼盘状态

		// 交房
		if (!FormatUtils.isEmpty((Object) deliverTime)) {

			// The option whose label equals the "more" string resource selects projects after the
			// date; every other option selects projects due by that date.
			if (!deliverTimeDelivery.timeName.equals(MyApplication.getInstance().getString(R.string.filter_delivertime_more))) {// 并非后续交房
				sqlProject.append("  and b.next_trading_time <=  '" + FormatUtils.formatDateTime(deliverTime) + "' ");
			} else {
				sqlProject.append("  and b.next_trading_time >  '" + FormatUtils.formatDateTime(deliverTime) + "' ");
			}

		}

		// 交房标准
		if (!FormatUtils.isEmpty((Object) deliverstandard)) {
			String qingshuijiaofang = MyApplication.getInstance().getString(R.string.filter_deliverstandard_qingshui);
			// Matching the qingshui resource string filters for that exact standard; any other
			// non-empty standard selects every standard except that one.
			if (qingshuijiaofang.equals(deliverstandard)) {
				sqlProject.append(" and b.delivery_standard = '" + qingshuijiaofang + "' ");
			} else {
				sqlProject.append(" and b.delivery_standard != '" + qingshuijiaofang + "' ");
			}
		}

		// These fragments follow the base condition and the status condition, so for the SQL to
		// stay valid each must be empty or begin with and.
		sqlProject.append(propertyPlateSql(plates, null));
		sqlProject.append(propertymodelSql(acreageSet, units, modelFilterSet));
		sqlProject.append(propertySubwaySql(subwayLineSet));
		sqlProject.append(propertyBrandSql(brandsItemSet));

		return selectProjectListCount(sqlProject.toString());
	}

	/**
	 * A count query returns one row, so the loop reads total once; if the column is missing, the
	 * result stays 0.
	 */
	private int selectProjectListCount(String strSql) {
		int count = 0;
		DbManager db = DbManager.getInstance();

		Cursor c = db.query(strSql);

		while (c.moveToNext()) {
			if (c.getColumnIndex("total") != -1) {
				count = c.getInt(c.getColumnIndex("total"));
			}
		}
		c.close();

		return count;
	}

	@Override
	public HashMap<PlateBean, Integer> GetProjectCountPlateLevel(Set<Long> areaIds) {

		// Explicit area ids limit plates to those areas and then narrow each area to its selected
		// plates; an empty or null set keeps only the currently selected plates, or all plates if
		// none are selected.
		List<PlateBean> plateList = selectPlateListByAreaIds(areaIds);
		HashMap<PlateBean, Integer> map = new HashMap<PlateBean, Integer>();
		for (PlateBean plate : plateList) {
			int projectCount = SearchProjectsByCondition(plate.id);
			map.put(plate, projectCount);
		}
		return map;
	}

}
