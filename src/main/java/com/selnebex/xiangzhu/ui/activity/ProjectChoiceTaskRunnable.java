package com.selnebex.xiangzhu.ui.activity;

import java.util.ArrayList;

/**
 * When posted, hands the loaded lists to the activity and refreshes its adapters.
 */
class ProjectChoiceTaskRunnable implements Runnable {
    final AdviserProjectChoiceActivity_ activity;
    final ArrayList intelligent;
    final ArrayList pinyin;

    ProjectChoiceTaskRunnable(AdviserProjectChoiceActivity_ activityArg, ArrayList intelligentArg, ArrayList pinyinArg) {
        activity = activityArg;
        intelligent = intelligentArg;
        pinyin = pinyinArg;
    }

    @Override
    public void run() {
        AdviserProjectChoiceActivity_.callSuperRefreshAdapters(activity, intelligent, pinyin);
    }
}
