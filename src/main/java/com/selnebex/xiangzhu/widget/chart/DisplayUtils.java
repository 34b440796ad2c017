package com.selnebex.xiangzhu.widget.chart;

import android.content.res.Resources;

/**
 * dp to px for the chart's strokes and spacings.
 */
public class DisplayUtils {

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
