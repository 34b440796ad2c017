package com.selnebex.xiangzhu.ui.activity;

import java.util.List;

/**
 * Holds the three lists so that run() hands them to showCells unchanged and in the same order.
 */
class ProjectContrastListsRunnable implements Runnable {
    final ProjectContrastActivity_ activity;
    final List projects;
    final List briefs;
    final List selected;

    ProjectContrastListsRunnable(ProjectContrastActivity_ activity, List projects, List briefs, List selected) {
        this.activity = activity;
        this.projects = projects;
        this.briefs = briefs;
        this.selected = selected;
    }

    @Override
    public void run() {
        ProjectContrastActivity_.callSuperShowCells(activity, projects, briefs, selected);
    }
}
