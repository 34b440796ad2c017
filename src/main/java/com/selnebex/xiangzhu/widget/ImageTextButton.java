/*
 * Compound button made from an inflated layout that holds an icon and a label, with setters that
 * pass straight through to those two views. The group itself is made clickable and focusable, so
 * it takes clicks and focus as one view.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;

public class ImageTextButton extends RelativeLayout {
	
	private ImageView icon;
	private TextView label;
	
	public ImageTextButton(Context context) {
		// Delegates to the two-argument constructor, which inflates the layout.
		this(context, null);
	}

	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates into this view with attachToRoot true, so the lookups below search the new
		// children; the ids imgview and textview must exist in that layout.
		LayoutInflater.from(context).inflate(R.layout.left_image_text_button, this, true);
		icon = (ImageView)findViewById(R.id.imgview);
		label = (TextView)findViewById(R.id.textview);
		
		setClickable(true);
		setFocusable(true);
	}

	public void setImgResource(int resId){
		icon.setImageResource(resId);
	}
	
	public void setText(String text){
		label.setText(text);
	}
	
	public void setTextColor(int c){
		label.setTextColor(c);
	}
	
	public void setTextSize(float size){
		label.setTextSize(size);
	}
}
