package com.selnebex.xiangzhu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class WelcomeUITest {
    /** The backend serves the app's own version, 1.0 (code 7). */
    @Rule
    public final TestBackend backend = new TestBackend(7, "1.0", 7);

    @Test
    public void withTheServedVersionTheFirstStartGoesOnToTheGuide() throws Exception {
        final WelcomeUI welcome = Robolectric.buildActivity(WelcomeUI.class).setup().get();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return welcome.isFinishing();
            }
        });
        assertEquals(GuideUI.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // A failed or refused check would go on too, but says so in a toast.
        assertNull(ShadowToast.getLatestToast());
    }
}
