package com.selnebex.xiangzhu.ui.activity;

import java.util.List;

/**
 * Holds the four lists so that run() hands them to showCells unchanged and in the same order.
 */
class ProjectContrastListsRunnable implements Runnable {
    final ProjectContrastActivity_ activity;
    final List projects;
    final List briefs;
    final List selected;
    final List pics;

    ProjectContrastListsRunnable(ProjectContrastActivity_ activity, List projects, List briefs, List selected, List pics) {
        this.activity = activity;
        this.projects = projects;
        this.briefs = briefs;
        this.selected = selected;
        this.pics = pics;
    }

    @Override
    public void run() {
        ProjectContrastActivity_.callSuperShowCells(activity, projects, briefs, selected, pics);
    }
}
