package com.selnebex.xiangzhu.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.selnebex.xiangzhu.bootstrap.ServiceInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class JobReportUserTrailTest {
    @Test
    public void theAppSchedulesTheReportEverySixHoursForItsReceiver() {
        Application context = RuntimeEnvironment.getApplication();
        ServiceInitializer.start(context);

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(6 * 3600 * 1000L, alarm.getIntervalMs());
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("JobReportUserTrail", intent.getAction());
        assertEquals(1, context.getPackageManager().queryBroadcastReceivers(intent, 0).size());
    }
}
