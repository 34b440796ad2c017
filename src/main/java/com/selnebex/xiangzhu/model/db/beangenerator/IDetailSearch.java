/*
 * Declares the detail lookups around one project: its primary and middle school details, its units
 * optionally narrowed by a unit id, a single unit, the project detail for a given type, and a
 * capped list of recommended projects chosen by a strategy around a coordinate.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.MiddleSchoolDetail;
import com.selnebex.xiangzhu.model.bean.PrimarySchoolDetail;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectDetail;
import com.selnebex.xiangzhu.model.bean.UnitDetail;

import java.util.ArrayList;

public interface IDetailSearch {
    PrimarySchoolDetail FetchPrimarySchoolDetail(Long projectId);

    MiddleSchoolDetail FetchMiddleSchoolDetail(Long projectId);

    ArrayList<UnitDetail> FetchUnitDetailsByProjectId(Long projectId, Long unitId);

    ArrayList<ProjectBrief> FetchRecommendedProjects(Long projectId, double lat, double lon, int strategy, int limit);

    UnitDetail FetchUnitDetailById(Long unitId);

    ProjectDetail FetchProjectDetail(Long projectId, int type);
}
