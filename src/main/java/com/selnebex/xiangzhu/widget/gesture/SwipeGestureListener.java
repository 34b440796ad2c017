/*
 * Turns a GestureDetector fling into one of four swipe directions and reports it to a registered
 * SwipeListener. The dominant axis is picked by comparing travel distances. A swipe fires only
 * when both the distance and the speed along that axis exceed fixed thresholds.
 */
package com.selnebex.xiangzhu.widget.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	public static final int DIRECTION_UP=0;
	public static final int DIRECTION_DOWN=1;
	public static final int DIRECTION_LEFT=2;
	public static final int DIRECTION_RIGHT=3;

	private SwipeListener listener;
	
	/**
	 * Distances are in pixels from MotionEvent coordinates, and the checks are strict, so a travel
	 * of exactly 120 does not count.
	 */
	private static final int MIN_DISTANCE = 120;
	private static final int MIN_VELOCITY = 200;
	
	
	public SwipeListener getListener() {
		return listener;
	}

	public void setListener(SwipeListener listener) {
		this.listener = listener;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return detectSwipe(e1, e2, velocityX, velocityY);
	}

	private boolean detectSwipe(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		if(listener==null)
		{
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		
		float x1 = e1.getX();
		float x2 = e2.getX();
		float y1 = e1.getY();
		float y2 = e2.getY();
		
		float distanceX=Math.abs(x1-x2);
		float distanceY=Math.abs(y1-y2);
		velocityX=Math.abs(velocityX);
		velocityY=Math.abs(velocityY);
		
		// Ties go horizontal. For example, a fling from (300,100) to (100,150) gives distanceX 200
		// and distanceY 50. It passes the 120 check and, at any speed above 200, reports LEFT
		// because x1 > x2.
		if(distanceX >= distanceY)
		{
			// horizontally fling
			//move left or right
			// 判断左右滑动距离大于120，并且滑动速度大于200px/s时，再触发回调
			if(distanceX > MIN_DISTANCE && velocityX > MIN_VELOCITY )
			{
				if(x1 > x2)
				{
					//move left
					listener.onSwipe(DIRECTION_LEFT);
				}
				else
				{
					//move right
					listener.onSwipe(DIRECTION_RIGHT);
				}
			}
		}
		else
		{
			//vertical fling
			if(distanceY > MIN_DISTANCE && velocityY > MIN_VELOCITY)
			{
				if(y1>y2)
				{
					//pull up
					listener.onSwipe(DIRECTION_UP);
				}
				else
				{
					//pull down
					listener.onSwipe(DIRECTION_DOWN);
				}
			}
			
		}
		// True is returned whenever a listener is set, even if no threshold was met.
		return true;
	}
	
	/**
	 * Swipe事件回调接口
	 */
	public interface SwipeListener {
		/**
		 * Swipe时触发
		 * @param swipe 触发的Swipe手势
		 */
		void onSwipe(int swipe);
	}
}
