package com.selnebex.xiangzhu.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.IntelligenceProjectFetcher;
import com.selnebex.xiangzhu.utils.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The projects the traffic room found around an address (extras "ProjectBriefList" and
 * "address"). The radio buttons sort them by travel time or by price, refresh puts back the order
 * of the search, a row opens the project's details and the map button goes back to the map.
 */
@EActivity(R.layout.activity_traffic_room_project_list)
public class TrafficRoomProjectListActivity extends BaseActivity {

	@ViewById(R.id.tv_title)
	TextView titleText;

	@ViewById(R.id.radioGroup)
	RadioGroup radioGroup;

	@ViewById(R.id.projectList)
	ListView projectList;

	/**
	 * Must not hold null values, because onDestroy recycles every entry.
	 */
	HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	/**
	 * The adapter's own list: it is sorted and refilled in place.
	 */
	List<ProjectBrief> projects = new ArrayList<ProjectBrief>();

	/**
	 * The projects in the order the search gave them.
	 */
	List<ProjectBrief> foundProjects = new ArrayList<ProjectBrief>();

	BaseListAdapter<ProjectBrief> projectAdapter;

	@AfterViews
	void initViews() {
		Bundle extras = getIntent().getExtras();
		titleText.setText(extras.getString("address"));
		// The list may be missing when the map had not found any project yet.
		ArrayList<ProjectBrief> found = (ArrayList<ProjectBrief>) extras.getSerializable("ProjectBriefList");
		if (found != null) {
			foundProjects.addAll(found);
		}
		projects.addAll(foundProjects);

		projectAdapter = new TrafficRoomProjectAdapter(this, this, projects, R.layout.traffic_room_item_project);
		projectList.setAdapter(projectAdapter);
		projectList.setOnItemClickListener(new TrafficRoomProjectItemClickListener(this));
		radioGroup.setOnCheckedChangeListener(new TrafficRoomRadioListener(this));
	}

	/**
	 * checkedId is -1 when refresh has cleared the buttons; the search order then comes back.
	 */
	void onRadioChecked(int checkedId) {
		if (checkedId == R.id.sortByTime) {
			Collections.sort(projects, new Comparator<ProjectBrief>() {
				@Override
				public int compare(ProjectBrief one, ProjectBrief other) {
					return Integer.compare(minutes(one), minutes(other));
				}
			});
		} else if (checkedId == R.id.sortByPrice) {
			IntelligenceProjectFetcher.GetInstance().SortProjectList(projects, IntelligenceProjectFetcher.SORT_PRICE);
		} else {
			projects.clear();
			projects.addAll(foundProjects);
		}
		projectAdapter.notifyDataSetChanged();
		projectList.setSelection(0);
	}

	/**
	 * The travel time in minutes; a project without one sorts last.
	 */
	static int minutes(ProjectBrief project) {
		try {
			return Integer.parseInt(project.TimeCost);
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

	@Click(R.id.projectMap)
	void onProjectClick() {
		finish();
	}

	@Click(R.id.refresh)
	void onRefreshClick() {
		radioGroup.clearCheck();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (Bitmap bitmap : bitmapCache.values()) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		bitmapCache.clear();
	}
}
