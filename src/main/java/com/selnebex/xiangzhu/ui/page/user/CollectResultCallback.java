/*
 * Handles the reply to a favorites request for a CollectView, writing straight into that view's
 * fields. success parses the JSON status first. Status 103 logs out and finishes the activity.
 * Status 200 maps each collected property id to local project records and shows them in a card
 * list. Any other status shows the error message and finishes. isConnected switches to the
 * no-network image when offline, and failed hides the progress bar and toasts the data. The
 * owner's context is cast to UserSettingActivity, so it must be one.
 */
package com.selnebex.xiangzhu.ui.page.user;

import android.view.View;

import com.rallarix.chat.utils.PreferenceUtils;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.CollectBean;
import com.selnebex.xiangzhu.model.bean.CollectBean.Collect;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.db.beangenerator.IFavoriteSearchImpl;
import com.selnebex.xiangzhu.ui.activity.UserSettingActivity;
import com.selnebex.xiangzhu.ui.adapter.BuildingCardAdapter;
import com.selnebex.xiangzhu.utils.AppUtils;
import com.selnebex.xiangzhu.utils.GsonUtil;
import com.selnebex.xiangzhu.utils.login.ApiCallbackAdapter;
import com.selnebex.xiangzhu.utils.login.LoginHelper;
import com.selnebex.xiangzhu.utils.login.NetworkUtils;
import com.selnebex.xiangzhu.utils.login.Result;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CollectResultCallback extends ApiCallbackAdapter {
	private final CollectView owner;

	CollectResultCallback(CollectView collectView) {
		this.owner = collectView;
	}

	@Override
	public void success(Result result) {
		owner.progressBar.setVisibility(View.GONE);
		// If JSON parsing fails, status stays 0 and falls through to the Gson parse below.
		int status = 0;
		String data = result.getData().toString();
		try {
			status = new JSONObject(data).getInt("status");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (status == 103) {
			LoginHelper.logout(owner.context);
			((UserSettingActivity) owner.context).finish();
			return;
		} else {

			CollectBean collectBean = GsonUtil.fromJson(data,
					CollectBean.class);
			int code = collectBean.getStatus();
			if (code == 200) {
				owner.collects = collectBean.getData();
				if (!owner.collects.isEmpty()
						&& owner.collects.size() >= 1) {

					HashSet<Long> ids = null;
					List<ProjectBrief> allProjects = new ArrayList<ProjectBrief>();
					List<ProjectBrief> projects = null;
					// Each collect is looked up on its own with a one-element id set, so the
					// results keep the order of owner.collects. An id with no local match adds
					// nothing.
					for (Collect collect : owner.collects) {
						ids = new HashSet<Long>();
						ids.add(collect.getPropertyId());
						projects = IFavoriteSearchImpl.getInstance().SearchProjects(
								ids);
						for (ProjectBrief project : projects) {
							allProjects.add(project);
						}
						projects = null;
					}

					// If no collected id matched a local project, the empty image shows, just as
					// for an empty list.
					if (!allProjects.isEmpty()) {
						owner.projects = new ArrayList<ProjectBrief>();
						owner.projects.retainAll(owner.projects);
						owner.projects.addAll(allProjects);
						allProjects = null;

						owner.adapter = new BuildingCardAdapter(owner.context, owner.projects);
						owner.listView.setAdapter(owner.adapter);
						// The novice layout is shown while the novice_collection preference is
						// true or unset.
						if (PreferenceUtils.getBoolean(owner.context,
										"novice_collection", true))
							((UserSettingActivity) owner.context)
									.showNoviceLayout();
					} else {
						owner.listView.setVisibility(View.GONE);
						owner.emptyImage.setVisibility(View.VISIBLE);
					}

				} else {
					owner.listView.setVisibility(View.GONE);
					owner.emptyImage.setVisibility(View.VISIBLE);
				}
			} else {
				AppUtils.showToast(collectBean.getErrorMsg());
				((UserSettingActivity) owner.context).finish();
			}
		}
	}

	@Override
	public boolean isConnected() {
		boolean hasNetwork = NetworkUtils.isNetworkAvailable(owner.context);
		if (!hasNetwork) {
			owner.listView.setVisibility(View.GONE);
			owner.emptyLayout.setVisibility(View.VISIBLE);
			owner.emptyImage.setImageResource(R.drawable.no_network);
		}
		return hasNetwork;
	}

	@Override
	public void failed(Result result) {
		owner.progressBar.setVisibility(View.GONE);
		// Nothing is toasted when there is no data, but the spinner is hidden either way.
		if (result == null || result.getData() == null) {
			return;
		}
		AppUtils.showToast("" + result.getData());
	}

}
