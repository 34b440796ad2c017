/*
 * Checks MyRadioButton built from a Robolectric attribute set. drawableSize bounds the drawableTop
 * image and leaves the other three compound drawables empty. A touch down then up on an attached
 * button checks it.
 */
package com.selnebex.xiangzhu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.selnebex.xiangzhu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRadioButtonTest {

    @Test
    public void theTopDrawableIsSizedByDrawableSize() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.drawableSize, "24px")
                .addAttribute(R.attr.drawableTop, "@drawable/text_ic_expand")
                .build();
        // Compound drawables come in the order left, top, right, bottom, so index 1 is the top
        // one.
        Drawable[] drawables = new MyRadioButton(activity, attrs).getCompoundDrawables();
        assertNull(drawables[0]);
        assertEquals(24, drawables[1].getBounds().width());
        assertEquals(24, drawables[1].getBounds().height());
        assertNull(drawables[2]);
        assertNull(drawables[3]);
    }

    /** As the sort tabs of the smart choice results, inflated from a layout: a tap checks it. */
    @Test
    public void aTapChecksTheButton() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        MyRadioButton button = new MyRadioButton(activity, Robolectric.buildAttributeSet().build());
        // Set as content, the button is attached to a window and can take touches.
        activity.setContentView(button);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Android posts the click from ACTION_UP to the main looper, so the looper is drained
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(button.isChecked());
    }
}
