/*
 * Opens the detail screen for one card and then records the card's name as a user action. The
 * intent carries the adapter's current selected index as "Height" and the Id of the item at the
 * stored position.
 */
package com.selnebex.xiangzhu.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selnebex.xiangzhu.model.db.store.UserActionRecorder;
import com.selnebex.xiangzhu.ui.activity.SuperValueDetailsActivity;

class BuildingClickListener implements View.OnClickListener {
	final int position;
	final String name;
	final SuperValueCardAdapter adapter;

	BuildingClickListener(SuperValueCardAdapter adapter, int index, String name) {
		this.adapter = adapter;
		this.position = index;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		// The position is captured when the row is bound, but the item is read from the adapter's
		// list only when the click happens.
		adapter.context.startActivity(new Intent(adapter.context, SuperValueDetailsActivity.class).
		putExtra("Height", adapter.getSelectedIndex()).putExtra("id", adapter.items.get(position).Id));
		UserActionRecorder.INSTANCE.recordSpecialProperty(name);
	}

}
