/*
 * Runnable that captures a boolean at construction and passes it to the requirement activity's
 * showQuestions whenever it is run.
 */
package com.selnebex.xiangzhu.ui.activity;

class AdviserRequirementFlagRunnable implements Runnable {
    final AdviserRequirement_ requirementActivity;
    final boolean flag;

    AdviserRequirementFlagRunnable(AdviserRequirement_ activity, boolean flagArg) {
        requirementActivity = activity;
        flag = flagArg;
    }

    @Override
    public void run() {
        requirementActivity.showQuestions(flag);
    }
}
