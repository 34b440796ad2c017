package com.selnebex.xiangzhu.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs access$4800 on the background executor.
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
            VisitHouseOfflineActivity_.access$4800(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
