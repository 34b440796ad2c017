/*
 * Checks that expand shows a GONE ExpandableFrameLayout and that collapse hides it only once its
 * animation ends. The main looper is advanced 500 ms after each call.
 */
package com.selnebex.xiangzhu.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ExpandableFrameLayoutTest {

    @Test
    public void expandShowsTheLayoutAndCollapseHidesItWhenItsAnimationEnds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ExpandableFrameLayout layout = new ExpandableFrameLayout(activity);
        // The expandable content is inflated before the layout is used.
        layout.inflateExpandLayout();
        layout.setVisibility(View.GONE);
        activity.setContentView(layout);

        layout.expand();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, layout.getVisibility());

        layout.collapse();
        // Straight after collapse the layout is still visible, since hiding waits for the
        // animation.
        assertEquals(View.VISIBLE, layout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, layout.getVisibility());
    }
}
