package com.selnebex.xiangzhu.ui.activity;

/**
 * Posted work that runs the activity's onRequirementsLoaded on the main thread.
 */
class AdviserHomeRefreshRunnable implements Runnable {
    private final AdviserHomePageActivity_ activity;

    AdviserHomeRefreshRunnable(AdviserHomePageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superOnRequirementsLoaded();
    }
}
