/*
 * Runs the activity's loadIndicators as an AndroidAnnotations background task with the given id,
 * delay and serial, passing any Throwable it throws to the current thread's default uncaught
 * exception handler.
 */
package com.selnebex.xiangzhu.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

//处理后台任务
class ContrastProjectBackgroundTask extends BackgroundExecutor.Task {
    final ContrastProjectActivity_ activity;

    ContrastProjectBackgroundTask(ContrastProjectActivity_ activity, String id, int delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.loadIndicators();
        } catch (Throwable t) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
        }
    }
}
