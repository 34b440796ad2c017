package com.selnebex.xiangzhu.widget.chart.view;

/**
 * Axis settings of the chart view.
 */
public class ChartAxis {

    /**
     * Where an axis draws its labels; an axis given none draws no labels.
     */
    public enum LabelPosition {
        OUTSIDE
    }
}
