/*
 * Hands local database updating to the JobUpdateLocalDB singleton by asking it to schedule an
 * update.
 */
package com.selnebex.xiangzhu.bootstrap;

import android.content.Context;

import com.selnebex.xiangzhu.job.JobUpdateLocalDB;

public class LocalDbUpdater {

    public static void updateLocalDb(Context context) {
        JobUpdateLocalDB test = JobUpdateLocalDB.INSTANCE;
        test.scheduleUpdate(context);
    }

}
