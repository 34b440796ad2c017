package com.selnebex.xiangzhu.ui.activity;

/**
 * Posted work that calls back into the activity through access$4300.
 */
class VisitHouseOfflineRefreshRunnable implements Runnable {
    private final VisitHouseOfflineActivity_ activity;

    VisitHouseOfflineRefreshRunnable(VisitHouseOfflineActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VisitHouseOfflineActivity_.access$4300(activity);
    }
}
