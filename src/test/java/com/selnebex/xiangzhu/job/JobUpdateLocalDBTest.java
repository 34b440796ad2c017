/*
 * Builds a server copy of the app's database with project 1 renamed, and zips it into the fake
 * server's files. Then it fires the alarm with action "JobUpdateLocalDB" and waits until DbManager
 * reads the new name from the local database. This shows the job fetched the archive and replaced
 * the database. The alarm's repeat interval is checked along the way.
 */
package com.selnebex.xiangzhu.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.model.db.sql.DbManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class JobUpdateLocalDBTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theAlarmJobReplacesTheDatabaseWithTheServersOther() throws Exception {
        // The shipped database must be in place before its file is copied below.
        ShippedData.await();
        Application context = RuntimeEnvironment.getApplication();
        // The server's database: the shipped one with project 1 renamed.
        File database = new File(backend.files, "XiangZhu.db");
        Files.copy(context.getDatabasePath("XiangZhu.db").toPath(), database.toPath());
        SQLiteDatabase edit = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        edit.execSQL("UPDATE t_info_property SET property_name = '东郊印象二期' WHERE id = 1");
        // Closed before the file's bytes are read, so the zipped copy includes the update.
        edit.close();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(backend.files, "XiangZhu.zip")));
        // The archive's single entry takes the same file name as the database.
        zip.putNextEntry(new ZipEntry("XiangZhu.db"));
        zip.write(Files.readAllBytes(database.toPath()));
        zip.close();

        // The application scheduled the job at start; its alarm goes off.
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if ("JobUpdateLocalDB".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                // 15 * 60 * 1000 = 900,000 ms, fifteen minutes.
                assertEquals(15 * 60 * 1000L, alarm.getIntervalMs());
                alarm.operation.send();
            }
        }
        // Polls because the job runs off the test thread; projectName returns the old name or null
        // until the replacement lands.
        TestBackend.await(() -> "东郊印象二期".equals(projectName()));
    }

    /**
     * Reads project 1's name through the app's DbManager; moveToFirst is false when no row exists,
     * giving null. The finally block closes the cursor even if getString throws.
     */
    private static String projectName() {
        Cursor cursor = DbManager.getInstance().query("SELECT property_name FROM t_info_property WHERE id = 1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
