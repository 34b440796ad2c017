/*
 * Holds a loaded history list and passes it to showHistory when run, on whichever thread runs it.
 */
package com.selnebex.xiangzhu.ui.activity;

import java.util.ArrayList;

//加载历史
class ConditionSearchLoadRunnable implements Runnable {
    final ConditionSearchActivity_ activity;
    final ArrayList list;

    ConditionSearchLoadRunnable(ConditionSearchActivity_ activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.showHistory(list);
    }
}
