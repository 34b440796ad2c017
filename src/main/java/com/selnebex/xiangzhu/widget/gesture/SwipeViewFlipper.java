/*
 * A ViewFlipper that pages by swipe once a PageProvider is set. From then on, touches go into a
 * GestureDetector backed by SwipeGestureListener, whose callback comes back to onSwipe. Each
 * direction picks its own pair of animations, and the provider supplies the next view, which is
 * placed in front while at most two pages are kept. Until setOnViewFlipperListener is called,
 * touch handling falls back to plain ViewFlipper behavior.
 */
package com.selnebex.xiangzhu.widget.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.selnebex.xiangzhu.R;

public class SwipeViewFlipper extends ViewFlipper implements SwipeGestureListener.SwipeListener
{	
	private GestureDetector gestureDetector = null;
    private PageProvider pageProvider = null;

	public SwipeViewFlipper(Context context) {
        super(context);
        
    }
    
    public SwipeViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    //添加手势监听器
    public void setOnViewFlipperListener(PageProvider pageProvider)
    {
    	this.pageProvider = pageProvider;
    	
    	SwipeGestureListener swipeGestureListener=new SwipeGestureListener();
    	//添加手势监听器
    	swipeGestureListener.setListener(this);
        gestureDetector = new GestureDetector(swipeGestureListener);
    }
    
	/**
	 * Feeds the event to the detector and returns true whenever one exists; otherwise it defers to
	 * the default interception.
	 */
	public boolean interceptTouch(MotionEvent e)
	{
		if(gestureDetector != null)
            gestureDetector.onTouchEvent(e);
        else
            return super.onInterceptTouchEvent(e);
		
		return true;
	}

    @Override 
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning the detector's result leaves the touch stream with a child until the detector
        // reports it consumed an event.
        if(gestureDetector != null)
            return gestureDetector.onTouchEvent(e);
        else
        	return super.onInterceptTouchEvent(e);
    }	

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The down event has already been given to the detector in onInterceptTouchEvent.
        if(gestureDetector != null)
        {
            if(e.getAction() != MotionEvent.ACTION_DOWN)
                gestureDetector.onTouchEvent(e);
            // Once a detector exists every event is claimed, so the rest of the gesture keeps
            // arriving here.
            return true;
        }
        return super.onTouchEvent(e);
    }

	@Override
	public void onSwipe(int swipe)
	{
        switch(swipe)
		{
		case SwipeGestureListener.DIRECTION_LEFT:
			switchPage(SwipeGestureListener.DIRECTION_LEFT,  R.anim.left_in, R.anim.left_out);
			break;
		case SwipeGestureListener.DIRECTION_RIGHT:
			switchPage(SwipeGestureListener.DIRECTION_RIGHT,  R.anim.right_in, R.anim.right_out);
			break;
		case SwipeGestureListener.DIRECTION_UP:
			switchPage(SwipeGestureListener.DIRECTION_UP,  R.anim.push_up_in, R.anim.push_up_out);
			break;
		case SwipeGestureListener.DIRECTION_DOWN:
			switchPage(SwipeGestureListener.DIRECTION_DOWN,  R.anim.push_down_in, R.anim.push_down_out);
			break;
		}
	}
	
	private void switchPage(int page, int animIn, int animOut)
	{
		if(pageProvider != null)
		{
			View view = pageProvider.getPage(page);
			if(view != null)
			{
				// Index 0 always holds the newest page. With children [B, A], a new page C drops
				// A, giving [C, B], and C is shown at index 0 with the direction's animations.
				int oldChildCount = getChildCount();
				if(oldChildCount == 2)
					removeViewAt(1);
				
				addView(view, 0);
				
				// The first page is added with no animations and no explicit child switch.
				if(oldChildCount != 0)
				{
					this.setInAnimation(this.getContext(), animIn);
					
					this.setOutAnimation(this.getContext(), animOut);
					
					setDisplayedChild(0);
				}
			}
		}
	}
	
	public interface PageProvider{

		/**
		 * @param page The swipe direction, one of the SwipeGestureListener DIRECTION_ constants
		 * @return The view to display for this swipe
		 */
		View getPage(int page);
	}
	
	
}
