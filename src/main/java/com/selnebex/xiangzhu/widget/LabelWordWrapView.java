/*
 * Lays out children as wrapped rows of tags, inset 40 px from the left, with 20 px gaps between
 * tags and between rows. onMeasure resets each child's padding and params, measures it
 * unconstrained, counts rows, and sets the height from mode: none, one row or all rows. collapse,
 * expand and expandAll switch mode and request layout. After each measure the optional listener
 * hears whether there are more rows than the mode shows. onLayout places every child whatever the
 * mode, so mode changes only the measured height.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签模式的ViewGroup，子View自动换行排列 <br>
 */

public class LabelWordWrapView extends ViewGroup {

	/**
	 * Modes read by onMeasure: hidden gives height 0, collapsed one row, expanded all rows.
	 */
	public static final int MODE_HIDDEN = 0;
    public static final int MODE_COLLAPSED = 1;
    public static final int MODE_EXPANDED = 2;
    
    /**
     * Sent after each measure: overflow when the counted rows exceed maxLines, fits otherwise.
     */
    public static final int STATE_OVERFLOW = 0;
    public static final int STATE_FITS = 1;
    
    OnHeightStateChangedListener heightStateListener;
    
    /**
     * Padding forced onto every child before it is measured; it replaces any padding set
     * elsewhere.
     */
    private static final int HORIZONTAL_PADDING = 10;
    private static final int VERTICAL_PADDING = 5;
    
	private static final int SIDE_MARGIN = 40;
    private static final int ITEM_SPACING = 20;
    
    private int mode = MODE_COLLAPSED;
    private      int  lineCount = 0;
    private      int  maxLines  = 1;
    
    public LabelWordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LabelWordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelWordWrapView(Context context) {
        super(context);
    }

	/**
	 * Rows wrap when the next child would pass (r - l) - SIDE_MARGIN. A row's bottom is rows * (h +
	 * ITEM_SPACING), using each child's own height. With h = 40, row 1 spans y 20..60 and row 2
	 * spans y 80..120.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		 int len = getChildCount();
	        int rows = 1;
	        int width = (r - l) - SIDE_MARGIN;
	        int currentX = SIDE_MARGIN;
	        for (int i = 0; i < len; i++) {
	            View view = getChildAt(i);
	            int w = view.getMeasuredWidth();
	            int h = view.getMeasuredHeight();
	            // currentX already includes the gap after the previous child, so this tests the
	            // new child's right edge; a wrapped child restarts at SIDE_MARGIN.
	            if (currentX + w > width) {
	                currentX = SIDE_MARGIN;
	                rows++;
	                // Each row's bottom uses this child's own height; with equal heights it
	                // matches the rows * (h + ITEM_SPACING) that onMeasure uses.
	                int currentY = rows * (h + ITEM_SPACING);
	                view.layout(currentX, currentY - h, currentX + w, currentY);
	                currentX = currentX + w + ITEM_SPACING;
	            } else {
	                int currentY = rows * (h + ITEM_SPACING);
	                view.layout(currentX, currentY - h, currentX + w, currentY);
	                currentX = currentX + w + ITEM_SPACING;
	            }
	        }
		
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        
        int maxWidth = width - SIDE_MARGIN;
        int currentX = SIDE_MARGIN;
        int len = getChildCount();

        // With no children rows stays 0, so expanded mode measures 0 tall; h ends as the last
        // child's height and sizes every row.
        int h=0, rows = len == 0 ? 0 : 1;
        
        for (int i = 0; i < len; i++) {
            View view = getChildAt(i);
            view.setPadding(HORIZONTAL_PADDING, VERTICAL_PADDING, HORIZONTAL_PADDING, VERTICAL_PADDING);
            
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            
            // measure(0, 0) passes UNSPECIFIED specs, so each tag takes its natural size.
            view.measure(0, 0);
             
            int w = view.getMeasuredWidth();
            h = view.getMeasuredHeight();
             
            // Same wrap rule as onLayout: width 400 gives a limit of 360; three 100 px tags move
            // currentX from 40 to 160 to 280, and the third (280 + 100 > 360) opens row 2.
            if (currentX + w > maxWidth) {
                rows++;
                currentX = SIDE_MARGIN + w  + ITEM_SPACING;
            } else {
                currentX = currentX + w + ITEM_SPACING;
            }
        }
        
        lineCount = rows;
        
        int resultHeight=0;
        
        // Only the height depends on mode; the width is the spec size and heightMeasureSpec is
        // never read.
        switch (mode) {
        case MODE_EXPANDED:
            resultHeight = rows * (h + ITEM_SPACING) ;  
            maxLines = rows;
          break; 
          
        case MODE_COLLAPSED:
            resultHeight = 1 * (h + ITEM_SPACING);
            maxLines = 1;
          break;
          
         case MODE_HIDDEN:resultHeight = 0; maxLines = 0;  break;             
        }
        
        setMeasuredDimension(width, resultHeight);
        
        // Called on every measure pass, not only on change; hidden mode has maxLines 0, so it
        // reports overflow whenever a row exists.
        if(lineCount > maxLines)
        	setHeightState(STATE_OVERFLOW);
        else
        	setHeightState(STATE_FITS);
    }  
    
    /**
     * Counts rows by its own rule: the limit is width minus twice SIDE_MARGIN, a running sum adds
     * each tag and its gap, and a wrap restarts the sum at the tag's width alone; it leaves
     * padding as it is and sets the measured width to the reduced limit.
     */
    protected void measureLines(int widthMeasureSpec,int heightMeasureSpec){
       int width = MeasureSpec.getSize(widthMeasureSpec);
       
       int maxWidth = width - 2*(SIDE_MARGIN);
       int height=0;             
       int childCount = getChildCount();             
       
       int line = childCount == 0 ? 0 : 1;             
       int tempStardard = 0;
       
       for (int i = 0; i < childCount; i++) {
           View child = getChildAt(i);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);    
               child.setLayoutParams(lp);  
               child.measure(0, 0);    
               
               int w = child.getMeasuredWidth();
               height = child.getMeasuredHeight();                    
               tempStardard += w + ITEM_SPACING;
               
               if(tempStardard > maxWidth){
                   line++;
                   tempStardard = w;
               }
       }
       
