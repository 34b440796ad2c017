/*
 * Declares the school lookups a data source must supply: school summaries listed overall, by
 * county or position id, or for a set of ids; search by name; a project count per school; school
 * counts keyed by position; and primary or middle school detail for a project id.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.MiddleSchoolDetail;
import com.selnebex.xiangzhu.model.bean.PositionBean;
import com.selnebex.xiangzhu.model.bean.PrimarySchoolDetail;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.model.bean.SchoolName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public interface SchoolDao {
    ArrayList<SchoolBrief> SearchSchool();

    ArrayList<SchoolBrief> SearchSchoolByCountyId(Long countyId);

    ArrayList<SchoolBrief> SearchSchoolByPositionId(Long idCounty);

    ArrayList<SchoolName> SearchSchoolByName(String key);

    int schoolProjectNum(Long schoolId);

    ArrayList<SchoolBrief> GetSchoolBrief(Set<Long> schoolIds);

    HashMap<PositionBean, Integer> GetSchoolCountPositionLevel();

    PrimarySchoolDetail FetchPrimarySchoolDetail(Long projectId);

    MiddleSchoolDetail FetchMiddleSchoolDetail(Long projectId);
}
