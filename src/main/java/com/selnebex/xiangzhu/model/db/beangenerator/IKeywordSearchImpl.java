/*
 * Routes name searches and brief lookups to the project and school DAO singletons. Project names
 * and project briefs come straight from the project DAO, with the entrance type passed through.
 * School briefs come from the school DAO and are then each given a project count by a further
 * school DAO call.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectName;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;
import com.selnebex.xiangzhu.model.bean.SchoolName;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Set;

public class IKeywordSearchImpl implements IKeywordSearch {
    private ProjectDao dao = ProjectDaoImpl.getInstance();
    private SchoolDao sDao = SchoolDaoImpl.getInstance();
    private static IKeywordSearchImpl instance;

    public static IKeywordSearchImpl getInstance() {
        if (FormatUtils.isEmpty(instance))
            instance = new IKeywordSearchImpl();
        return instance;
    }

    @Override
    public ArrayList<ProjectName> SearchProjectByName(String Name) {
        return dao.SearchProjectByName(Name);
    }

    @Override
    public ArrayList<SchoolName> SearchSchoolByName(String SchoolName) {
        return sDao.SearchSchoolByName(SchoolName);
    }

    @Override
    public ArrayList<ProjectBrief> GetProjectsBrief(Set<Long> projectIds, int entranceType) {
        // The entrance type is not checked here, so any int reaches the DAO, not just the two
        // declared constants.
        return dao.GetProjectsBrief(projectIds, entranceType);
    }

    @Override
    public ArrayList<SchoolBrief> GetSchoolBrief(Set<Long> projectIds) {
        ArrayList<SchoolBrief> SchoolBriefs = sDao.GetSchoolBrief(projectIds);
        // Null or empty results skip the loop; otherwise HasProject is filled per school, so 10
        // schools cost 10 extra queries on top of the brief query.
        if (!FormatUtils.isListEmpty(SchoolBriefs)) {
            for (SchoolBrief sb : SchoolBriefs)
                sb.HasProject = sDao.schoolProjectNum(sb.Id);
        }
        return SchoolBriefs;
    }

    private IKeywordSearchImpl() {
        super();
    }

}
