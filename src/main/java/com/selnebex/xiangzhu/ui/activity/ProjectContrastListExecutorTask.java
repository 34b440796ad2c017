/*
 * Background task that runs the list activity's loadProjects super call through
 * BackgroundExecutor, using the given id, priority and tag.
 */
package com.selnebex.xiangzhu.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

class ProjectContrastListExecutorTask extends BackgroundExecutor.Task {

    private final ProjectContrastListActivity_ activity;

    ProjectContrastListExecutorTask(ProjectContrastListActivity_ activity, String id, int priority, String tag) {
        super(id, priority, tag);
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Throwables go to the default uncaught handler instead of dying silently inside the
        // executor.
        try {
            ProjectContrastListActivity_.callSuperLoadProjects(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }

    }
}
