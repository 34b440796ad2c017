package com.selnebex.xiangzhu.widget.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a line chart: a value for each x label, drawn with its own colours. A colour or
 * thickness of 0 means the chart view's default.
 */
public class LineSeries {

    private final List<ChartItem> points = new ArrayList<ChartItem>();

    private float thickness;

    private int color;

    private int dotsColor;

    private int dotsStrokeColor;

    public LineSeries(String[] labels, float[] values) {
        for (int i = 0; i < labels.length; i++) {
            points.add(new ChartItem(labels[i], values[i]));
        }
    }

    /**
     * Replaces the values in order; the labels stay.
     */
    public void updateValues(float[] values) {
        for (int i = 0; i < points.size(); i++) {
            points.get(i).value = values[i];
        }
    }

    public List<ChartItem> getPoints() {
        return points;
    }

    public LineSeries setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    public LineSeries setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSeries setDotsColor(int color) {
        this.dotsColor = color;
        return this;
    }

    public LineSeries setDotsStrokeColor(int color) {
        this.dotsStrokeColor = color;
        return this;
    }

    public float getThickness() {
        return thickness;
    }

    public int getColor() {
        return color;
    }

    public int getDotsColor() {
        return dotsColor;
    }

    public int getDotsStrokeColor() {
        return dotsStrokeColor;
    }
}
