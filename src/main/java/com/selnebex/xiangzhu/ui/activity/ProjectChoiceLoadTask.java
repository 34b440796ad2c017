/*
 * Background executor task that calls AdviserProjectChoiceActivity_.callSuperLoadAllProjects for
 * the stored activity and forwards any throwable to the default uncaught-exception handler.
 */
package com.selnebex.xiangzhu.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

class ProjectChoiceLoadTask extends BackgroundExecutor.Task {
    final AdviserProjectChoiceActivity_ activity;

    ProjectChoiceLoadTask(AdviserProjectChoiceActivity_ activityArg, String s, int id, String s1) {
        // The three constructor values pass unchanged to BackgroundExecutor.Task.
        super(s, id, s1);
        activity = activityArg;
    }

    @Override
    public void execute() {
        try {
            AdviserProjectChoiceActivity_.callSuperLoadAllProjects(activity);
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
