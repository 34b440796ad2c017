/*
 * Checks LabelWordWrapView's heights with four 300 px labels, 40 px high, in a 1080 px wide view.
 * Collapsed, it measures one row and reports STATE_OVERFLOW. expandAll, collapse and expand then
 * set the layout height to two rows, zero and one row.
 */
package com.selnebex.xiangzhu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabelWordWrapViewTest {

    @Test
    public void collapsedShowsOneRowExpandAllEveryRowAndCollapseNone() {
        Context context = RuntimeEnvironment.getApplication();
        LabelWordWrapView labels = new LabelWordWrapView(context);
        // Layout params are needed because expandAll, collapse and expand write their height into
        // them.
        labels.setLayoutParams(new ViewGroup.LayoutParams(1080, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < 4; i++) {
            labels.addView(LabelWrapViewTest.label(context, 300));
        }
        final int[] state = {-1};
        labels.setOnHeightStateChangedListener(new LabelWordWrapView.OnHeightStateChangedListener() {
            public void onHeightStateChanged(int heightState) {
                state[0] = heightState;
            }
        });
        // three 300 px labels fit a 1080 px row, the fourth opens a second row
        labels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        // One row measures 40 + 20 = 60 px, and two rows double it to 120, so the 20 px is added
        // once per row.
        assertEquals(40 + 20, labels.getMeasuredHeight());
        assertTrue(labels.hasHiddenLines());
        assertEquals(LabelWordWrapView.STATE_OVERFLOW, state[0]);

        labels.expandAll();
        assertEquals(2 * (40 + 20), labels.getLayoutParams().height);
        assertFalse(labels.hasHiddenLines());

        labels.collapse();
        assertEquals(0, labels.getLayoutParams().height);
        labels.expand();
        assertEquals(40 + 20, labels.getLayoutParams().height);
    }
}
