package com.selnebex.xiangzhu.ui.activity;

/**
 * When posted, loads the activity's selected projects.
 */
class ProjectChoiceTaskRunnable implements Runnable {
    final AdviserProjectChoiceActivity_ activity;

    ProjectChoiceTaskRunnable(AdviserProjectChoiceActivity_ activityArg) {
        activity = activityArg;
    }

    @Override
    public void run() {
        activity.loadSelectedProjects();
    }
}
