package com.selnebex.xiangzhu.View.ViewInterface;

import com.selnebex.xiangzhu.model.bean.ProjectName;

import java.util.ArrayList;
import java.util.List;

/**
 * What ConcernPresenter tells the add-concern page.
 */
public interface ConcernView {
    void showProjectList(List<ProjectName> myConcerns, List<ProjectName> allProjects);

    void onProjectsEmpty();

    /** The lists could not be loaded. */
    void showApplyPage();

    void onConcernSuccess();

    void showError(String msg);

    void updateSearchResult(ArrayList<ProjectName> matchedDataList);
}
