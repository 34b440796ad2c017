/*
 * Provides the price search as a lazily created single instance that forwards to the project DAO's
 * price query and returns its list unchanged.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;

public class IPriceSearchImpl implements IPriceSearch {
    private ProjectDao dao = ProjectDaoImpl.getInstance();
    private static IPriceSearchImpl instance;

    /**
     * Builds the instance only when FormatUtils.isEmpty reports none stored yet.
     */
    public static IPriceSearchImpl getInstance() {
        if (FormatUtils.isEmpty(instance))
            instance = new IPriceSearchImpl();
        return instance;
    }

    @Override
    public ArrayList<ProjectBrief> SearchProjects() {
        return dao.SearchProjectsByPrice();
    }

    private IPriceSearchImpl() {
        super();
    }

}
