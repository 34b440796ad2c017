package com.selnebex.xiangzhu.ui.page.user;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class UserDatumViewTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private final Application context = RuntimeEnvironment.getApplication();

    /** The profile page of the user signed in with the token. */
    private UserSettingActivity openProfile(String token) {
        PreferenceUtils.putString(context, "token_key", token);
        PreferenceUtils.putString(context, "user_mobile", "13800000000");
        PreferenceUtils.putString(context, "user_name", "13800000000");
        PreferenceUtils.putInt(context, "user_login_type", 1);
        return Robolectric.buildActivity(UserSettingActivity.class, new Intent(context, UserSettingActivity.class)
                .putExtra("Title", context.getString(R.string.user_datum_title))).setup().get();
    }

    private static void awaitFinish(final UserSettingActivity page) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
    }

    @Test
    public void anExpiredTokenSignsTheUserOut() throws Exception {
        awaitFinish(openProfile("expired"));
        assertNull(PreferenceUtils.getString(context, "token_key"));
    }
}
