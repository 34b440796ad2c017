/*
 * Declares keyword searches by project or school name and brief lookups for sets of ids; the
 * entrance type constants tell GetProjectsBrief which entry point is asking.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.model.bean.SchoolName;

import java.util.ArrayList;
import java.util.Set;

public interface IKeywordSearch {
    int ENTRANCE_TYPE_PRICE = 1;//自选均价
    int ENTRANCE_TYPE_CONDITION = 4;//筛选，收藏
    ArrayList<ProjectName> SearchProjectByName(String Name);

    ArrayList<SchoolName> SearchSchoolByName(String SchoolName);

    ArrayList<ProjectBrief> GetProjectsBrief(Set<Long> projectIds, int entranceType);

    ArrayList<SchoolBrief> GetSchoolBrief(Set<Long> projectIds);
}
