/*
 * Receives grid-search results for a RouteSearchPresenter and writes them back into the
 * presenter's shared fields: the project list on success and null on failure. Both paths close the
 * loading dialog opened by the presenter's search methods and clear pendingSearch.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.utils.DialogUtils;

import java.util.ArrayList;

class SearchListener implements GridSearchPresenter.GridSearchCallback {

	final RouteSearchPresenter presenter;

	SearchListener(RouteSearchPresenter r) {
		presenter = r;
	}

	@Override
	public void onProjectsLoaded(LatLng center, ArrayList<ProjectBrief> ps) {
		presenter.projects = ps;
		// 关闭 loading
		DialogUtils.dismiss();

		// When pendingSearch is set, the map first moves to the center and the flag is reset, so
		// only the next result triggers this move. The animated setCenter follows in both cases.
		if (presenter.pendingSearch) {
			presenter.mapView.moveToLocation(center);
			presenter.pendingSearch = false;
		}

		presenter.mapView.setCenter(center, true);
		// 算出一个查找半径
		int radius = presenter.calcSearchRadius(center, ps);
		// 在 center 上覆盖查找框
		presenter.mapView.showMarker(center, radius);
		// 显示楼盘 markers
		presenter.mapView.showProjects(ps);
	}

	@Override
	public void onError(LatLng center, Exception ex) {
		// Clearing projects makes showProjectList report no results instead of showing an older
		// list.
		presenter.pendingSearch = false;
		presenter.projects = null;

		// 提示隐藏，否则不会隐藏
		DialogUtils.dismiss();

		// 将地图显示为查找到的地点
		presenter.mapView.moveToLocation(center);
		// 在地图上显示 message
		presenter.mapView.showMessage(presenter.context.getString(R.string.traffic_unknown_route));
		// 不知道具体什么原因，直接给个 toast
		Toast.makeText(presenter.context, ex.getMessage(), Toast.LENGTH_SHORT).show();
	}
}
