/*
 * One shared instance records each activity when it is created and drops it when it is destroyed.
 * The other callbacks are left empty, so a paused or stopped activity still counts as open and can
 * be the top.
 */
package com.selnebex.xiangzhu.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * The app's open activities, newest last, kept from the activity lifecycle callbacks that
 * MyApplication registers.
 */
class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final LinkedList<Activity> activities = new LinkedList<Activity>();

    static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** The activity created last that is still open, or null. */
    Activity getTopActivity() {
        // Creation order decides, not focus: an older activity brought to the front is not
        // returned while a newer one is alive.
        return activities.isEmpty() ? null : activities.getLast();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal matches with equals, and an activity never added leaves the list unchanged.
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
