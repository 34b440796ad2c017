/*
 * Toggles the card on header clicks by handing the owner's current expandState back to setState.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.view.View;

class HeaderClickListener implements View.OnClickListener {
	final CardFilterBlock owner;
	HeaderClickListener(CardFilterBlock owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.setState(owner.expandState);
	}
}
