/*
 * Loads favorite project briefs through the shared project DAO, passing the entrance type constant
 * that the keyword interface marks for filtering and favorites.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Set;

public class IFavoriteSearchImpl implements IFavoriteSearch {
    private ProjectDao dao = ProjectDaoImpl.getInstance();
    private static IFavoriteSearchImpl instance;

    public static IFavoriteSearchImpl getInstance() {
        if (FormatUtils.isEmpty(instance))
            instance = new IFavoriteSearchImpl();
        return instance;
    }

    @Override
    public ArrayList<ProjectBrief> SearchProjects(Set<Long> projectIds) {
        // Favorites and filter results share IKeywordSearch.ENTRANCE_TYPE_CONDITION, so changing
        // that constant affects both.
        return dao.GetProjectsBrief(projectIds, IKeywordSearch.ENTRANCE_TYPE_CONDITION);
    }

    private IFavoriteSearchImpl() {
        super();
    }

}
