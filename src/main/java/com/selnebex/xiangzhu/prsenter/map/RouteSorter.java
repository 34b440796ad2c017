/*
 * Sorts transit route lines in place with one of three comparators. They rank lines by total
 * walking distance, by step count with duration as a tie-break, or by whether a line uses the
 * subway with duration as a tie-break. Each comparator casts its arguments to TransitRouteLine, so
 * the list must hold only that type.
 */
package com.selnebex.xiangzhu.prsenter.map;

import com.baidu.mapapi.search.route.TransitRouteLine;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Transit搜索结果排序
 */
public class RouteSorter
{

	/**
	 * Collections.sort reorders the given list itself and returns nothing. It is a stable sort, so
	 * lines that compare equal keep their relative order.
	 */
	public void sort(List<TransitRouteLine> transitRouteLines, Comparator comparator)
	{
		Collections.sort(transitRouteLines, comparator);
	}

	public static class WalkingDistanceComparator implements Comparator
	{

		@Override
		public int compare(Object o1, Object o2)
		{
			TransitRouteLine line1 = (TransitRouteLine) o1;
			TransitRouteLine line2 = (TransitRouteLine) o2;
			return compareWalkDistance(line1, line2);
		}

		public int compareWalkDistance(TransitRouteLine line1, TransitRouteLine line2)
		{
			int result = 0;
			List<TransitRouteLine.TransitStep> steps0 = line1.getAllStep();
			List<TransitRouteLine.TransitStep> steps1 = line2.getAllStep();

			int walkDistance0 = 0;
			for (TransitRouteLine.TransitStep step : steps0)
			{
				// Only steps of the WAKLING type add their distance. For steps of walk 200, bus
				// 3000 and walk 150, the total is 350.
				walkDistance0 += (TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING == step.getStepType()) ? step.getDistance() : 0;
			}
			int walkDistance1 = 0;
			for (TransitRouteLine.TransitStep step : steps1)
			{
				walkDistance1 += (TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING == step.getStepType()) ? step.getDistance() : 0;
			}
			// A line with less walking sorts first. For totals of 350 and 500, the result is -1.
			result = walkDistance0 < walkDistance1 ? -1 :
					walkDistance0 > walkDistance1 ? 1 : 0;
			return result;
		}
	}

	public static class StepCountComparator implements Comparator
	{

		@Override
		public int compare(Object o1, Object o2)
		{
			TransitRouteLine line1 = (TransitRouteLine) o1;
			TransitRouteLine line2 = (TransitRouteLine) o2;
			return compareStepCount(line1, line2);
		}

		public int compareStepCount(TransitRouteLine line1, TransitRouteLine line2)
		{
			int result = -1;
			int stepCount0 = line1.getAllStep().size();
			int stepCount1 = line2.getAllStep().size();
			// Fewer steps sort first. For 3 steps against 5, the result is -1 and the duration is
			// never read.
			if (stepCount0 < stepCount1)
			{
				result = -1;
			} else if (stepCount0 > stepCount1)
			{
				result = 1;
			} else
			{
				// Only when the step counts match does the shorter duration decide the order.
				// Equal durations give 0.
				int stepTime0 = line1.getDuration();
				int stepTime1 = line2.getDuration();
				result = stepTime0 < stepTime1 ? -1 :
						stepTime0 > stepTime1 ? 1 : 0;

			}
			return result;
		}
	}


	public static class SubwayComparator implements Comparator
	{

		@Override
		public int compare(Object o1, Object o2)
		{
			TransitRouteLine line1 = (TransitRouteLine) o1;
			TransitRouteLine line2 = (TransitRouteLine) o2;
			return compareSubway(line1, line2);
		}

		public int compareSubway(TransitRouteLine line1, TransitRouteLine line2)
		{
			int result = 1;
			List<TransitRouteLine.TransitStep> steps0 = line1.getAllStep();
			List<TransitRouteLine.TransitStep> steps1 = line2.getAllStep();

			boolean subway0 = false;
			for (TransitRouteLine.TransitStep step : steps0)
			{
				// The flag turns true if any step is a SUBWAY step, and once true it stays true.
				subway0 |= (TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY == step.getStepType());
			}
			boolean subway1 = false;
			for (TransitRouteLine.TransitStep step : steps1)
			{
				subway1 |= (TransitRouteLine.TransitStep.TransitRouteStepType.SUBWAY == step.getStepType());
			}
			// The XOR is true only when exactly one line uses the subway, and that line sorts
			// first. When both or neither use it, the shorter duration wins.
			if (subway0 ^ subway1)
			{
				result = subway0 ? -1 : 1;
			} else
			{
				int stepTime0 = line1.getDuration();
				int stepTime1 = line2.getDuration();
				result = stepTime0 < stepTime1 ? -1 :
						stepTime0 > stepTime1 ? 1 : 0;
			}
			return result;
		}
	}
}
