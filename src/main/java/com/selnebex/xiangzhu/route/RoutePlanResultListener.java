/*
 * Receives route-plan results for RoutePlanHelper and acts only on transit ones, drawing the first
 * route line on the map and passing the result to the helper's panel.
 */
package com.selnebex.xiangzhu.route;

import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * 路线规划结果侦听类，默认只显示公交规划结果
 */
class RoutePlanResultListener implements OnGetRoutePlanResultListener {
	final RoutePlanHelper owner;
	
	RoutePlanResultListener(RoutePlanHelper helper) {
		owner = helper;
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// A null or failed result shows a short toast first; the checks below decide what else
		// happens.
		if ((result == null) || (result.error != ERRORNO.NO_ERROR)) {
			Toast.makeText(owner.context, "", Toast.LENGTH_SHORT).show();
		}
		if (result == null) {
			return;
		}
		// Ambiguous start or end points leave the map and the panel untouched.
		if (result.error == ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			//起终点有歧义，需要选择
			return;
		}
		if (result.error == ERRORNO.NO_ERROR) {
			Log.i("RoutePlanHelper", result.toString());
			
			// The old overlay is removed before it is replaced, so only one route is drawn.
			if (owner.overlay != null) {
				owner.overlay.removeFromMap();
			}
			owner.overlay = new TransitRouteOverlay(owner.map);
			owner.overlay.setData(result.getRouteLines().get(0));
			owner.overlay.addToMap();
			owner.overlay.zoomToSpan();
		}
		// Reached on success and on errors other than ambiguous addresses, so the panel must
		// handle both.
		owner.resultView.setTransitRouteResult(result);
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
	}

}
