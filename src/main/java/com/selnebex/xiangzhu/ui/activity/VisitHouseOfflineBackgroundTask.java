/*
 * Wraps the visit-house-offline activity's superLoadRequirements call as a task for the
 * androidannotations BackgroundExecutor, queued under the id, delay and tag given to the base
 * constructor.
 */
package com.selnebex.xiangzhu.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the activity's own loadRequirements on the background executor.
 */
class VisitHouseOfflineBackgroundTask extends BackgroundExecutor.Task {
    private final VisitHouseOfflineActivity_ activity;

    VisitHouseOfflineBackgroundTask(VisitHouseOfflineActivity_ activity, String id, int delay, String tag) {
        super(id, delay, tag);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.superLoadRequirements();
        } catch (Throwable e) {
            // Any throwable is passed to the process-wide default uncaught-exception handler
            // rather than staying inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
