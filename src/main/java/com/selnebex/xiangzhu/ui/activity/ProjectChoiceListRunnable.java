/*
 * Runnable that passes the activity and the list captured at construction to
 * AdviserProjectChoiceActivity_.callSuperShowSearchResults each time it is run.
 */
package com.selnebex.xiangzhu.ui.activity;

import java.util.ArrayList;

class ProjectChoiceListRunnable implements Runnable {
    final AdviserProjectChoiceActivity_ activity;
    final ArrayList items;

    ProjectChoiceListRunnable(AdviserProjectChoiceActivity_ activityArg, ArrayList objs) {
        activity = activityArg;
        items = objs;
    }

    @Override
    public void run() {
        AdviserProjectChoiceActivity_.callSuperShowSearchResults(activity, items);
    }
}
