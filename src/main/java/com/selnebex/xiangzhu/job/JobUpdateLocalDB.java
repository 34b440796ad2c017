/*
 * Arms a repeating alarm whose broadcasts reach the nested receiver, which starts a background
 * task that calls DbUpdater.checkForUpdate. scheduleUpdate must be called once to begin. After
 * that, each alarm delivery leads from the receiver to UpdateTask to runUpdate, off the main
 * thread.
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

import com.selnebex.xiangzhu.model.db.updater.DbUpdater;

public enum JobUpdateLocalDB {
    INSTANCE;
    private static final String TAG = JobUpdateLocalDB.class.getSimpleName();

    public void scheduleUpdate(Context context) {
        Intent intent = new Intent(context, UpdateLocalDBReceiver.class);
        intent.setAction("JobUpdateLocalDB");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        //start 15 minutes later
        long firstTime = SystemClock.elapsedRealtime() + 900000;
        //update every 15 minutes
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first delivery comes 900000 ms (15 × 60 × 1000, which is fifteen minutes) after now
        // on the elapsed-since-boot clock. It then repeats at that same interval and wakes the
        // device if needed.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 900000, pendingIntent);
    }

    private static void runUpdate() {
        DbUpdater.checkForUpdate();
    }

    public static class UpdateLocalDBReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with any other action are ignored. The database check runs in
            // doInBackground, so onReceive returns right after starting it.
            if (intent.getAction().equals("JobUpdateLocalDB")) {
                new UpdateTask().execute();
                Log.i(TAG, " received JobUpdateLocalDB");
            }
        }
    }

    private static class UpdateTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            runUpdate();
            return null;
        }
    }
}
