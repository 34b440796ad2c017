package com.selnebex.xiangzhu.Base;

/**
 * Shows a toast asked for off the main thread, on the main thread.
 */
class ToastRunnable implements Runnable {
    private final BaseActivity activity;
    private final String msg;
    private final int periodFlag;

    ToastRunnable(BaseActivity activity, String msg, int periodFlag) {
        this.activity = activity;
        this.msg = msg;
        this.periodFlag = periodFlag;
    }

    @Override
    public void run() {
        activity.showToast(msg, periodFlag);
    }
}
