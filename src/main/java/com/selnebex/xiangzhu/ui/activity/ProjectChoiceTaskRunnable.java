package com.selnebex.xiangzhu.ui.activity;

/**
 * When posted, refreshes the activity's adapters.
 */
class ProjectChoiceTaskRunnable implements Runnable {
    final AdviserProjectChoiceActivity_ activity;

    ProjectChoiceTaskRunnable(AdviserProjectChoiceActivity_ activityArg) {
        activity = activityArg;
    }

    @Override
    public void run() {
        AdviserProjectChoiceActivity_.callSuperRefreshAdapters(activity);
    }
}
