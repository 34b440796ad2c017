/*
 * Builds the route bar view for a driving route result. It keeps only the first route line of the
 * result, so getCount returns 1. Each bar shows a fixed traffic text, plus the formatted line
 * distance and the minutes string set from outside.
 */
package com.selnebex.xiangzhu.prsenter.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.selnebex.xiangzhu.R;
import com.selnebex.xiangzhu.utils.DistanceFormatter;

import java.util.ArrayList;
import java.util.List;

public class RouteLineAdapter
{
	LayoutInflater inflater;
	private List<DrivingRouteLine> routeLines;
	private String minutes;

	public RouteLineAdapter(Context context, DrivingRouteResult result)
	{
		inflater = LayoutInflater.from(context);
		routeLines = new ArrayList<>();
		// The result must hold at least one route line, because get(0) throws on an empty list.
		routeLines.add(result.getRouteLines().get(0));
	}

	public int getCount()
	{
		return routeLines.size();
	}

	public DrivingRouteLine getItem(int position)
	{
		// Out-of-range positions, including negative ones, return null instead of throwing.
		return (position > -1 && position < routeLines.size()) ? routeLines.get(position)
				: null;
	}

	/**
	 * getView reads minutes through getDistanceText, so setMinutes is called first. A null value
	 * formats as the text null.
	 */
	public View getView(ViewGroup parent, int position, int titleResIds)
	{
		final String trafficText = getTrafficText(position);
		String distanceText = getDistanceText(position);
		return inflateRouteBar(parent, titleResIds, trafficText, distanceText);
	}

	private View inflateRouteBar(ViewGroup parent, int titleResIds, final String trafficText, String distanceText)
	{
		View view = inflater.inflate(R.layout.traffic_room_page_cv_route_plan_bar, parent,
				false);
		ImageView titleIcon = (ImageView) view.findViewById(R.id.trafficTypeImage);
		TextView textView01 = (TextView) view.findViewById(R.id.line01);
		TextView textView02 = (TextView) view.findViewById(R.id.line02);
		titleIcon.setImageResource(titleResIds);
		textView01.setText(trafficText);
		textView02.setText(distanceText);
		// The right triangle stays INVISIBLE rather than GONE, so it still takes up its space in
		// the layout.
		view.findViewById(R.id.rightTriangle).setVisibility(View.INVISIBLE);
		return view;
	}

	private String getTrafficText(int position)
	{
		final StringBuilder sb = new StringBuilder();
		return sb.append("线路畅通").toString();
	}

	private String getDistanceText(int position)
	{
		// Unlike getItem, this indexes routeLines directly, so an out-of-range position throws.
		// With minutes set to "25", the text is the formatted kilometre distance followed by
		// "，约25分钟".
		return String.format("%s，约%s分钟", DistanceFormatter.formatKilometers(routeLines.get(position).getDistance()), minutes);
	}

	public void setMinutes(String minutes)
	{
		this.minutes = minutes;
	}
}
