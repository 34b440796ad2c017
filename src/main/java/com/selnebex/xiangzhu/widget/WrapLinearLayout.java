/*
 * LinearLayout subclass with only the attribute-set constructor, which is the one used when
 * inflating from XML.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class WrapLinearLayout extends LinearLayout {

	public WrapLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
