/*
 * Wraps one DrivingRouteResult and builds its route bar view. createView hands the result to a
 * DrivingRouteProvider, takes the first line the provider returns and fills the shared route-plan
 * layout. The layout gets the driving icon, a fixed title and a length and minutes summary.
 */
package com.selnebex.xiangzhu.prsenter.second.route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.prsenter.second.route2.DrivingRouteProvider;
import com.selnebex.xiangzhu.prsenter.second.route2.RouteProvider;
import com.selnebex.xiangzhu.utils.DistanceFormatter;

import java.util.List;

/**
 * Extends the raw RoutePlanAdapter, so getResult and getRouteLines are declared with the plain
 * SearchResult and List types.
 */
public class DrivingRouteAdapter extends RoutePlanAdapter {

	DrivingRouteResult routeResult;

	
	@Override
	public SearchResult getResult() {
		return getRouteResult();
	}
	
	
	public DrivingRouteAdapter(DrivingRouteResult route) {
		routeResult = route;
	}

	public DrivingRouteResult getRouteResult() {
		return routeResult;
	}

	
	@Override
	public List getRouteLines(RouteProvider provider) {
		// The lines come from the provider, not from routeResult, so the provider's result must be
		// set first, as createView does.
		return provider.getRouteLines();
	}

	
	/**
	 * The distance argument is the text shown before 分钟 in the summary. lines.get(0) throws when
	 * the provider returns an empty list.
	 */
	public View createView(Context context, ViewGroup parent, String distance, RouteProvider<DrivingRouteLine> provider) {
		((DrivingRouteProvider) provider).setResult(routeResult);
		
		List<DrivingRouteLine> lines = getRouteLines(provider);
		// driving 只显示一条线
		DrivingRouteLine line = lines.get(0);
		return buildView(context, parent, line, distance);
	}

	private View buildView(Context context, ViewGroup parent, DrivingRouteLine line, String distance) {
		String title = getRouteTitle();
		String summary = formatSummary(line, distance);
		
		View toReturn = LayoutInflater.from(context).inflate(R.layout.traffic_room_page_cv_route_plan_bar, parent, false);
		
		ImageView type = (ImageView) toReturn.findViewById(R.id.trafficTypeImage);
		TextView row1 = (TextView) toReturn.findViewById(R.id.line01);
		TextView row2 = (TextView) toReturn.findViewById(R.id.line02);
		
		type.setImageResource(R.drawable.traffic_types_driving);
		row1.setText(title);
		row2.setText(summary);
		
		// 隐藏右侧三角
		View gate = toReturn.findViewById(R.id.rightTriangle);
		// INVISIBLE hides the triangle but keeps its space in the layout, unlike GONE.
		gate.setVisibility(View.INVISIBLE);
		
		return toReturn;
	}

	private String getRouteTitle() {
		StringBuilder sb = new StringBuilder("最优路线");
		return sb.toString();
	}

	private String formatSummary(DrivingRouteLine line, String distance) {
		// With distance "15" the summary reads "<formatted length>，约15分钟", where the length comes
		// from the route line itself.
		String dis = DistanceFormatter.formatKilometers( line.getDistance() );
		return String.format("%s，约%s分钟", dis, distance);
	}
}
