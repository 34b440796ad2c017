/*
 * Checks that LabelWrapView lays out one row of 100 px labels and leaves the rest unplaced. label
 * is shared with LabelWordWrapViewTest.
 */
package com.selnebex.xiangzhu.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabelWrapViewTest {

    static View label(Context context, int width) {
        View label = new View(context);
        label.setMinimumWidth(width);
        label.setMinimumHeight(40);
        return label;
    }

    private static int placed(LabelWrapView row) {
        int placed = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            // A label left out of the layout keeps its right edge at 0, so only placed labels
            // count.
            placed += row.getChildAt(i).getRight() > 0 ? 1 : 0;
        }
        return placed;
    }

    private static int layOut(int width, int labels) {
        Context context = RuntimeEnvironment.getApplication();
        LabelWrapView row = new LabelWrapView(context);
        for (int i = 0; i < labels; i++) {
            row.addView(label(context, 100));
        }
        row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, width, row.getMeasuredHeight());
        return placed(row);
    }

    @Test
    public void oneRowShowsAtMostFiveLabelsAndOnlyThoseThatFit() {
        // Six labels take only 600 px of 1000, yet five are placed. At 330 px the fourth label
        // would end at 400 px at least, so three fit.
        assertEquals(5, layOut(1000, 6));
        assertEquals(3, layOut(330, 6));
    }
}
