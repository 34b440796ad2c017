/*
 * Runnable that launches the guide's nextIntent and then finishes the guide activity.
 */
package com.selnebex.xiangzhu.ui.activity;

class GuideStartRunnable implements Runnable {
    final ModularGuide guide;

    GuideStartRunnable(ModularGuide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        guide.startActivity(guide.nextIntent);
        guide.finish();
    }
}
