/*
 * Answers the point-based search through a lazily created single instance that passes latitude and
 * longitude, in that order, to the project DAO's SearchProjectsByPoi and returns its list
 * unchanged.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;

public class ITransportationSearchImpl implements ITransportationSearch {
    private ProjectDao dao = ProjectDaoImpl.getInstance();
    private static ITransportationSearchImpl instance;

    public static ITransportationSearchImpl getInstance() {
        if (FormatUtils.isEmpty(instance))
            instance = new ITransportationSearchImpl();
        return instance;
    }


    @Override
    public ArrayList<ProjectBrief> SearchProjectsByPoi(double Lat, double Lon) {
        return dao.SearchProjectsByPoi(Lat, Lon);
    }

    /**
     * Private, so getInstance is the only way to obtain one.
     */
    private ITransportationSearchImpl() {
        super();
    }

}
