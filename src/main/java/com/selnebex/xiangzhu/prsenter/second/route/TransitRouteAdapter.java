/*
 * Wraps one TransitRouteResult and builds its route bar view. The title is the chain of bus and
 * subway lines of the first line the provider returns. Two fields carry state between calls:
 * subwayRequired, set by createSubwayView, and noSubway, which buildTitle sets and buildView then
 * reads. When noSubway is set, the bar collapses to one vertically centred row.
 */
package com.selnebex.xiangzhu.prsenter.second.route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.prsenter.second.route2.RouteProvider;
import com.selnebex.xiangzhu.prsenter.second.route2.TransitRouteProvider;
import com.selnebex.xiangzhu.utils.DistanceFormatter;

import java.util.List;

public class TransitRouteAdapter extends RoutePlanAdapter {

	/** 是否要求有地铁线路 */
	boolean subwayRequired = false;

	/**
	 * buildTitle resets this on every call and sets it only when a subway is required but the line
	 * has none. buildView therefore has to build the title before it tests this flag.
	 */
	boolean noSubway;

	TransitRouteResult routeResult;

	
	@Override
	public SearchResult getResult() {
		return getRouteResult();
	}
	
	
	public TransitRouteAdapter(TransitRouteResult route) {
		routeResult = route;
	}

	public TransitRouteResult getRouteResult() {
		return routeResult;
	}

	
	@Override
	public List getRouteLines(RouteProvider provider) {
		// The lines come from the provider, so createView sets the provider's result before
		// calling this.
		return provider.getRouteLines();
	}

	
	/**
	 * subwayRequired stays set on this adapter, so later plain createView calls keep the same
	 * requirement until createSubwayView is called again.
	 */
	public View createSubwayView(boolean sunwayRequired, Context context, ViewGroup parent, int type, String distance, RouteProvider<TransitRouteLine> provider) {
		this.subwayRequired = sunwayRequired;
		return createView(context, parent, type, distance, provider);
	}

	
	public View createView(Context context, ViewGroup parent, int type, String distance, RouteProvider<TransitRouteLine> provider) {
		((TransitRouteProvider) provider).setResult(routeResult);
		
		List<TransitRouteLine> lines = getRouteLines(provider);
		// Transit 只显示一条线
		TransitRouteLine line = lines.get(0);
		return buildView(context, parent, type, line, distance);
	}

	public View buildView(Context context, ViewGroup parent, int type, TransitRouteLine line, String distance) {
		String title = buildTitle(line);
		String summary = formatSummary(line, distance);
		
		View toReturn = LayoutInflater.from(context).inflate(R.layout.traffic_room_page_cv_route_plan_bar, parent, false);
		
		ImageView icon = (ImageView) toReturn.findViewById(R.id.trafficTypeImage);
		TextView row1 = (TextView) toReturn.findViewById(R.id.line01);
		TextView row2 = (TextView) toReturn.findViewById(R.id.line02);
		
		// type is a drawable resource id chosen by the caller, unlike the fixed icons used by the
		// walking and driving adapters.
		icon.setImageResource(type);
		row1.setText(title);
		
		// Centring row1 vertically and removing row2 with GONE lets the single warning title fill
		// the bar.
		if (noSubway) {
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) row1.getLayoutParams();
			rlp.addRule(RelativeLayout.CENTER_VERTICAL);
			row1.setLayoutParams(rlp);

			row2.setVisibility(View.GONE);
		} else
			row2.setText(summary);

		return toReturn;
	}

	/**
	 * Example: steps walk, bus "A", walk, subway "B" give "A → B". Only walk steps give 全程步行.
	 * Steps with only bus lines, when subwayRequired is set, give "(该楼盘无地铁线路)A" and set noSubway.
	 */
	private String buildTitle(TransitRouteLine line) {
		noSubway = false;
		
		StringBuilder sb = new StringBuilder();

		int i = 0;
		boolean hasSubway = false;
		for (TransitStep each : line.getAllStep()) {
			TransitRouteStepType type = each.getStepType();
			if (TransitRouteStepType.BUSLINE == type || TransitRouteStepType.SUBWAY == type) {
				String vehicleTitle = each.getVehicleInfo().getTitle();
				i++;
				// The arrow goes before every vehicle title except the first, so a single line has
				// no arrow.
				if (i != 1)
					sb.append(" → ");
				sb.append(vehicleTitle);
			}

			// Tracked across every step, so one subway step anywhere in the line counts.
			hasSubway = TransitRouteStepType.SUBWAY == type ? true : hasSubway;
		}

		if (i == 0) {
			sb.append("全程步行");
		} else if (!hasSubway && subwayRequired){
			noSubway = true;
			return "(该楼盘无地铁线路)" + sb.toString();
		}

		return sb.toString();
	}

	private String formatSummary(TransitRouteLine line, String distance) {
		String dis = DistanceFormatter.formatKilometers( line.getDistance() );
		return String.format("%s，约%s分钟", dis, distance);
	}
}
