/*
 * Answers education searches from the school, project and county DAOs plus one direct query on the
 * position table. Position-level counts are built here: every position row is read, then each
 * position's schools are fetched and counted, so the work grows with the number of positions.
 * County school lists come from the county DAO and are then enriched school by school with a
 * project count from the school DAO before being returned.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import android.database.Cursor;

import com.selnebex.xiangzhu.model.bean.CountyBean;
import com.selnebex.xiangzhu.model.bean.PositionBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.model.db.sql.DbManager;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IEducationSearchImpl implements IEducationSearch {
    private SchoolDao dao = SchoolDaoImpl.getInstance();
    private ProjectDao pDao = ProjectDaoImpl.getInstance();
    private static IEducationSearchImpl instance;

    public static IEducationSearchImpl getInstance() {
        if (FormatUtils.isEmpty(instance))
            instance = new IEducationSearchImpl();
        return instance;
    }

    @Override
    public HashMap<PositionBean, Integer> GetSchoolCountPositionLevel() {
        List<PositionBean> positionBeans = selectPositionList();
        HashMap<PositionBean, Integer> map = new HashMap<>();
        // One school query per position: with 3 positions this runs the position query plus 3
        // school queries, and each map value is the size of that position's list.
        for (PositionBean positionBean : positionBeans)
            map.put(positionBean, SearchSchool(positionBean.id).size());
        return map;
    }


    /**
     * Reads every row of t_info_position into a PositionBean holding id, name, lat and lon, and
     * closes the cursor once the rows run out.
     */
    private List<PositionBean> selectPositionList() {
        String sql = " select " + "* " + "from "
                + "t_info_position" + " ";
        Cursor cursor = DbManager.getInstance().query(sql);
        List<PositionBean> projects = new ArrayList<>();
        while (cursor.moveToNext()) {
            PositionBean project = new PositionBean();
            project.id = cursor.getLong(cursor.getColumnIndex("id"));
            project.name = cursor.getString(cursor.getColumnIndex("name"));
            project.Lat = cursor.getDouble(cursor.getColumnIndex("lat"));
            project.Lon = cursor.getDouble(cursor.getColumnIndex("lon"));
            projects.add(project);
        }
        cursor.close();
        return projects;
    }

    @Override
    public ArrayList<SchoolBrief> SearchSchool(Long positionId) {
        return dao.SearchSchoolByPositionId(positionId);
    }

    @Override
    public ArrayList<SchoolBrief> SearchSchool() {
        return dao.SearchSchool();
    }

    @Override
    public ArrayList<ProjectBrief> SearchProjectsBySchoolId(Long schoolId) {
        return pDao.SearchProjectsBySchoolId(schoolId);
    }

    @Override
    public HashMap<CountyBean, Integer> GetSchoolCountCountyLevel() {
        return CountyDaoImpl.getInstance().GetSchoolCountCountyLevel();
    }

    @Override
    public ArrayList<SchoolBrief> SearchSchoolOfCounty(Long countyId) {
        ArrayList<SchoolBrief> SchoolBriefs = CountyDaoImpl.getInstance().SearchSchoolOfCounty(countyId);
        // A null or empty list from the county DAO is returned without further queries; otherwise
        // each school's HasProject is set from schoolProjectNum, one query per school, on the same
        // beans that are returned.
        if (!FormatUtils.isListEmpty(SchoolBriefs)) {
            for (SchoolBrief sb : SchoolBriefs) {
                sb.HasProject = dao.schoolProjectNum(sb.Id);
            }
        }
        return SchoolBriefs;
    }


    @Override
    public ArrayList<SchoolBrief> SearchSchoolOfCounty() {
        ArrayList<SchoolBrief> SchoolBriefs = CountyDaoImpl.getInstance().SearchSchoolOfCounty();
        // Same enrichment as the single-county overload, applied to the list the county DAO
        // returns when no county id is given.
        if (!FormatUtils.isListEmpty(SchoolBriefs)) {
            for (SchoolBrief sb : SchoolBriefs) {
                sb.HasProject = dao.schoolProjectNum(sb.Id);
            }
        }
        return SchoolBriefs;
    }

    private IEducationSearchImpl() {
        super();
    }

}
