/*
 * Checks that the line chart's vertical axis maps values linearly between yMin and yMax. It builds
 * a LineChartView, has LineChartRenderer add one series with yMax 12000, yMin 4000 and step 2000,
 * then lays out and draws the view once on a 400×300 bitmap before reading pixel positions through
 * yOf.
 */
package com.selnebex.xiangzhu.widget.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.selnebex.xiangzhu.widget.chart.view.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LineChartRendererTest {

    @Test
    public void theAxisRunsFromYMinAtTheBottomToYMaxAtTheTop() {
        Context context = RuntimeEnvironment.getApplication();
        LineChartView chart = new LineChartView(context);
        List<float[]> lines = new ArrayList<float[]>();
        lines.add(new float[]{5000, 9000, 11000});
        // the callers pass yMax, yMin, yStep
        new LineChartRenderer(context, chart, 12000, 4000, 2000).addLines(new String[]{"3月", "4月", "5月"}, lines);
        // The layout and the bitmap share the same 400×300 size, and yOf is read only after this
        // single draw.
        chart.layout(0, 0, 400, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));

        float bottom = chart.yOf(4000);
        float top = chart.yOf(12000);
        // Screen y grows downward, so the bottom value must get the larger y.
        assertTrue(bottom > top);
        // 8000 lies halfway between 4000 and 12000, so a linear axis places it at the midpoint of
        // their pixel positions, within 0.01 px.
        assertEquals((bottom + top) / 2, chart.yOf(8000), 0.01f);
    }
}
