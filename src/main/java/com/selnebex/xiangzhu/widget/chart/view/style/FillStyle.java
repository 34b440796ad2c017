package com.selnebex.xiangzhu.widget.chart.view.style;

/**
 * Grid of the chart: FULL draws a line at each y step and at each x label.
 */
public enum FillStyle {
    FULL
}
