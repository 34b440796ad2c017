/*
 * Draws line series over a y axis from axisMin to axisMax, with an optional grid, axis lines and
 * labels. Callers configure it with the chained setters, add series with addData, then call show
 * with an animator; updateValues followed by notifyDataUpdate changes values and replays the
 * animator. Each onDraw first computes the plot rectangle from padding and label sizes, and xOf
 * and yOf map indexes and values into it, so they only give meaningful positions once a draw has
 * run. Series are drawn in the order they were added, each later one on top.
 */
package com.selnebex.xiangzhu.widget.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.selnebex.xiangzhu.widget.chart.DisplayUtils;
import com.selnebex.xiangzhu.widget.chart.model.ChartItem;
import com.selnebex.xiangzhu.widget.chart.model.LineSeries;
import com.selnebex.xiangzhu.widget.chart.view.animation.ChartAnimator;
import com.selnebex.xiangzhu.widget.chart.view.style.FillStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Line chart: the series share the x labels of the first one; the y axis runs from min to max in
 * steps. The setters return the view so that they can be chained.
 */
public class LineChartView extends View {

    private final List<LineSeries> data = new ArrayList<LineSeries>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int axisMin;

    private int axisMax;

    private int axisStep;

    private ChartAxis.LabelPosition xLabels;

    private ChartAxis.LabelPosition yLabels;

    private int labelsColor = Color.GRAY;

    private boolean xAxis;

    private boolean yAxis;

    private float borderSpacing;

    private FillStyle gridStyle;

    private Paint gridPaint;

    private int lineColor = Color.GRAY;

    private int boundaryLineColor = Color.GRAY;

    /**
     * Used for every series whose own thickness is 0.
     */
    private float lineThickness = DisplayUtils.dpToPx(1f);

    private ChartAnimator animator;

    /** The plot area, set on each draw. */
    private float left, top, right, bottom;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public LineChartView addData(LineSeries series) {
        data.add(series);
        return this;
    }

    /** Space between the y axis and the first point, and between the last point and the edge. */
    public LineChartView setBorderSpacing(float spacing) {
        borderSpacing = spacing;
        return this;
    }

    public LineChartView setAxisBorderValues(int min, int max, int step) {
        axisMin = min;
        axisMax = max;
        axisStep = step;
        return this;
    }

    public LineChartView setXLabels(ChartAxis.LabelPosition position) {
        xLabels = position;
        return this;
    }

    public LineChartView setYLabels(ChartAxis.LabelPosition position) {
        yLabels = position;
        return this;
    }

    public LineChartView setLabelsColor(int color) {
        labelsColor = color;
        return this;
    }

    /** Whether the y axis line is drawn. */
    public LineChartView setYAxis(boolean draw) {
        yAxis = draw;
        return this;
    }

    /** Whether the x axis line is drawn. */
    public LineChartView setXAxis(boolean draw) {
        xAxis = draw;
        return this;
    }

    public LineChartView setGrid(FillStyle style, Paint paint) {
        gridStyle = style;
        gridPaint = paint;
        return this;
    }

    /** Colours of the axis lines and of series that have none, and the thickness of the latter. */
    public void setLineStyle(int boundaryColor, int color, int thickness) {
        boundaryLineColor = boundaryColor;
        lineColor = color;
        // The int is taken in pixels, whereas the default it replaces is 1dp.
        lineThickness = thickness;
    }

    public void show(ChartAnimator chartAnimator) {
        animator = chartAnimator;
        chartAnimator.start(this);
    }

    /** The animator that the next notifyDataUpdate plays. */
    public void setAnimator(ChartAnimator chartAnimator) {
        animator = chartAnimator;
    }

    public void updateValues(int index, float[] values) {
        data.get(index).updateValues(values);
    }

    public void notifyDataUpdate() {
        if (animator != null) {
            animator.start(this);
        }
        invalidate();
    }

    /** Removes every series. */
    public void reset() {
        data.clear();
        animator = null;
        invalidate();
    }

    /** The x of the index-th of count points. */
    public float xOf(int index, int count) {
        float first = left + borderSpacing;
        float last = right - borderSpacing;
        // A single point sits midway between first and last. For example, with first 10, last 110
        // and count 3, index 1 gives 10 + 100 * 1 / 2 = 60.
        return count < 2 ? (first + last) / 2 : first + (last - first) * index / (count - 1);
    }

