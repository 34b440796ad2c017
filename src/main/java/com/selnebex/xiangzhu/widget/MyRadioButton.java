/*
 * A RadioButton whose drawables on all four sides are drawn as squares of one configurable size
 * instead of their intrinsic size. The constructor reads the drawables and the size from XML
 * attributes, and the overridden setCompoundDrawablesWithIntrinsicBounds gives every drawable
 * passed in square bounds before setting them.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RadioButton;

import com.selnebex.xiangzhu.R;

//可设置上下左右图片及图片大小(宽和高)的RadioButton
public class MyRadioButton extends RadioButton { 
	 /**
	  * Side of the square bounds in pixels; it stays 0 unless the drawableSize attribute is set.
	  */
	 private int mDrawableSize;   
	    public MyRadioButton(Context context) {   
	        this(context, null, 0);   
	    }   
	     
	    public MyRadioButton(Context context, AttributeSet attrs) {   
	        // Passing the platform radioButtonStyle keeps the standard radio look when inflated
	        // from XML.
	        this(context, attrs, android.R.attr.radioButtonStyle);   
	    }   
	    //通过TypedArray的getIndex(int index)、getDrawable(int index)，
	    //获取对应的mDrawableSize、left、right、top、bottom
	    public MyRadioButton(Context context, AttributeSet attrs, int defStyle) {   
	        super(context, attrs, defStyle);  
	     
	        Drawable drawableLeft = null, drawableRight = null,  
	                drawableTop = null, drawableBottom = null;  
	        //obtainStyledattributes()方法是Context类中的一个方法, 加载attrs.xml中的declare-styleable元素
	        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton); 
	        int n = a.getIndexCount();   
	        // getIndexCount covers only attributes actually present, so drawables not set in XML
	        // stay null.
	        for (int i = 0; i < n; i++) {   
	            int attr = a.getIndex(i);  
	            Log.i("MyRadioButton","attr:" + attr);
	            switch (attr) {   
	            case R.styleable.MyRadioButton_drawableSize:   
	                // The default 50 applies only when the attribute has no usable value; 24 dp at
	                // density 2 gives 48 px.
	                mDrawableSize = a.getDimensionPixelSize(attr, 50);   
	                Log.i("MyRadioButton","mDrawableSize:" + mDrawableSize);
	                break;   
	            case R.styleable.MyRadioButton_drawableLeft:   
	                drawableLeft = a.getDrawable(attr);   
	                break;   
	            case R.styleable.MyRadioButton_drawableRight:   
	                drawableRight = a.getDrawable(attr);   
	                break;   
	            case R.styleable.MyRadioButton_drawableTop:   
	                drawableTop = a.getDrawable(attr);   
	                break;   
	            case R.styleable.MyRadioButton_drawableBottom:   
	                drawableBottom = a.getDrawable(attr);   
	                break;   
	            }   
	        }   
	        a.recycle();   
	        setCompoundDrawablesWithIntrinsicBounds(drawableLeft,  
	                drawableTop, drawableRight, drawableBottom);    
	    }   
	     
	    @Override   
	    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left,  
	            Drawable top, Drawable right, Drawable bottom) {   
	        if(left != null){   
	            // Bounds 0,0,size,size make every drawable the same square, ignoring its intrinsic
	            // size.
	            left.setBounds(0, 0, mDrawableSize, mDrawableSize);   
	        }   
	        if(right != null){   
	            right.setBounds(0, 0, mDrawableSize, mDrawableSize);   
	        }   
	        if(top != null){   
	            top.setBounds(0, 0, mDrawableSize, mDrawableSize);   
	        }   
	        if(bottom != null){   
	            bottom.setBounds(0, 0, mDrawableSize, mDrawableSize);   
	        }   
	        // setCompoundDrawables uses the bounds already set, unlike the intrinsic-bounds
	        // version.
	        setCompoundDrawables(left, top, right, bottom);   
	    }   
	}
