/*
 * Forwards a click on a category label to its CardFilterBlock, which reselects that category, then
 * refreshes the header summary.
 */
package com.selnebex.xiangzhu.ui.pageblock.filter;

import android.view.View;
import android.widget.TextView;

class CategoryClickListener implements View.OnClickListener {
	final CardFilterBlock owner;
	CategoryClickListener(CardFilterBlock owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onCategoryClick((TextView)v);
		owner.updateLabel();
	}
}
