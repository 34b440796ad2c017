/*
 * Handles location fixes and location failures for a RouteSearchPresenter by working on the
 * presenter's shared context, map view, geocoder and grid search. A fix runs the same steps as
 * searchNearby, without clearing the route list first.
 */
package com.selnebex.xiangzhu.prsenter.second;

import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.DialogUtils;

class LocateListener implements LocationPresenter.LocationCallback {
	
	final RouteSearchPresenter presenter;

	LocateListener(RouteSearchPresenter r) {
		presenter = r;
	}

	@Override
	public void onLocation(LatLng location) {
		// This loading dialog stays open until SearchListener dismisses it when the grid search
		// answers.
		DialogUtils.show(presenter.context.getString(R.string.map_searching_project), presenter.context);


		// 先把地图中心点放到当前定位，不能 动画
		presenter.mapView.setCenter(location, false);
		// 再放到查找到的地点
		presenter.mapView.moveToLocation(location);
		// 同时要反查具体地址
		presenter.geoSearcher.reverseGeocode(location);
		// 查找起个搜索点
		presenter.searchService.search(location);
	}

	@Override
	public void onError(Exception ex) {
		// 关闭 loading，提示定位失败
		DialogUtils.dismiss();
		Toast.makeText(presenter.context, "定位失败", Toast.LENGTH_SHORT).show();
	}
}
