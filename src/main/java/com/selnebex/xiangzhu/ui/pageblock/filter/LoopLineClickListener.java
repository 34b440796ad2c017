/*
 * Routes a click on a loop line label to the owning CardFilterBlock to toggle it, then rebuilds
 * the header summary.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.view.View;
import android.widget.TextView;

class LoopLineClickListener implements View.OnClickListener {

	final CardFilterBlock owner;

	LoopLineClickListener(CardFilterBlock owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onLoopLineClick((TextView) v);
		owner.updateLabel();
	}
}
