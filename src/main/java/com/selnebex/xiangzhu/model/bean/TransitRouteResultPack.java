/*
 * Turns Baidu transit route lines into a list of RouteBrief display summaries. Either build method
 * makes a pack through the private constructor and, for each route line, derives a title from its
 * bus and subway legs, a formatted duration, a formatted total distance and a formatted walking
 * distance. The result-based build asks the given extractor for the lines and returns an empty
 * pack when there are none. The list-based build returns null for a null or empty list, so callers
 * must handle both outcomes.
 */
package com.selnebex.xiangzhu.model.bean;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.selnebex.xiangzhu.prsenter.map.TransitRouteAdapter;
import com.selnebex.xiangzhu.utils.DistanceFormatter;
import com.selnebex.xiangzhu.utils.DurationFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TransitRouteResultPack implements Serializable {
	private static final long serialVersionUID = 7523312442283698413L;

	public ArrayList<RouteBrief> routeBriefs;

	/**
	 * Private, so packs come only from the build methods; the list starts empty.
	 */
	private TransitRouteResultPack() {
		routeBriefs = new ArrayList<RouteBrief>();
	}

	public static TransitRouteResultPack build(TransitRouteResult result, TransitRouteAdapter.RouteLinesExtractor extractor) {
		TransitRouteResultPack pack = new TransitRouteResultPack();
		transformData(pack, result, extractor);
		return pack;
	}
	
	
	public static TransitRouteResultPack build(List<TransitRouteLine> lines ) {
		if(lines==null||lines.size()==0){
			// Unlike the result-based build, no pack is made here, so callers get null rather than
			// an empty pack.
			return null;
		}
		TransitRouteResultPack pack = new TransitRouteResultPack();
		for (TransitRouteLine item : lines) {
			RouteBrief routeBrief = new RouteBrief();
			routeBrief.busTitle = getTitle(item);
			routeBrief.timeCostInMinute = getTimeCostInMinute(item);
			routeBrief.distanceInKm = getDistanceInKm(item);
			routeBrief.walkInKm = getWalkInKm(item);
			pack.routeBriefs.add(routeBrief);
		}
		
		return pack;
	}

	private static void transformData(TransitRouteResultPack pack, TransitRouteResult result, TransitRouteAdapter.RouteLinesExtractor extractor) {
		// Which lines are used is up to the extractor; a null or empty return leaves the pack
		// empty, not null.
		List<TransitRouteLine> lines = extractor.extractLines(result);

		if (lines == null || lines.size() == 0)
			return;

		for (TransitRouteLine item : lines) {
			RouteBrief routeBrief = new RouteBrief();
			routeBrief.busTitle = getTitle(item);
			routeBrief.timeCostInMinute = getTimeCostInMinute(item);
			routeBrief.distanceInKm = getDistanceInKm(item);
			routeBrief.walkInKm = getWalkInKm(item);

			pack.routeBriefs.add(routeBrief);
		}

	}

	/**
	 * Joins the vehicle titles of bus and subway steps in step order with an arrow, while walking
	 * steps add nothing. For steps bus A, walk, subway B the title is "A → B"; with no bus or
	 * subway step it is the walk-the-whole-way text.
	 */
	private static String getTitle(TransitRouteLine line) {
		StringBuilder title = new StringBuilder();
		int firstFlag = 0;
		for (TransitRouteLine.TransitStep item : line.getAllStep()) {
			TransitRouteLine.TransitStep.TransitRouteStepType type = item.getStepType();
			if (TransitRouteLine.TransitStep.TransitRouteStepType.BUSLINE == type
					|| TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY == type) {

				String singleTitle = item.getVehicleInfo().getTitle();
				firstFlag++;

				// The counter marks the first vehicle, so the separator goes only between titles
				// and never before the first.
				if (firstFlag != 1) {
					title.append(" → ");
				}
				title.append(singleTitle);
			}
		}
		// A count of zero means no step was a bus or subway.
		if (firstFlag == 0) {
			title.append("全程步行");
		}
		return title.toString();
	}

	private static String getTimeCostInMinute(TransitRouteLine line) {
		return DurationFormatter.formatDuration(line.getDuration());
	}

	private static String getDistanceInKm(TransitRouteLine line) {
		return DistanceFormatter.formatKilometers(line.getDistance());
	}

	/**
	 * Sums the distance of walking-type steps only; walking legs of 300 and 450 add to 750 before
	 * the kilometre formatter gets them.
	 */
	private static String getWalkInKm(TransitRouteLine line) {
		int walkDistance = 0;
		List<TransitRouteLine.TransitStep> steps = line.getAllStep();

		for (TransitRouteLine.TransitStep item : steps) {
			if (TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING == item.getStepType()) {
				walkDistance += item.getDistance();
			}
		}
		// The prefix is the word for walking, so the result reads as walking followed by the
		// formatted distance.
		return "步行" + DistanceFormatter.formatKilometers(walkDistance);
	}

}
