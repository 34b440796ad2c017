/*
 * Detects a drag on the map from raw touches. It records the press point in dp on ACTION_DOWN.
 * Once a later move strays more than TOUCH_SLOP dp on either axis, it switches the location button
 * to its gray icon.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.DensityUtil;

class MapTouchListener implements BaiduMap.OnMapTouchListener {

    /**
     * Threshold in dp with a strict comparison: a move of 5 dp on an axis does not count, but 6
     * does.
     */
    static final int TOUCH_SLOP = 5;

    final TrafficRoomActivityTest activity;

    /**
     * Press point in dp, written on ACTION_DOWN and read on each ACTION_MOVE.
     */
    private int downX, downY;

    MapTouchListener(TrafficRoomActivityTest activity) {
        this.activity = activity;
    }

    @Override
    public void onTouch(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = DensityUtil.px2dp(event.getX());
                downY = DensityUtil.px2dp(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                int currentX = DensityUtil.px2dp(event.getX());
                int currentY = DensityUtil.px2dp(event.getY());
                boolean changeX = Math.abs(downX - currentX) > TOUCH_SLOP;
                boolean changeY = Math.abs(downY - currentY) > TOUCH_SLOP;
                if (changeX || changeY) {
                    activity.locationButton.setImageResource(R.drawable.location_icon02_gray);
                }
                break;
        }
    }
}
