package com.selnebex.xiangzhu.widget.chart.model;

import android.support.annotation.NonNull;

/**
 * A bar chart model.
 */
public class BarModel extends ChartItem {

    private static final String MODEL_NAME = "chart.model.Bar";

    private boolean colored;

    private int[] colors;

    private float[] values;

    /**
     * Constructor.
     */
    public BarModel(String label, float value) {
        super(label, value);

        // Bars are visible by default, and colored stays false until withColors is called.
        visible = true;
        this.colored = false;
    }

    public boolean isColored() {
        return colored;
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getValues() {
        return values;
    }

    /**
     * Set multiple colors for this bar.
     *
     * @param colors The color of this bar.
     * @param values The percent value of this color.
     */
    public BarModel withColors(@NonNull int[] colors, float[] values) {
        // Only colors is checked. A null values array is accepted.
        if (colors == null || colors.length == 0) {
            throw new IllegalArgumentException("Colors argument can't be null or empty.");
        }

        // Once set, colored never goes back to false.
        colored = true;

        // Both arrays are kept by reference, so later changes by the caller show through.
        this.colors = colors;
        this.values = values;

        return this;
    }
}
