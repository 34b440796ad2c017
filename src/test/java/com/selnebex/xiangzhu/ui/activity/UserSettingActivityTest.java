package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void aScannedPropertyCodeIsReportedWithTheDevice() throws Exception {
        final Application context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class,
                new Intent(context, UserSettingActivity.class).putExtra("Title", context.getString(R.string.user_item_setting)))
                .setup().get();
        settings.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("result", "selnebex#东郊印象"));
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PreferenceUtils.getBoolean(context, "scan_complete");
            }
        });
        assertEquals("东郊印象 860000000000001", backend.server.scans.get(0).get("propertyName") + " "
                + backend.server.scans.get(0).get("deviceNo"));
    }
}
