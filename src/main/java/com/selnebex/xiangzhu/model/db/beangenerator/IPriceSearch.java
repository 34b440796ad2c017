/*
 * Declares the single query listing project briefs for the price search.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;

import java.util.ArrayList;

public interface IPriceSearch {
    ArrayList<ProjectBrief> SearchProjects();
}
