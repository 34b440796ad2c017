package com.selnebex.xiangzhu.ui.activity;

/**
 * Posted work that calls back into the activity through access$4300.
 */
class AdviserHomeRefreshRunnable implements Runnable {
    private final AdviserHomePageActivity_ activity;

    AdviserHomeRefreshRunnable(AdviserHomePageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AdviserHomePageActivity_.access$4300(activity);
    }
}
