/*
 * Runnable that keeps the list supplied at construction and passes that same list to the
 * requirement activity's showConcerns when run.
 */
package com.selnebex.xiangzhu.ui.activity;

import java.util.ArrayList;

class AdviserRequirementListRunnable implements Runnable {
    final AdviserRequirement_ requirementActivity;
    final ArrayList items;

    AdviserRequirementListRunnable(AdviserRequirement_ activity, ArrayList objs) {
        requirementActivity = activity;
        items = objs;
    }

    @Override
    public void run() {
        requirementActivity.showConcerns(items);
    }
}
