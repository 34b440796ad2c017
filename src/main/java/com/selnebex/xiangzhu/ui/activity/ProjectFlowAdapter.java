/*
 * Supplies tag views for a flow layout from a list of ProjectName items. For each position it
 * inflates the project item layout, using the activity as context and projectFlowLayout for layout
 * params, and fills the projectName text with the item's Name.
 */
package com.selnebex.xiangzhu.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectName;

import java.util.List;

class ProjectFlowAdapter extends TagAdapter<ProjectName>
{
	final VisitHouseOfflineActivity activity;
	ProjectFlowAdapter(VisitHouseOfflineActivity activity, List<ProjectName> list)
	{
		super(list);
		this.activity = activity;
	}

	@Override
	public View getView(FlowLayout parent, int position, ProjectName obj)
	{
		// attachToRoot is false because the flow layout adds the returned view itself;
		// projectFlowLayout only supplies layout params.
		View item = LayoutInflater.from(activity).inflate(R.layout.adviser_home_page_cv_project_item,
				activity.projectFlowLayout, false);
		// The lookup is scoped to the freshly inflated item, so each tag gets its own text view
		// rather than one shared view.
		TextView projectNameTextView = (TextView) item.findViewById(R.id.projectName);
		projectNameTextView.setText(obj.Name);
		return item;
	}
}
