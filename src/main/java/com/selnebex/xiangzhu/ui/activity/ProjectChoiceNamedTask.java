/*
 * Background executor task that carries a search string and passes it, with the activity, to
 * AdviserProjectChoiceActivity_.callSuperSearchProjects. Any throwable goes to the default
 * uncaught-exception handler.
 */
package com.selnebex.xiangzhu.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

class ProjectChoiceNamedTask extends BackgroundExecutor.Task {
    final AdviserProjectChoiceActivity_ activity;
    final String name;

    ProjectChoiceNamedTask(AdviserProjectChoiceActivity_ activityArg, String s, int id, String s1, String str) {
        // The first three constructor values pass unchanged to BackgroundExecutor.Task; str is
        // kept separately as the query.
        super(s, id, s1);
        activity = activityArg;
        name = str;
    }

    @Override
    public void execute() {
        try {
            AdviserProjectChoiceActivity_.callSuperSearchProjects(activity, name);
            return;
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
