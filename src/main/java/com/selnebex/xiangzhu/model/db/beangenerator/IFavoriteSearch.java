/*
 * Declares the lookup that turns a set of favorited project ids into project briefs.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;

import java.util.ArrayList;
import java.util.Set;

public interface IFavoriteSearch {
    //获取收藏中的楼盘列表
    ArrayList<ProjectBrief> SearchProjects(Set<Long> projectIds);
}
