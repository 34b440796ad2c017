package com.selnebex.xiangzhu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.widget.LabelWrapView;

import java.util.ArrayList;

/**
 * Same field set and tag filling as the card holder in SuperValueCardAdapter.
 */
class LegacyCardHolder {
	ImageView imageView;
	TextView reportView;
	TextView nameView;
	TextView priceView;
	TextView addressView;
	LabelWrapView tagsView;
	TextView evaluationView;
	RelativeLayout measurementLayout;

	/**
	 * The old labels are removed first, so null tags leave none, and otherwise they are replaced
	 * by one label per tag.
	 */
	public void fillTags(ArrayList<String> tags, LabelWrapView tagsView, Context mcontext) {
		tagsView.removeAllViews();
		if (tags != null) {
			for (int i = 0; i < tags.size(); i++) {
				TextView tv = (TextView) View.inflate(mcontext, R.layout.item_label, null);
				tv.setText(tags.get(i));
				tagsView.addView(tv);
			}
		}
	}
}
