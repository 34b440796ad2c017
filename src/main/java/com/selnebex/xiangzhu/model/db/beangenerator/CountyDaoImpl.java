/*
 * Answers county-level school questions by combining t_info_county rows with school searches from
 * SchoolDaoImpl. GetSchoolCountCountyLevel loads the counties selected in ModelFacade's scenic
 * source, or every county when none are selected. It maps each one to the number of schools
 * SearchSchoolByCountyId returns for it. Both SearchSchoolOfCounty overloads delegate to that same
 * search, and the no-argument one passes a null county id.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.model.bean.CountyBean;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.model.facade.ModelFacade;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CountyDaoImpl extends BaseDaoImpl implements CountyDao{
	private static CountyDaoImpl instance;

	public static CountyDaoImpl getInstance(){
		if(FormatUtils.isEmpty(instance)){
			instance = new CountyDaoImpl();
		}
		return instance;
	}
	/**
	 * Obtained from SchoolDaoImpl.getInstance() when this object is constructed.
	 */
	private SchoolDao dao = SchoolDaoImpl.getInstance();
    @Override
    public HashMap<CountyBean, Integer> GetSchoolCountCountyLevel() {
        List<CountyBean> counties = selectCountyList();
        HashMap<CountyBean, Integer> result = new HashMap<>();
        for (CountyBean countyBean : counties){
            // Each county runs a full school search, and only the size of the returned list is
            // kept.
            result.put(countyBean, dao.SearchSchoolByCountyId(countyBean.id).size());
        }
        return result;
    }

	private List<CountyBean> selectCountyList(){
		// Raw HashSet: hashsetToString reads each element as a FilterOption, so any other element
		// type fails with a ClassCastException while the id list is being built.
		HashSet hashSet = ModelFacade.getScenicSource().getItemSet();

        StringBuffer sql = new StringBuffer();
        sql.append(" select * from t_info_county a where 1 = 1 ");
		// An empty selection leaves the query unrestricted, so every county is returned.
		if(!FormatUtils.isSetEmpty(hashSet)){
			sql.append(" and a.id in ( "+ hashsetToString(hashSet)+" ) ");
		}

		List<CountyBean> counties = new ArrayList<>();
		DbManager db =	DbManager.getInstance();
        Cursor cursor = db.query(sql.toString());
        while (cursor.moveToNext()) {
            CountyBean countyBean = new CountyBean();
            countyBean.id		=	cursor.getLong(cursor.getColumnIndex("id"));
            countyBean.Lat		=	cursor.getDouble(cursor.getColumnIndex("lat"));
            countyBean.Lon		=	cursor.getDouble(cursor.getColumnIndex("lon"));
            countyBean.name		=   cursor.getString(cursor.getColumnIndex("county_name"));
            counties.add(countyBean);
        }
        cursor.close();
        return counties;
	}

    @Override
    public ArrayList<SchoolBrief> SearchSchoolOfCounty(Long countyId) {
        return dao.SearchSchoolByCountyId(countyId);
    }

	@Override
    public ArrayList<SchoolBrief> SearchSchoolOfCounty() {
        return dao.SearchSchoolByCountyId(null);
	}
}
