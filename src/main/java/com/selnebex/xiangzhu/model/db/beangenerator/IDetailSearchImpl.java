/*
 * Serves detail lookups by delegating each call to the project, school or project-unit DAO
 * singleton captured in fields when the single instance is built. School details go to the school
 * DAO, unit lookups to the unit DAO, and project detail and recommendations to the project DAO.
 * Every argument is passed through unchanged and every result is returned as is, so null handling
 * and limits are decided by the DAOs.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.MiddleSchoolDetail;
import com.selnebex.xiangzhu.model.bean.PrimarySchoolDetail;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.ProjectDetail;
import com.selnebex.xiangzhu.model.bean.UnitDetail;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;

public class IDetailSearchImpl extends BaseDaoImpl implements IDetailSearch {
    private ProjectDao dao = ProjectDaoImpl.getInstance();
    private SchoolDao sDao = SchoolDaoImpl.getInstance();
    private ProjectUnitDao uDao = ProjectUnitDaoImpl.getInstance();

    private static IDetailSearchImpl instance;

    /**
     * Returns the shared instance, creating it only when FormatUtils.isEmpty reports none stored
     * yet.
     */
    public static IDetailSearchImpl getInstance() {
        if (FormatUtils.isEmpty(instance))
            instance = new IDetailSearchImpl();
        return instance;
    }

    @Override
    public PrimarySchoolDetail FetchPrimarySchoolDetail(Long projectId) {
        return sDao.FetchPrimarySchoolDetail(projectId);
    }

    @Override
    public MiddleSchoolDetail FetchMiddleSchoolDetail(Long projectId) {
        return sDao.FetchMiddleSchoolDetail(projectId);
    }

    @Override
    public ArrayList<UnitDetail> FetchUnitDetailsByProjectId(Long projectId, Long unitId) {
        return uDao.FetchUnitDetailsByProjectIdAndUnit(projectId, unitId);
    }

    @Override
    public ArrayList<ProjectBrief> FetchRecommendedProjects(Long projectId, double lat, double lon, int strategy, int limit) {
        // Coordinates, strategy and limit all go to the project DAO untouched; the limit is not
        // checked here.
        return dao.FetchRecommendedProjects(projectId, lat, lon, strategy, limit);
    }

    @Override
    public UnitDetail FetchUnitDetailById(Long unitId) {
        return uDao.FetchUnitDetailById(unitId);
    }

    /**
     * The interface calls the second argument type; here it is forwarded as the strategy argument
     * of selectProjectDetailById.
     */
    @Override
    public ProjectDetail FetchProjectDetail(Long projectId, int strategy) {
        return dao.selectProjectDetailById(projectId, strategy);
    }

    private IDetailSearchImpl() {
        super();
    }

}
