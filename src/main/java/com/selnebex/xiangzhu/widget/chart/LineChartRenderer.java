/*
 * Builds line series from value arrays, styles each one by its position, and adds them to a chart
 * view. It then sets up the axes, grid and labels and starts a default animation. The view, the
 * margins and the resources are kept from construction. addLines does the full setup and show,
 * reset clears the view and gives it a new animator, and addSeries pushes one more series into the
 * view.
 */
package com.selnebex.xiangzhu.widget.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.widget.chart.model.LineSeries;
import com.selnebex.xiangzhu.widget.chart.view.LineChartView;
import com.selnebex.xiangzhu.widget.chart.view.animation.ChartAnimator;
import com.selnebex.xiangzhu.widget.chart.view.style.FillStyle;

import java.util.List;

public class LineChartRenderer {

    private Context context;

    private LineChartView chartView;

    /**
     * The top, left and right margins go unchanged to setAxisBorderValues in addLines.
     */
    private int marginTop;

    private int marginLeft;

    private int marginRight;

    private Resources resources;

    public LineChartRenderer(Context context, LineChartView chartView,
                             int marginTop, int marginLeft, int marginRight) {
        this.context = context;
        this.chartView = chartView;
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.resources = context.getResources();
    }

    /**
     * 添加折线图形
     */
    public void addLines(String[] labels1, List<float[]> lineData1) {

        int size = lineData1.size();
        for (int i = 0; i < size; i++) {
            // Every series receives the same labels1 array; only its values differ.
            LineSeries line1 = new LineSeries(labels1, lineData1.get(i));
            // 设置线
            line1.setThickness(DisplayUtils.dpToPx(2.0f))
                    .setDotsStrokeColor(Color.parseColor("#eef1f6"));

            // Tangerine is the fallback, so series from index 3 onward keep it. Index 2 gets its
            // own color but keeps the dot stroke color set just above, while indexes 0 and 1
            // override that stroke.
            int c = resources.getColor(R.color.tangerine);
            switch (i) {
                case 0:
                    c = resources.getColor(R.color.tangerine);
                    line1.setThickness(DisplayUtils.dpToPx(2.0f))
                            .setDotsStrokeColor(Color.parseColor("#ff6600"));
                    break;
                case 1:
                    c = resources.getColor(R.color.light_green);
                    line1.setThickness(DisplayUtils.dpToPx(2.0f))
                            .setDotsStrokeColor(Color.parseColor("#00b9d5"));
                    break;
                case 2:
                    c = resources.getColor(R.color.tagLabel_2);
                    break;
            }
            // The chosen color is used for both the line and its dots.
            line1.setColor(c);
            line1.setDotsColor(c);

            // add 线
            chartView.addData(line1);
        }

        // 设置x,y轴Paint
        Paint dotSetPaint = new Paint();
        // This paint is anti-aliased, drawn fill-and-stroke, one dp wide, and handed to setGrid
        // below.
        dotSetPaint.setColor(Color.parseColor("#308E9196"));
        dotSetPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dotSetPaint.setAntiAlias(true);
        dotSetPaint.setStrokeWidth(DisplayUtils.dpToPx(1.0f));

        // add x,y轴 线
        chartView.setBorderSpacing(10f)
                .setAxisBorderValues(marginLeft, marginTop, marginRight)
                .setXLabels(com.selnebex.xiangzhu.widget.chart.view.ChartAxis.LabelPosition.OUTSIDE)  // 设置x轴label位置： 内外
                .setYLabels(com.selnebex.xiangzhu.widget.chart.view.ChartAxis.LabelPosition.OUTSIDE)  // 设置x轴label位置
                .setLabelsColor(Color.parseColor("#999999"))                               // 设置x轴label color
                .setYAxis(true)                                                     // 设置是否带有y轴数据
                .setXAxis(true)                                                     // 设置是否带X轴数据
                .setBorderSpacing(DisplayUtils.dpToPx(0.0f))                                // 设置Y轴与图形间隔
                .setGrid(FillStyle.FULL, dotSetPaint);  //x,y轴设置
        // 默认动画
        ChartAnimator chartAnimator = new ChartAnimator();
        // Each call to addLines shows the chart with a newly created ChartAnimator.
        chartView.show(chartAnimator);
    }

    /**
     * Clears the chart view held since construction and gives it a new ChartAnimator.
     */
    public void reset(LineChartView chartView) {
        this.chartView.reset();
        // 默认动画
        this.chartView.setAnimator(new ChartAnimator());
    }

    /**
     * Sets the view's line style and passes the values to updateValues for index 0. It then adds a
     * new series built from the same values and labels and notifies the view of the data update.
     */
    public void addSeries(float[] values, int lineColor, int boundaryLineColor, int lineThickness, String[] labels) {
        LineSeries line = new LineSeries(labels, values);

        chartView.setLineStyle(boundaryLineColor, lineColor, lineThickness);
        chartView.updateValues(0, values);

        chartView.addData(line);
        chartView.notifyDataUpdate();
    }
}
