/*
 * Builds SQLite queries over the school tables and maps the resulting rows into school beans. The
 * three filtered searches read the county, nature, level and price selections from the
 * SchoolHolder returned by ModelFacade.getScenicSource. They append one clause for each non-empty
 * set to a "where 1 = 1" base and pass the finished text to selectSchoolList. Price filtering
 * needs a second query first: the selected price ids are resolved to min/max pairs, which then
 * become an OR of inclusive enter_price ranges. Detail lookups also fetch one picture through the
 * FileInfoDao.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.MiddleSchoolDetail;
import com.selnebex.xiangzhu.model.bean.PositionBean;
import com.selnebex.xiangzhu.model.bean.PrimarySchoolDetail;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.model.bean.SchoolName;
import com.selnebex.xiangzhu.model.contract.SchoolHolder;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.filter.CountyItem;
import com.selnebex.xiangzhu.model.filter.PositionOption;
import com.selnebex.xiangzhu.model.filter.PriceRangeItem;
import com.selnebex.xiangzhu.model.filter.SchoolLevelOption;
import com.selnebex.xiangzhu.model.filter.SchoolNatureOption;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SchoolDaoImpl extends BaseDaoImpl implements SchoolDao {

	/**
	 * Shared database access used by every query here; each method opens a cursor through it and
	 * closes it before returning.
	 */
	private DbManager db = DbManager.getInstance();
	/**
	 * Supplies the single picture attached to a school detail, looked up by the school id turned
	 * into a string.
	 */
	private FileInfoDao imgDao = FileInfoDaoImpl.getInstance();

	private static SchoolDaoImpl instance = null;

	/**
	 * Creates the one instance on the first call where FormatUtils.isEmpty reports none exists,
	 * then hands back that same object; the private constructor keeps other code from making more.
	 */
	public static SchoolDaoImpl getInstance() {
		if (FormatUtils.isEmpty(instance)) {
			instance = new SchoolDaoImpl();
		}
		return instance;
	}

	private SchoolDaoImpl() {
	}

	/**
	 * Lists primary schools that match the current filter selection. The getters pair up by use:
	 * getItemSet feeds the county clause, getDistrictSet the nature clause, getRouteSet the level
	 * clause and getTypeSet the price clause. An empty set adds no clause, so with nothing
	 * selected every row of t_info_primaryschool is returned.
	 */
	@Override
	public ArrayList<SchoolBrief> SearchSchool() {
		SchoolHolder holder = ModelFacade.getScenicSource();
		Set<CountyItem> counties = holder.getItemSet();
		Set<SchoolNatureOption> natures = holder.getDistrictSet();
		Set<SchoolLevelOption> levels = holder.getRouteSet();
		Set<PriceRangeItem> prices = holder.getTypeSet();
		StringBuffer sb = new StringBuffer();
		// The always-true "1 = 1" lets each later clause start with " and " whether or not any
		// clause came before it.
		sb.append(" select * from t_info_primaryschool  a where 1 = 1 ");
		sb.append(getLevelSql(levels));
		sb.append(getNatureSql(natures));
		sb.append(getCountySql(counties));
		sb.append(getSchoolCostSql(getSchoolCostList(prices)));
		return selectSchoolList(sb.toString());
	}

	/**
	 * Each filter clause is an IN list over what the inherited hashsetToString renders from the
	 * set; an empty set yields the empty string, leaving that column unrestricted.
	 */
	private String getLevelSql(Set<SchoolLevelOption> levels) {
		return FormatUtils.isSetEmpty(levels) ? "" : " and a.`level` in ( " + hashsetToString(levels) + " )";
	}

	private String getNatureSql(Set<SchoolNatureOption> natures) {
		return FormatUtils.isSetEmpty(natures) ? "" : " and a.nature in ( " + hashsetToString(natures) + " )";
	}

	private String getCountySql(Set<CountyItem> counties) {
		return FormatUtils.isSetEmpty(counties) ? "" : " and a.county_id in ( " + hashsetToString(counties) + " )";
	}

	private String getPositionSql(Set<PositionOption> positions) {
		return FormatUtils.isSetEmpty(positions) ? "" : " and a.direction_type in ( " + hashsetToString(positions) + " )";
	}

	/**
	 * Resolves the selected price-range ids to their min and max bounds by reading
	 * t_info_price_school. Returns null, not an empty list, when no price is selected; an id with
	 * no matching row is simply absent from the list.
	 */
	private List<PriceRangeItem> getSchoolCostList(Set<PriceRangeItem> prices) {
		List<PriceRangeItem> list = null;
		if (!FormatUtils.isSetEmpty(prices)) {
			StringBuffer sb = new StringBuffer();
			sb.append("select * from  t_info_price_school where 1 = 1 ");
			sb.append(" and id in ( " + hashsetToString(prices) + " ) ");
			list = new ArrayList<PriceRangeItem>();
			Cursor cursor = db.query(sb.toString());
			while (cursor.moveToNext()) {
				PriceRangeItem item = new PriceRangeItem();
				item.id = cursor.getLong(cursor.getColumnIndex("id"));
				item.max = cursor.getInt(cursor.getColumnIndex("max"));
				item.min = cursor.getInt(cursor.getColumnIndex("min"));
				list.add(item);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Joins the ranges into one parenthesised OR of inclusive bounds. For min 0/max 100 and min
	 * 200/max 300 the result is " and ( ( a.enter_price >= 0 and a.enter_price <= 100 ) or (
	 * a.enter_price >= 200 and a.enter_price <= 300 ) ) ", so a school matches if its price falls
	 * in any selected range.
	 */
	private String getSchoolCostSql(List<PriceRangeItem> list) {
		String result = "";
		if (!FormatUtils.isListEmpty(list)) {
			StringBuffer sb = new StringBuffer();
			sb.append(" and ( ");
			for (int i = 0; i < list.size(); i++) {
				sb.append(" (  a.enter_price >= " + list.get(i).min + " and a.enter_price <= " + list.get(i).max + " ) ");
				// The closing parenthesis goes after the last range only; with a single range no
				// "or" is written.
				if (i == list.size() - 1) {
					sb.append(" ) ");
				} else {
					sb.append(" or ");
				}
			}
			result = sb.toString();
		}
		return result;
	}

	// positionId is not part of the query; the current filter selection is used instead
	@Override
	public ArrayList<SchoolBrief> SearchSchoolByPositionId(Long positionId) {
		ArrayList<SchoolBrief> list = new ArrayList<SchoolBrief>();
		SchoolHolder holder = ModelFacade.getScenicSource();
		Set<CountyItem> counties = holder.getItemSet();
		Set<SchoolNatureOption> natures = holder.getDistrictSet();
		Set<SchoolLevelOption> levels = holder.getRouteSet();
		Set<PriceRangeItem> prices = holder.getTypeSet();
		StringBuffer sb = new StringBuffer();
		sb.append(" select * from t_info_primaryschool  a where 1 = 1 ");
		sb.append(getLevelSql(levels));
		sb.append(getNatureSql(natures));
		sb.append(getCountySql(counties));
		sb.append(getSchoolCostSql(getSchoolCostList(prices)));
		return selectSchoolList(sb.toString());
	}

	/**
	 * Maps the id, county_id, school_name, lon and lat of each row into a SchoolBrief, so any
	 * query passed here must select those columns. No rows gives an empty list, never null.
	 */
	private ArrayList<SchoolBrief> selectSchoolList(String sql) {
		Cursor cursor = db.query(sql);
		ArrayList<SchoolBrief> list = new ArrayList<SchoolBrief>();
		while (cursor.moveToNext()) {
			SchoolBrief school = new SchoolBrief();
			school.Id = cursor.getLong(cursor.getColumnIndex("id"));
			school.CountyId = cursor.getLong(cursor.getColumnIndex("county_id"));
			school.Name = cursor.getString(cursor.getColumnIndex("school_name"));
			school.Lon = cursor.getDouble(cursor.getColumnIndex("lon"));
			school.Lat = cursor.getDouble(cursor.getColumnIndex("lat"));
			list.add(school);
		}
		cursor.close();
		return list;
	}

	/**
	 * 查询小学的信息
	 */
	@Override
	public PrimarySchoolDetail FetchPrimarySchoolDetail(Long schoolId) {
		// A missing id returns this blank detail. A valid id with no matching row gets null from
		// the helper instead, so callers can receive either.
		PrimarySchoolDetail detail = new PrimarySchoolDetail();
		if (!FormatUtils.isEmpty(schoolId)) {
			String sql = " select * from t_info_primaryschool where id = " + schoolId;
			detail = selectPrimarySchoolDetailById(sql);
		}
		return detail;
	}

	
	/**
	 * 中学
	 */
	@Override
	public MiddleSchoolDetail FetchMiddleSchoolDetail(Long schoolId) {
		MiddleSchoolDetail detail = new MiddleSchoolDetail();
		if (!FormatUtils.isEmpty(schoolId)) {
			String sql = " select * from t_info_middleschool where id = " + schoolId;
			detail = selectMiddleSchoolDetailById(sql);
		}
		return detail;
	}

	/**
	 * Only the first row is read, so an id query gives at most one school. The picture lookup runs
	 * after the cursor is closed and only when a row was found; with no row the method returns
	 * null.
	 */
	private MiddleSchoolDetail selectMiddleSchoolDetailById(String sql) {
		MiddleSchoolDetail school = null;
		Cursor cursor = db.query(sql);
		if (cursor.moveToNext()) {
			school = new MiddleSchoolDetail();
			school.Id = cursor.getLong(cursor.getColumnIndex("id"));
			school.Name = cursor.getString(cursor.getColumnIndex("school_name"));
			school.PhoneNumber = cursor.getString(cursor.getColumnIndex("phone"));
			school.Address = cursor.getString(cursor.getColumnIndex("school_addr"));
			school.SchoolType = cursor.getInt(cursor.getColumnIndex("nature"));
			school.EntranceWay = cursor.getString(cursor.getColumnIndex("rise_way"));
			school.TeachingLevel = cursor.getString(cursor.getColumnIndex("teacher_power"));
			school.SchoolFeature = cursor.getString(cursor.getColumnIndex("school_special"));
			school.ClassSetting = cursor.getString(cursor.getColumnIndex("class_setting"));
			// The cost text is the stored price description followed by the localized unit from
			// the school_cost_unit resource.
			school.Cost = cursor.getString(cursor.getColumnIndex("enter_price_desc")) + MyApplication.getAppContext().getString(R.string.school_cost_unit);
			school.Lat = cursor.getDouble(cursor.getColumnIndex("lat"));
			school.Lon = cursor.getDouble(cursor.getColumnIndex("lon"));
		}
		cursor.close();
		if (!FormatUtils.isEmpty(school)) {
			school.picUrl = imgDao.selectImgOne(school.Id + "", null);
		}
		return school;
	}

	/**
	 * Same mapping as the middle-school reader, but over t_info_primaryschool, reading its
	 * planning_aire and zdlp columns instead of rise_way.
	 */
	private PrimarySchoolDetail selectPrimarySchoolDetailById(String sql) {
		PrimarySchoolDetail school = null;
		Cursor cursor = db.query(sql);
		if (cursor.moveToNext()) {
			school = new PrimarySchoolDetail();
			school.Id = cursor.getLong(cursor.getColumnIndex("id"));
			school.Name = cursor.getString(cursor.getColumnIndex("school_name"));
			school.PhoneNumber = cursor.getString(cursor.getColumnIndex("phone"));
			school.Address = cursor.getString(cursor.getColumnIndex("school_addr"));
			school.PlanedArea = cursor.getString(cursor.getColumnIndex("planning_aire"));
			school.MiddleSchools = cursor.getString(cursor.getColumnIndex("zdlp"));
			school.SchoolType = cursor.getInt(cursor.getColumnIndex("nature"));
			school.TeachingLevel = cursor.getString(cursor.getColumnIndex("teacher_power"));
			school.SchoolFeature = cursor.getString(cursor.getColumnIndex("school_special"));
			school.ClassSetting = cursor.getString(cursor.getColumnIndex("class_setting"));
			school.Cost = cursor.getString(cursor.getColumnIndex("enter_price_desc")) + MyApplication.getAppContext().getString(R.string.school_cost_unit);
			school.Lat = cursor.getDouble(cursor.getColumnIndex("lat"));
			school.Lon = cursor.getDouble(cursor.getColumnIndex("lon"));
		}
		cursor.close();
		if (!FormatUtils.isEmpty(school)) {
			school.picUrl = imgDao.selectImgOne(school.Id + "", null);
		}
		return school;
	}

	@Override
	public HashMap<PositionBean, Integer> GetSchoolCountPositionLevel() {
		return null;
	}

	@Override
	public ArrayList<SchoolName> SearchSchoolByName(String name) {
		String sql = "";
		StringBuffer sb = new StringBuffer();
		sql = "  select a.id,a.school_name from t_info_primaryschool a where 1 = 1 ";
		sb.append(sql);
		if (!FormatUtils.isEmpty((Object) name)) {
			// Single quotes are doubled so the name stays inside one SQL string literal. The % on
			// both sides matches the name anywhere in school_name, and a % or _ in the input also
			// acts as a wildcard. An empty name lists every primary school.
			sb.append(" and a.school_name like '%" + name.replace("'", "''") + "%' ");
		}
		Cursor cursor = db.query(sb.toString());
		ArrayList<SchoolName> list = new ArrayList<SchoolName>();
		while (cursor.moveToNext()) {
			SchoolName info = new SchoolName();
			info.Id = cursor.getLong(cursor.getColumnIndex("id"));
			info.Name = cursor.getString(cursor.getColumnIndex("school_name"));
			list.add(info);
		}
		cursor.close();
		return list;
	}

	@Override
	public ArrayList<SchoolBrief> GetSchoolBrief(Set<Long> ids) {
		String sql = "";
		StringBuffer sb = new StringBuffer();
		sql = "  select a.* from t_info_primaryschool a where 1 = 1 ";
		sb.append(sql);
		// With no ids the id clause is left out and every primary school is returned.
		if (!FormatUtils.isSetEmpty(ids)) {
			sb.append(" and a.id in ( " + hashsetLongToString(ids) + " ) ");
		}
		return selectSchoolList(sb.toString());
	}

	@Override
	public ArrayList<SchoolBrief> SearchSchoolByCountyId(Long CountyId) {

		ArrayList<SchoolBrief> list = new ArrayList<SchoolBrief>();
		SchoolHolder holder = ModelFacade.getScenicSource();
		Set<CountyItem> counties = null;
		// A given county id replaces the user's county selection with that one county. The nature,
		// level and price filters still come from the holder.
		if (FormatUtils.isEmpty(CountyId)) {
			counties = holder.getItemSet();
		} else {
			counties = new HashSet<CountyItem>();
			counties.add(new CountyItem(CountyId, ""));
		}
		Set<SchoolNatureOption> natures = holder.getDistrictSet();
		Set<SchoolLevelOption> levels = holder.getRouteSet();
		Set<PriceRangeItem> prices = holder.getTypeSet();
		StringBuffer sb = new StringBuffer();
		sb.append(" select * from t_info_primaryschool  a where 1 = 1 ");
		sb.append(getLevelSql(levels));
		sb.append(getNatureSql(natures));
		sb.append(getCountySql(counties));
		sb.append(getSchoolCostSql(getSchoolCostList(prices)));
		return selectSchoolList(sb.toString());
	}

	@Override
	public int schoolProjectNum(Long schoolId) {
		int number = 0;
		// Counts the property links of one primary school. The count query yields a single row, so
		// number ends as that count, and it stays 0 if no row is read.
		String sql = " select count(a.id) as total from t_property_primaryschool a where primaryschool_id = " + schoolId;
		Cursor cursor = db.query(sql);
		while (cursor.moveToNext()) {
			number = cursor.getInt(cursor.getColumnIndex("total"));
		}
		cursor.close();

		return number;

	}

}
