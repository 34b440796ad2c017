package com.selnebex.xiangzhu.widget.chart.listener;

import android.graphics.Rect;

/**
 * X,Y坐标位置点击事件回调
 */

public interface ChartClickListener {

    /**
     * x,y轴点击事件
     */
    void onClick(int x, int y, Rect rect);
}
