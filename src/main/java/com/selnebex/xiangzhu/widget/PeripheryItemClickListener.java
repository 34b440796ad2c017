/*
 * Click handler that opens NearBySearchActivity for the layout's project brief and passes the
 * index of the tapped item, read from the item's tag.
 */
package com.selnebex.xiangzhu.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnebex.xiangzhu.ui.activity.NearBySearchActivity;

class PeripheryItemClickListener implements View.OnClickListener {
	final PeripheryLayout layout;
	final View itemView;

	PeripheryItemClickListener(PeripheryLayout layout, View itemView) {
		this.layout = layout;
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		Context context = layout.getContext();
		Intent intent = new Intent(context, NearBySearchActivity.class);
		intent.putExtra("ProjectBrief", layout.projectBrief);
		// The item view's tag must be an Integer; any other tag fails the cast, and a missing tag
		// fails the unboxing.
		intent.putExtra("PoiSearchIteamIndex", ((Integer)itemView.getTag()).intValue());
		context.startActivity(intent);
	}
}
