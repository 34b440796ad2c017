package com.selnebex.xiangzhu.ui.page.detail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.ShippedData;
import com.selnebex.xiangzhu.ui.activity.DetailedInformationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class HouseDetailsViewTest {
    @Rule
    public final TestBackend backend = new TestBackend();
    private final Application context = RuntimeEnvironment.getApplication();

    /** The detail page of project 3, 光华里. */
    private HouseDetailsView open() throws Exception {
        Activity page = AppDriver.start(new Intent(context, DetailedInformationActivity.class).putExtra("InfoTypeId", 1110)
                .putExtra("entranceType", 1).putExtra("SearchId", 3L));
        return (HouseDetailsView) ((ViewGroup) page.findViewById(R.id.rl_root)).getChildAt(0);
    }

    private static void await(final HouseDetailsView view, final boolean collected) throws Exception {
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.collected == collected && view.collectButton.isClickable();
            }
        });
    }

    @Test
    public void theCollectButtonAddsAndRemovesTheProjectOnTheServer() throws Exception {
        ShippedData.await();
        PreferenceUtils.putString(context, "token_key", backend.server.login("13800000000"));
        HouseDetailsView view = open();
        view.collectButton.performClick();
        await(view, true);
        // a page opened later asks the server, which knows the project as collected
        view = open();
        await(view, true);
        view.collectButton.performClick();
        await(view, false);
    }
}
