/*
 * Declares education searches: school counts grouped by position or by county, school lists for
 * one position, one county or without an id, and the projects linked to a school.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.CountyBean;
import com.selnebex.xiangzhu.model.bean.PositionBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;

import java.util.ArrayList;
import java.util.HashMap;

public interface IEducationSearch{
    HashMap<PositionBean, Integer> GetSchoolCountPositionLevel();
    ArrayList<SchoolBrief> SearchSchool(Long positionId);
    ArrayList<SchoolBrief> SearchSchool();
    ArrayList<ProjectBrief> SearchProjectsBySchoolId(Long schoolId);
    HashMap<CountyBean, Integer> GetSchoolCountCountyLevel();
    ArrayList<SchoolBrief> SearchSchoolOfCounty(Long countyId);
    ArrayList<SchoolBrief> SearchSchoolOfCounty();

}
