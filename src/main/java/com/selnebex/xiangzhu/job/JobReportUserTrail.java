/*
 * Arms a repeating alarm that broadcasts to the nested receiver, which starts a background task
 * that uploads recorded user actions through UserActionSync. scheduleReport must be called once to
 * start the cycle. After that, the alarm drives the receiver, the receiver starts ReportTask, and
 * the task calls runReport.
 */
package com.selnebex.xiangzhu.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import com.selnebex.xiangzhu.application.MyApplication;
import com.selnebex.xiangzhu.utils.UserActionSync;

public enum JobReportUserTrail {
    INSTANCE;
    private static final String TAG = JobReportUserTrail.class.getSimpleName();

    public void scheduleReport(Context context) {
        Intent intent = new Intent(context, ReportUserTrailReceiver.class);
        intent.setAction("JobReportUserTrail");
        // Request code 0, this explicit receiver and this action give an equal PendingIntent on
        // each call, so calling scheduleReport again replaces the existing alarm rather than
        // adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        //start now
        long firstTime = SystemClock.elapsedRealtime();
        //update every 6 hour
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first delivery is due immediately on the elapsed-since-boot clock, which wakes the
        // device. The interval 21600000 ms is 6 × 60 × 60 × 1000, which is six hours.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 21600000, pendingIntent);
    }

    private static void runReport() {
        UserActionSync.uploadUserActions(MyApplication.getAppContext());
    }

    public static class ReportUserTrailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action set in scheduleReport starts the upload. onReceive returns as soon
            // as the task is started, and the upload runs on the AsyncTask's background thread.
            if (intent.getAction().equals("JobReportUserTrail")) {
                new ReportTask().execute();
                Log.i(TAG, " received JobReportUserTrail");
            }
        }
    }

    private static class ReportTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            runReport();
            return null;
        }
    }
}
