/*
 * Background-executor task that runs the concern screen's loadConcerns off the UI thread. Any
 * Throwable is handed to the default uncaught-exception handler instead of disappearing inside the
 * executor.
 */
package com.selnebex.xiangzhu.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

class ConcernBackgroundTask extends BackgroundExecutor.Task {

    final IntelligentChoiceRoomConcern_ concern;

    ConcernBackgroundTask(IntelligentChoiceRoomConcern_ concern, String id, int priority, java.lang.String tag) {
        super(id, priority, tag);
        this.concern = concern;
    }

    @Override
    public void execute() {
        try {
            concern.loadConcerns();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                    Thread.currentThread(), e);
        }
    }
}
