/*
 * A vertical LinearLayout holding a TextView and, below it, a 25 dp arrow image, built from XML
 * attributes. The constructor runs initViews, then readAttributes, then setupListeners;
 * readAttributes calls applyText, which uses textView, so the views must exist first. applyText
 * fixes the text height to lineHeight times maxLines and posts a LineCountVisibilityTask. A click
 * on the whole layout goes to a MoreTextToggleListener.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.DensityUtil;

/**
 * 收缩展开自定义文本框
 */
public class MoreTextView extends LinearLayout {
	protected TextView textView;
	protected ImageView arrowView;
	
	protected int lineHeight;
	protected float textSize;
	protected int maxLines;
	public int expandedLines;
	protected String text;
	//默认的textsize, in sp
	public  int defaultTextSize = 16;
	
	//默认的最大的行数
	public  int defaultMaxLines = 3;

	public MoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
		readAttributes(context, attrs);
		setupListeners();
	}

	protected void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoreTextStyle);
		 // The color always comes from a resource, not from an attribute.
		 int color = context.getResources().getColor(R.color.deep_gray);
		 // Falls back to 16 sp converted to pixels when the style gives no textSize.
		 textSize = a.getDimensionPixelSize(R.styleable.MoreTextStyle_textSize, DensityUtil.sp2px(context, defaultTextSize));
		 maxLines = a.getInt(R.styleable.MoreTextStyle_maxLine, defaultMaxLines);
		 
		 text = a.getString(R.styleable.MoreTextStyle_text);
		 
		 
		 applyText(color, textSize, maxLines, text);
		 
		a.recycle();	
	}

	protected void initViews() {
		setOrientation(VERTICAL);
		setGravity(Gravity.RIGHT);
		

		textView = new TextView(getContext());
		addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		arrowView = new ImageView(getContext());
		int padding = dpToPx(getContext(), 5f);
		arrowView.setPadding(padding, padding, padding, padding);
		arrowView.setImageResource(R.drawable.text_ic_expand);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(this.getContext(), 25),  DensityUtil.dp2px(this.getContext(), 25));
		lp.gravity = Gravity.CENTER;
		addView(arrowView, lp);
	}

	protected void applyText(int textColor,  float textSize, int maxLines,
			String text) {
		textView.setTextColor(textColor);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		textView.setText(text);
		// 行间距10dp
		textView.setLineSpacing(DensityUtil.dp2px(getContext(), 10),1f);
		// getLineHeight includes the spacing set just above, so that order matters: a line height
		// of 60 px with maxLines 3 gives 180 px.
		textView.setHeight(textView.getLineHeight() * maxLines);
	
		post(new LineCountVisibilityTask(this,maxLines));
	}

	protected void setupListeners() {
		setOnClickListener(new MoreTextToggleListener(this));
	}

	public TextView getTextView() {
		return textView;
	}

	/**
	 * Changes the text and shows the arrow by its line count. The height stays the one applyText
	 * set.
	 */
	public void setText(CharSequence text) {
		textView.setText(text);
		// The height is not recomputed here; only the text changes and a new task is posted with
		// the same maxLines.
		post(new LineCountVisibilityTask(this,maxLines));
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5
		// + 0.5, so 8.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	

}