       lineCount = line;
       int mHeight = 0;
       switch (mode) {
        case MODE_EXPANDED:
            mHeight = line * (height + ITEM_SPACING) ;
            maxLines = line;
          break; 
          
        case MODE_COLLAPSED:
            mHeight = 1 * (height + ITEM_SPACING);
            maxLines = 1;
          break;
          
         case MODE_HIDDEN:mHeight = 1*0; maxLines = 0;  break;             
        }
       
       setMeasuredDimension(maxWidth, mHeight);      
       if(lineCount > maxLines){
           setHeightState(STATE_OVERFLOW);
       }else{
           setHeightState(STATE_FITS);
       } 
   }
    
    /**
     * Reports whether the current view has lines that are not shown.
     *
     * @return true when some lines are hidden, false otherwise.
     */
    public boolean hasHiddenLines() {
        // Expanded mode never reports hidden lines; hidden mode counts any measured row as hidden.
        return mode != MODE_EXPANDED && lineCount > maxLines;
    }
    
    /**
     * setLayoutParams requests layout; the next onMeasure in hidden mode then reports height 0.
     */
    public void collapse() {
        maxLines = 0;
        mode = MODE_HIDDEN;
        LayoutParams lp = getLayoutParams();
        lp.height = 0;
        setLayoutParams(lp); 
    }
    
    public void expand() {
        
        // lineCount is 0 before the first measure or with no children, and getChildAt(0) below
        // needs a child.
        if(lineCount == 0) return;
        
        maxLines = 1;
        mode = MODE_COLLAPSED;      
        LayoutParams lp = getLayoutParams();
        // The height of one row taken from the first child, matching a collapsed onMeasure when
        // tags share a height.
        lp.height = getChildAt(0).getMeasuredHeight() + ITEM_SPACING;
        setLayoutParams(lp); 
    }
    
    public void expandAll() {
    	mode = MODE_EXPANDED;
    	maxLines = lineCount;
    	
        int rows = 1;
        // Rows are counted here with x starting at 0 and the gap inside the test: a measured width
        // of 400 gives a limit of 320, and 100 px tags reach 120, then 240, then 240 + 120 > 320
        // wraps.
        int width = this.getMeasuredWidth() - SIDE_MARGIN*2;
        int currentX = 0;
        int len = this.getChildCount();
        int h=0;
        for (int i = 0; i < len; i++) {
            View view = this.getChildAt(i);
            view.setPadding(HORIZONTAL_PADDING, VERTICAL_PADDING, HORIZONTAL_PADDING, VERTICAL_PADDING);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            view.measure(0, 0);
            
            int w = view.getMeasuredWidth();
            h = view.getMeasuredHeight();
            
            if (currentX + w + ITEM_SPACING > width) {
                currentX = w;
                rows++;
          
            } else {
                 currentX = currentX + w + ITEM_SPACING;  
           
            }
        }
    	
        LayoutParams lp = this.getLayoutParams();
        // Setting the params triggers a new layout, in which onMeasure takes the height from mode
        // and its own row count.
        lp.height = len == 0 ? 0 : rows * (h + ITEM_SPACING);
        this.setLayoutParams(lp);        
    }
    
    public interface OnHeightStateChangedListener{
        
        void onHeightStateChanged(int state);
    }
    
    public void setOnHeightStateChangedListener(OnHeightStateChangedListener listener){
        this.heightStateListener = listener;
    }
    
    private void setHeightState(int state){
        if(this.heightStateListener != null)
            this.heightStateListener.onHeightStateChanged(state);
    }
}
