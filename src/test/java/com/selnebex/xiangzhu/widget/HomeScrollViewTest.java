/*
 * Checks that HomeScrollView tells its OnScrollListener where scrolling stopped after the finger
 * lifts. It uses a 400 x 600 view laid out over 2000 px of content.
 */
package com.selnebex.xiangzhu.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeScrollViewTest {

    @Test
    public void afterTheFingerLiftsTheListenerGetsThePositionWhereScrollingStops() {
        Context context = RuntimeEnvironment.getApplication();
        HomeScrollView scrollView = new HomeScrollView(context);
        View content = new View(context);
        // Content 2000 px tall in a 600 px view lets it scroll as far as 1400.
        content.setMinimumHeight(2000);
        scrollView.addView(content);
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        scrollView.layout(0, 0, 400, 600);
        final int[] reported = {-1};
        scrollView.setOnScrollListener(new HomeScrollView.OnScrollListener() {
            public void onScroll(int scrollY) {
                reported[0] = scrollY;
            }
        });

        // A lift with no scrolling reports the resting position, 0, at once.
        scrollView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(0, reported[0]);
        scrollView.scrollTo(0, 300);
        // After the scroll to 300, the report comes only when the main looper is advanced 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(300, reported[0]);
    }
}