    /** The y of a value on the axis from min (bottom) to max (top). */
    public float yOf(float value) {
        // A linear map, inverted because screen y grows downwards: with min 0, max 100, top 0 and
        // bottom 200, the value 25 gives 200 - 200 * 25 / 100 = 150.
        return bottom - (bottom - top) * (value - axisMin) / (axisMax - axisMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When max equals min, yOf would divide by zero, so an empty or degenerate range draws
        // nothing.
        if (data.isEmpty() || axisMax <= axisMin) {
            return;
        }
        // ascent is negative, so its negation is the text height above the baseline; half of it
        // serves as the gap around labels.
        float textHeight = -paint.ascent();
        float gap = textHeight / 2;
        // The width reserved for y labels is measured from axisMax's text.
        float labelWidth = yLabels == null ? 0 : paint.measureText(String.valueOf(axisMax)) + gap;
        left = getPaddingLeft() + labelWidth;
        top = getPaddingTop() + gap;
        right = getWidth() - getPaddingRight();
        // Leaves room below the plot for one line of x labels plus the gap.
        bottom = getHeight() - getPaddingBottom() - (xLabels == null ? 0 : textHeight + gap);
        // The x labels and the grid columns come from the first series only.
        List<ChartItem> labels = data.get(0).getPoints();
        int count = labels.size();

        if (gridStyle == FillStyle.FULL) {
            // Because the step is checked in the loop condition, a zero or negative axisStep draws
            // no rows instead of looping forever.
            for (int v = axisMin; axisStep > 0 && v <= axisMax; v += axisStep) {
                canvas.drawLine(left, yOf(v), right, yOf(v), gridPaint);
            }
            for (int i = 0; i < count; i++) {
                canvas.drawLine(xOf(i, count), top, xOf(i, count), bottom, gridPaint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        // Axis lines are one pixel wide, whatever the series thickness.
        paint.setStrokeWidth(1);
        paint.setColor(boundaryLineColor);
        if (yAxis) {
            canvas.drawLine(left, top, left, bottom, paint);
        }
        if (xAxis) {
            canvas.drawLine(left, bottom, right, bottom, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(labelsColor);
        if (yLabels != null) {
            for (int v = axisMin; axisStep > 0 && v <= axisMax; v += axisStep) {
                String text = String.valueOf(v);
                // Right-aligns each label a gap to the left of the axis and roughly centres it on
                // its tick by shifting it down half the text height.
                canvas.drawText(text, left - gap - paint.measureText(text), yOf(v) + textHeight / 2, paint);
            }
        }
        if (xLabels != null) {
            for (int i = 0; i < count; i++) {
                String text = labels.get(i).getLabel();
                // Centres each label under its point, with the baseline a gap plus one text height
                // below the plot.
                canvas.drawText(text, xOf(i, count) - paint.measureText(text) / 2, bottom + gap + textHeight, paint);
            }
        }

        // Without an animator, values are drawn at full size.
        float progress = animator == null ? 1f : animator.getProgress();
        for (LineSeries series : data) {
            drawSeries(canvas, series, progress);
        }
    }

    private void drawSeries(Canvas canvas, LineSeries series, float progress) {
        List<ChartItem> points = series.getPoints();
        // A thickness of 0 means the view's lineThickness.
        float thickness = series.getThickness() == 0 ? lineThickness : series.getThickness();
        Path path = new Path();
        float[] xs = new float[points.size()];
        float[] ys = new float[points.size()];
        for (int i = 0; i < points.size(); i++) {
            // Each series is spaced by its own point count, so a series longer or shorter than the
            // first one does not line up with the labels.
            xs[i] = xOf(i, points.size());
            // Progress grows each value up from axisMin: with min 0, value 80 and progress 0.5,
            // the point is drawn at 40.
            ys[i] = yOf(axisMin + (points.get(i).getValue() - axisMin) * progress);
            if (i == 0) {
                path.moveTo(xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickness);
        // A colour of 0 falls back to lineColor, and the dots then take this line colour.
        int color = series.getColor() == 0 ? lineColor : series.getColor();
        paint.setColor(color);
        canvas.drawPath(path, paint);
        for (int i = 0; i < xs.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(series.getDotsColor() == 0 ? color : series.getDotsColor());
            // The dot radius is twice the line thickness, so a 1dp line gives 2dp dots.
            canvas.drawCircle(xs[i], ys[i], thickness * 2, paint);
            if (series.getDotsStrokeColor() != 0) {
                // The optional ring is stroked over the filled dot, using the line thickness as
                // its stroke width.
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(series.getDotsStrokeColor());
                canvas.drawCircle(xs[i], ys[i], thickness * 2, paint);
            }
        }
    }
}
