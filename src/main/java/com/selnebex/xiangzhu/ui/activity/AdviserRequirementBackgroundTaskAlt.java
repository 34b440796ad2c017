/*
 * Runs the requirement activity's loadConcerns as an AndroidAnnotations background task,
 * forwarding any throwable to the default uncaught-exception handler.
 */
package com.selnebex.xiangzhu.ui.activity;

import org.androidannotations.api.BackgroundExecutor;

class AdviserRequirementBackgroundTaskAlt extends BackgroundExecutor.Task {
    final AdviserRequirement_ requirementActivity;

    AdviserRequirementBackgroundTaskAlt(AdviserRequirement_ activity, String s, int id, String s1) {
        // The three values pass unchanged to BackgroundExecutor.Task.
        super(s, id, s1);
        requirementActivity = activity;
    }

    @Override
    public void execute() {
        try {
            requirementActivity.loadConcerns();
            return;
        } catch (Throwable throwable) {
            // Hands the failure to the process-wide handler, just as an uncaught throwable on this
            // thread would be.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
