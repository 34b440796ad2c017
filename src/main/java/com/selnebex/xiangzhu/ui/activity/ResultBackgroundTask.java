/*
 * Background-executor task that loads the result screen's projects off the UI thread through the
 * static callSuperLoadProjects. Anything thrown is passed to the default uncaught-exception
 * handler instead of vanishing in the executor.
 */
package com.selnebex.xiangzhu.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

class ResultBackgroundTask extends BackgroundExecutor.Task {

    final IntelligentChoiceRoomResult_ result;

    ResultBackgroundTask(IntelligentChoiceRoomResult_ result, String id, int priority, java.lang.String tag) {
        super(id, priority, tag);
        this.result = result;
    }

    @Override
    public void execute() {
        try {
            IntelligentChoiceRoomResult_.callSuperLoadProjects(result);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                    Thread.currentThread(), e);
        }
    }
}
