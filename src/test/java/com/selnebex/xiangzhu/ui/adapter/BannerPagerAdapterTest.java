package com.selnebex.xiangzhu.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.ui.activity.NormalWebPageActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;

/** The home screen's banner, in its local mode. */
@RunWith(RobolectricTestRunner.class)
public class BannerPagerAdapterTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Test
    public void theHomeBannerOpensItsWebPage() throws Exception {
        Activity home = AppDriver.home();
        ((ViewPager) home.findViewById(R.id.vp_home)).getChildAt(0).performClick();
        assertEquals(NormalWebPageActivity_.class, AppDriver.follow(home).getClass());
    }
}
