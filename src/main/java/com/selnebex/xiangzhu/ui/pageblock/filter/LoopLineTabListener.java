/*
 * Switches the owning CardFilterBlock to its loop line tab when that tab button is clicked.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.view.View;

class LoopLineTabListener implements View.OnClickListener {
	final CardFilterBlock owner;

	LoopLineTabListener(CardFilterBlock owner) {
		this.owner = owner;

	}

	@Override
	public void onClick(View v) {
		owner.showLoopLineTab();

	}
}
