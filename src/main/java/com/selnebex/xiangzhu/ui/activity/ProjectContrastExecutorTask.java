/*
 * Background task that runs the contrast activity's loadContrastData super call through the
 * annotations BackgroundExecutor, using the given id, priority and tag.
 */
package com.selnebex.xiangzhu.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

class ProjectContrastExecutorTask extends BackgroundExecutor.Task {

    private final ProjectContrastActivity_ activity;

    ProjectContrastExecutorTask(ProjectContrastActivity_ activity, String id, int priority, String tag) {
        super(id, priority, tag);
        this.activity = activity;
    }

    @Override
    public void execute() {
        // Any throwable is handed to the default uncaught handler, so a failed load is reported as
        // a crash instead of being lost inside the executor.
        try {
            ProjectContrastActivity_.callSuperLoadContrastData(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }

    }
}
