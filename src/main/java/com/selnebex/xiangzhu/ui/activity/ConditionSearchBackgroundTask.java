/*
 * Runs the activity's loadHistory as an AndroidAnnotations background task with the given id,
 * delay and serial, handing any Throwable to the current thread's default uncaught exception
 * handler instead of letting it escape.
 */
package com.selnebex.xiangzhu.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

//处理后台任务
class ConditionSearchBackgroundTask extends BackgroundExecutor.Task {
    final ConditionSearchActivity_ activity;

    ConditionSearchBackgroundTask(ConditionSearchActivity_ activity, String id, int delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.loadHistory();
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
