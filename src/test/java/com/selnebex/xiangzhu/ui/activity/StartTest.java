/*
 * Drives the app's start through AppDriver against a TestBackend rule and checks which activity
 * each launch lands on and which preference flags it leaves behind. A new user is followed from
 * launch into GuideUI, then home. A returning user has a flag seeded in the preferences before
 * going home and is sent there directly.
 */
package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.AppDriver;
import com.selnebex.xiangzhu.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.TestBackend;

/** The program's start: welcome, version check, guide, home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Test
    public void aNewUserGoesThroughTheGuideToHome() throws Exception {
        Activity guide = AppDriver.follow(AppDriver.launch());
        assertEquals(GuideUI.class, guide.getClass());
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(3);
        Activity home = AppDriver.follow(guide);
        assertEquals(HomePageActivity.class, home.getClass());
        assertTrue(PreferenceUtils.getBoolean(home, "first"));
    }

    @Test
    public void aReturningUserGoesStraightHomeWithTheNetworkUpdateCheckArmedAgain() throws Exception {
        // The flag is stored in the application's preferences before home() runs, so the assertion
        // below shows that the start sequence set it back to false.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "version_has_check_down", true);
        Activity home = AppDriver.home();
        assertEquals(HomePageActivity.class, home.getClass());
        assertFalse(PreferenceUtils.getBoolean(home, "version_has_check_down"));
    }

}
