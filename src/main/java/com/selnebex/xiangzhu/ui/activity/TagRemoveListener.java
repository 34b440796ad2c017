package com.selnebex.xiangzhu.ui.activity;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

class TagRemoveListener implements TagFlowLayout.OnTagClickListener
{
	final VisitHouseOfflineActivity activity;
	TagRemoveListener(VisitHouseOfflineActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onTagClick(View view, int position, FlowLayout parent)
	{
		// This removes by index, so position must match the adapter's order.
		activity.selectedProjects.remove(position);
		activity.projectAdapter.notifyDataChanged();
		// Once the last tag is removed, the divider and the flow layout are both hidden.
		if (activity.selectedProjects.size() == 0)
		{
			activity.firstDivider.setVisibility(View.GONE);
			activity.projectFlowLayout.setVisibility(View.GONE);
		}
		// true consumes the tag click.
		return true;
	}
}
