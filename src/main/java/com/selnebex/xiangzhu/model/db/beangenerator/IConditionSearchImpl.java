/*
 * Implements condition search by forwarding each call unchanged to one of three DAO singletons
 * held in fields. Area-level counts go to the area DAO, plate-level counts to the plate DAO, and
 * project lists to the project DAO. No filtering, caching or conversion happens here, so callers
 * get exactly what the DAO returns, including null or empty collections.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.AreaBean;
import com.selnebex.xiangzhu.model.bean.PlateBean;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class IConditionSearchImpl extends BaseDaoImpl implements IConditionSearch {
    private AreaInfoDao dao = AreaInfoDaoImpl.getInstance();
    private ProjectDao pDao = ProjectDaoImpl.getInstance();
    private PlateDao plateDo = PlateDaoImpl.getInstance();
    private static IConditionSearchImpl instance;

    /**
     * Creates the single instance lazily when FormatUtils.isEmpty reports the field empty, so the
     * first call builds it and later calls get the same object with the same DAO references.
     */
    public static IConditionSearchImpl getInstance() {
        if (FormatUtils.isEmpty(instance))
            instance = new IConditionSearchImpl();
        return instance;
    }

    @Override
    public HashMap<AreaBean, Integer> GetProjectCountAreaLevel() {
        return dao.selectAreaProjectNumByCondition();
    }

    @Override
    public HashMap<PlateBean, Integer> GetProjectCountPlateLevel() {
        return plateDo.GetProjectCountPlateLevel();
    }

    @Override
    public HashMap<PlateBean, Integer> GetProjectCountPlateLevel(Set<Long> areaIds) {
        // The ids named areaIds here are handed to the plate DAO's overload of the same name,
        // which does the filtering.
        return plateDo.GetProjectCountPlateLevel(areaIds);

    }

    @Override
    public HashMap<PlateBean, Integer> GetProjectCountPlateLevel(Set<Long> areaIds, Double Lat, Double Lon, Double latSpan, Double lonSpan) {
        // not implemented, always returns null
        return null;
    }

    @Override
    public ArrayList<ProjectBrief> SearchProjectsFromPlate(Long plateId) {
        return pDao.selectProjectByPlateId(plateId);
    }

    @Override
    public ArrayList<ProjectBrief> SearchProjectsFromPlate() {
        return pDao.selectProjectByPlateFilter();
    }

    @Override
    public ArrayList<ProjectBrief> SearchProjectsFromPlate(Set<Long> plateIds) {
        return pDao.selectProjectByPlateId(plateIds);
    }

    /**
     * Private so instances come only from getInstance.
     */
    private IConditionSearchImpl() {
        super();
    }

}
