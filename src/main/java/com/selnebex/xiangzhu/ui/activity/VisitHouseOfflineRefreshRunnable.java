package com.selnebex.xiangzhu.ui.activity;

/**
 * Posted work that runs the activity's own refreshRequirementViews on the main thread.
 */
class VisitHouseOfflineRefreshRunnable implements Runnable {
    private final VisitHouseOfflineActivity_ activity;

    VisitHouseOfflineRefreshRunnable(VisitHouseOfflineActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superRefreshRequirementViews();
    }
}
