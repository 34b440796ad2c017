/*
 * A relative layout inflated from super_value_info_page, holding an info container and a
 * transparent area. The two view fields stay null until the layout is inflated and bound.
 * onContentReady does nothing here.
 */
package com.selnebex.xiangzhu.ui.page.valueinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnebex.xiangzhu.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.super_value_info_page)
public class ValueInfoPage extends RelativeLayout {

	@ViewById(R.id.ll_super_value_info)
	LinearLayout infoLayout;

	@ViewById(R.id.transparent_area)
	View transparentArea;
	
	private Context context;

	public ValueInfoPage(Context context) {
		super(context);
		this.context = context;
	}

	public ValueInfoPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ValueInfoPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void onContentReady() {
	}

}
