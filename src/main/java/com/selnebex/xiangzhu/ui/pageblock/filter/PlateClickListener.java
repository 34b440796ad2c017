/*
 * Routes a click on a plate label to the owning CardFilterBlock to toggle it, then rebuilds the
 * header summary.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.view.View;
import android.widget.TextView;

class PlateClickListener implements View.OnClickListener {
	final CardFilterBlock owner;

	PlateClickListener(CardFilterBlock owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onPlateClick((TextView)v);
		owner.updateLabel();
	}
	
}
