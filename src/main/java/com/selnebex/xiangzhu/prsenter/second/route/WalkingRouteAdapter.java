/*
 * Wraps one WalkingRouteResult and builds its route bar view. createView hands the result to a
 * WalkingRouteProvider, takes the first line it returns and fills the shared route-plan layout.
 * The layout gets the walking icon, a fixed title and a length and minutes summary.
 */
package com.selnebex.xiangzhu.prsenter.second.route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.prsenter.second.route2.RouteProvider;
import com.selnebex.xiangzhu.prsenter.second.route2.WalkingRouteProvider;
import com.selnebex.xiangzhu.utils.DistanceFormatter;

import java.util.List;

public class WalkingRouteAdapter extends RoutePlanAdapter {

	WalkingRouteResult routeResult;

	
	@Override
	public SearchResult getResult() {
		return getRouteResult();
	}
	
	
	public WalkingRouteAdapter(WalkingRouteResult route) {
		routeResult = route;
	}

	public WalkingRouteResult getRouteResult() {
		return routeResult;
	}

	
	@Override
	public List getRouteLines(RouteProvider provider) {
		// The lines come from the provider, not from routeResult, so the provider's result has to
		// be set before this is called, as createView does.
		return provider.getRouteLines();
	}

	
	/**
	 * The distance argument is the text shown before 分钟 in the summary. lines.get(0) throws when
	 * the provider returns no lines.
	 */
	public View createView(Context context, ViewGroup parent, String distance, RouteProvider<WalkingRouteLine> provider) {
		((WalkingRouteProvider) provider).setResult(routeResult);
		
		List<WalkingRouteLine> lines = getRouteLines(provider);
		// walking 只显示一条线
		WalkingRouteLine line = lines.get(0);
		return buildView(context, parent, line, distance);
	}

	private View buildView(Context context, ViewGroup parent, WalkingRouteLine line, String distance) {
		String title = getRouteTitle();
		String summary = formatSummary(line, distance);
		
		View toReturn = LayoutInflater.from(context).inflate(R.layout.traffic_room_page_cv_route_plan_bar, parent, false);
		
		ImageView type = (ImageView) toReturn.findViewById(R.id.trafficTypeImage);
		TextView row1 = (TextView) toReturn.findViewById(R.id.line01);
		TextView row2 = (TextView) toReturn.findViewById(R.id.line02);
		
		type.setImageResource(R.drawable.traffic_types_walking);
		row1.setText(title);
		row2.setText(summary);
		
		// 隐藏右侧三角
		View gate = toReturn.findViewById(R.id.rightTriangle);
		// INVISIBLE keeps the triangle's space in the layout while hiding it.
		gate.setVisibility(View.INVISIBLE);
		
		return toReturn;
	}

	private String getRouteTitle() {
		StringBuilder sb = new StringBuilder("最优路线");
		return sb.toString();
	}

	private String formatSummary(WalkingRouteLine line, String distance) {
		String dis = DistanceFormatter.formatKilometers( line.getDistance() );
		// With distance "8" the summary reads "<formatted length>，约8分钟", where the length comes
		// from the walking line itself.
		return String.format("%s，约%s分钟", dis, distance);
	}
}
