/*
 * Switches the owning CardFilterBlock to its plate tab when that tab button is clicked.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.view.View;

class PlateTabListener implements View.OnClickListener {
	final CardFilterBlock owner;
	PlateTabListener(CardFilterBlock owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.showPlateTab();
	}

}
