/*
 * Builds a list of primary or middle schools that have linked property projects, each carrying its
 * nearby projects. Both methods follow one flow: a where fragment built from the direction and
 * nature codes below is applied to three queries. The first loads the schools into a map by id,
 * the second attaches project links with status 1 in ascending distance, and the third fills in
 * project names from t_info_property. The returned list takes the map's iteration order.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.model.bean.SchoolEstateBean;
import com.selnebex.xiangzhu.model.bean.SchoolEstateProjectBean;
import com.selnebex.xiangzhu.model.db.sql.DbManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class SchoolEstateReader {

	/**
	 * Direction codes compared with a.direction_type; POSITION_ALL adds no direction filter.
	 */
	public static int POSITION_ALL = 0;
	public static int POSITION_EAST = 1;
	public static int POSITION_WEST = 2;
	public static int POSITION_SOUTH = 3;
	public static int POSITION_NORTH = 4;
	public static int POSITION_CENTER = 5;

	/**
	 * Nature codes compared with a.nature; SCHOOL_NATURE_ALL adds no nature filter.
	 */
	public static int SCHOOL_NATURE_ALL = 0;
	public static int SCHOOL_NATURE_PUBLIC = 4;
	public static int SCHOOL_NATURE_PRIVATE = 3;

	private static SchoolEstateReader instance = new SchoolEstateReader();

	public static SchoolEstateReader GetInstance() {
		return instance;
	}

	private DbManager db = DbManager.getInstance();
	private FileInfoDao imgDao = FileInfoDaoImpl.getInstance();

	public SchoolEstateReader() {
	}

	/**
	 * Example: position 1 and nature 4 give the fragment " and a.direction_type=1  and a.nature =
	 * 4 ". It is appended to all three queries, so schools, links and names are narrowed by the
	 * same filter.
	 */
	public ArrayList<SchoolEstateBean> GetPrimarySchools(int position, int natrue) {
		String formatDistance = MyApplication.getAppContext().getString(R.string.school_project_distance);
		String whereString = "";
		
		if (position != POSITION_ALL) {
			whereString = String.format(" and a.direction_type=%d ", position);
		}
		
		if (natrue != SCHOOL_NATURE_ALL) {
			whereString = String.format("%s and a.nature = %d ", whereString, natrue);
		}
		
		HashMap<Long, SchoolEstateBean> dic = new HashMap<Long, SchoolEstateBean>();
		// Only schools that appear in the link table are loaded, so a school without any project
		// is left out.
		String sql = String.format(
				"select a.id, a.school_name_short, a.school_addr, a.nature from t_info_primaryschool as a where a.id in ( select distinct primaryschool_id from t_property_primaryschool ) %s",
				whereString);

		Cursor cursor = db.query(sql);
		while (cursor.moveToNext()) {
			SchoolEstateBean bean = new SchoolEstateBean();
			bean.SchoolId = cursor.getLong(cursor.getColumnIndex("id"));
			bean.SchoolAddress = cursor.getString(cursor.getColumnIndex("school_addr"));
			bean.SchoolName = cursor.getString(cursor.getColumnIndex("school_name_short"));
			bean.SchoolType = cursor.getLong(cursor.getColumnIndex("nature"));
			bean.Projects = new ArrayList<SchoolEstateProjectBean>();

			dic.put(bean.SchoolId, bean);
		}

		cursor.close();

		// One picture per school, looked up after the cursor is closed.
		for (SchoolEstateBean var : dic.values()) {
			var.SchoolPicUrl = imgDao.selectImgOne(var.SchoolId + "", null);
		}

		HashMap<Long, String> infoProject = new HashMap<Long, String>();

		HashSet<Long> propertyIds = new HashSet<Long>();
		// Ordering by distance makes each school's Projects list nearest-first, because rows are
		// appended in cursor order; rows whose status is not 1 are skipped.
		String sql1 = String.format(
				"select property_id, primaryschool_id, distance, status from t_property_primaryschool, t_info_property as b where primaryschool_id in ( select a.id from t_info_primaryschool as a where 1=1 %s ) and b.id = property_id order by distance",
				whereString);
		cursor = db.query(sql1);
		while (cursor.moveToNext()) {
			if (cursor.getInt(cursor.getColumnIndex("status")) == 1) {
				SchoolEstateBean school = dic.get(cursor.getLong(cursor.getColumnIndex("primaryschool_id")));
				SchoolEstateProjectBean bean = new SchoolEstateProjectBean();

				bean.ProjectId = cursor.getLong(cursor.getColumnIndex("property_id"));
				// The distance is inserted as an integer into the school_project_distance format
				// resource.
				bean.Distance = String.format(formatDistance, cursor.getInt(cursor.getColumnIndex("distance")));

				school.Projects.add(bean);

				propertyIds.add(bean.ProjectId);
			}
		}
		cursor.close();

		// Names for all linked properties with status 1 come from this single query; a project
		// whose id is not found keeps a null ProjectName.
		String sql2 = String.format(
				"select id, status, property_name from t_info_property where id in ( select distinct property_id from t_property_primaryschool where primaryschool_id in ( select a.id from t_info_primaryschool as a where 1=1 %s ) ) and status = 1",
				whereString);
		cursor = db.query(sql2);
		while (cursor.moveToNext()) {
			infoProject.put(cursor.getLong(cursor.getColumnIndex("id")),
					cursor.getString(cursor.getColumnIndex("property_name")));
		}

		cursor.close();

		for (SchoolEstateBean var : dic.values()) {
			for (SchoolEstateProjectBean pro : var.Projects) {
				pro.ProjectName = infoProject.get(pro.ProjectId);
			}
		}

		// Schools come out in HashMap iteration order, not sorted.
		return new ArrayList<SchoolEstateBean>(dic.values());
	}

	/**
	 * Same flow as GetPrimarySchools, over t_info_middleschool and t_property_middleschool and
	 * keyed by middleschool_id.
	 */
	public ArrayList<SchoolEstateBean> GetMiddleSchools(int position, int natrue) {
		String formatDistance = MyApplication.getAppContext().getString(R.string.school_project_distance);
		String whereString = "";
		
		if (position != POSITION_ALL) {
			whereString = String.format(" and a.direction_type=%d ", position);
		}
		
		if (natrue != SCHOOL_NATURE_ALL) {
			whereString = String.format("%s and a.nature = %d ", whereString, natrue);
		}
		
		HashMap<Long, SchoolEstateBean> dic = new HashMap<Long, SchoolEstateBean>();

		String sql = String.format(
				"select a.id, a.school_name_short, a.school_addr, a.nature from t_info_middleschool as a where a.id in ( select distinct middleschool_id from t_property_middleschool ) %s",
				whereString);

		Cursor cursor = db.query(sql);
		while (cursor.moveToNext()) {
			SchoolEstateBean bean = new SchoolEstateBean();
			bean.SchoolId = cursor.getLong(cursor.getColumnIndex("id"));
			bean.SchoolAddress = cursor.getString(cursor.getColumnIndex("school_addr"));
			bean.SchoolName = cursor.getString(cursor.getColumnIndex("school_name_short"));
			bean.SchoolType = cursor.getLong(cursor.getColumnIndex("nature"));
			bean.Projects = new ArrayList<SchoolEstateProjectBean>();

			dic.put(bean.SchoolId, bean);
		}

		cursor.close();

		for (SchoolEstateBean var : dic.values()) {
			var.SchoolPicUrl = imgDao.selectImgOne(var.SchoolId + "", null);
		}

		HashMap<Long, String> infoProject = new HashMap<Long, String>();

		HashSet<Long> propertyIds = new HashSet<Long>();
		String sql1 = String.format(
				"select property_id, middleschool_id, distance, status from t_property_middleschool, t_info_property as b where middleschool_id in ( select a.id from t_info_middleschool as a where 1=1 %s ) and b.id = property_id order by distance",
				whereString);
		cursor = db.query(sql1);
		while (cursor.moveToNext()) {
			if (cursor.getInt(cursor.getColumnIndex("status")) == 1) {
				SchoolEstateBean school = dic.get(cursor.getLong(cursor.getColumnIndex("middleschool_id")));
				SchoolEstateProjectBean bean = new SchoolEstateProjectBean();

				bean.ProjectId = cursor.getLong(cursor.getColumnIndex("property_id"));
				bean.Distance = String.format(formatDistance, cursor.getInt(cursor.getColumnIndex("distance")));

				school.Projects.add(bean);

				propertyIds.add(bean.ProjectId);
			}
		}
		cursor.close();

		String sql2 = String.format(
				"select id, property_name from t_info_property where id in ( select distinct property_id from t_property_middleschool where middleschool_id in ( select a.id from t_info_middleschool as a where 1=1 %s ) ) and status = 1",
				whereString);
		cursor = db.query(sql2);
		while (cursor.moveToNext()) {
			infoProject.put(cursor.getLong(cursor.getColumnIndex("id")),
					cursor.getString(cursor.getColumnIndex("property_name")));
		}

		cursor.close();

		for (SchoolEstateBean var : dic.values()) {
			for (SchoolEstateProjectBean pro : var.Projects) {
				pro.ProjectName = infoProject.get(pro.ProjectId);
			}
		}

		return new ArrayList<SchoolEstateBean>(dic.values());
	}
}
