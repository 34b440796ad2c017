/*
 * Checks the user-trail report job through Robolectric's ShadowAlarmManager. After
 * ServiceInitializer.start, the next scheduled alarm must repeat every six hours and carry action
 * "JobReportUserTrail" with exactly one matching broadcast receiver. A second test fires that
 * alarm by hand and waits until the property recorded by UserActionRecorder reaches the fake
 * server.
 */
package com.selnebex.xiangzhu.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.selnebex.xiangzhu.bootstrap.ServiceInitializer;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class JobReportUserTrailTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theAppSchedulesTheReportEverySixHoursForItsReceiver() {
        Application context = RuntimeEnvironment.getApplication();
        ServiceInitializer.start(context);

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // 6 * 3600 * 1000 = 21,600,000 ms; the long suffix keeps the product in long arithmetic.
        assertEquals(6 * 3600 * 1000L, alarm.getIntervalMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("JobReportUserTrail", intent.getAction());
        // Exactly one receiver must match the saved intent; none would mean the alarm reaches
        // nothing.
        assertEquals(1, context.getPackageManager().queryBroadcastReceivers(intent, 0).size());
    }

    @Test
    public void theAlarmUploadsTheRecordedUserActions() throws Exception {
        // Waits for the startup AsyncTask work so the recorder's storage is ready before anything
        // is recorded.
        ShippedData.await();
        Application context = RuntimeEnvironment.getApplication();
        UserActionRecorder.INSTANCE.recordProperty("东郊印象");
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Every alarm is scanned rather than only the next one, because other jobs may be
        // scheduled too; only the alarm with the report action is sent.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if ("JobReportUserTrail".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarm.operation.send();
            }
        }
        // Polls because the upload happens off the test thread; exactly one action must arrive.
        TestBackend.await(() -> backend.server.userActions.size() == 1);
        assertEquals("东郊印象", backend.server.userActions.get(0).get("property"));
    }
}
