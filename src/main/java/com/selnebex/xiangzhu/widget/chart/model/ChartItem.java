/*
 * A chart point with a fixed label and a value that LineSeries.updateValues changes in place,
 * which it can do because both share this package.
 */
package com.selnebex.xiangzhu.widget.chart.model;

/**
 * One labelled value of a chart.
 */
public class ChartItem {

    protected final String label;

    protected float value;

    protected boolean visible = true;

    public ChartItem(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }
}
