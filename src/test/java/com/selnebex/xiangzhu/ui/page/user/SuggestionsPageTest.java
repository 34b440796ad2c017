package com.selnebex.xiangzhu.ui.page.user;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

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
public class SuggestionsPageTest {
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void feedbackReachesTheServerAndClosesThePage() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        final UserSettingActivity page = Robolectric.buildActivity(UserSettingActivity.class,
                new Intent(context, UserSettingActivity.class).putExtra("Title", context.getString(R.string.user_item_suggest)))
                .setup().get();
        SuggestionsPage suggest = (SuggestionsPage) ((ViewGroup) page.findViewById(R.id.rl_content)).getChildAt(0);
        suggest.suggestEdit.setText("希望多些学区房");
        suggest.completeButton.performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals("希望多些学区房", backend.server.feedback.get(0).get("contnet"));
    }
}
