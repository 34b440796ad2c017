/*
 * Runnable that carries a project list to callSuperShowProjects on the list activity, so showing
 * the list takes place on whichever thread runs it.
 */
package com.selnebex.xiangzhu.ui.activity;

import java.util.List;

class ProjectContrastListRunnable implements Runnable {
    final ProjectContrastListActivity_ activity;
    final List projects;

    ProjectContrastListRunnable(com.selnebex.xiangzhu.ui.activity.ProjectContrastListActivity_ activity, List projects) {
        this.activity = activity;
        this.projects = projects;
    }

    @Override
    public void run() {
        ProjectContrastListActivity_.callSuperShowProjects(this.activity, this.projects);
    }
}
