/*
 * start only asks JobReportUserTrail to schedule its report, passing the given context along.
 */
package com.selnebex.xiangzhu.bootstrap;

import android.content.Context;

import com.selnebex.xiangzhu.job.JobReportUserTrail;

/**
 * Starts the app's background jobs.
 */
public class ServiceInitializer {
    public static void start(Context context) {
        JobReportUserTrail.INSTANCE.scheduleReport(context);
    }
}
