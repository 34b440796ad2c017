/*
 * Holds one area's filter choices: an enabled state starting at STATE_OFF (0) and sets of selected
 * plates and loop lines. The setters replace each set's contents in place rather than the set
 * itself, so references returned by the getters stay live.
 */
package com.selnebex.xiangzhu.model.filter;

import java.util.HashSet;
import java.util.Set;

public class AreaSelection {
	public static final int STATE_OFF = 0;
	public static final int STATE_ON = 1;
	private int enabledState = STATE_OFF;

	private HashSet<GenericFilterOption> plates = new HashSet<GenericFilterOption>();
	private HashSet<DeliverTimeOption> loopLines = new HashSet<DeliverTimeOption>();

	public int getEnabledState() {
		return enabledState;
	}

	public void setEnabledState(int enabledState) {
		this.enabledState = enabledState;
	}

	public HashSet<GenericFilterOption> getPlates() {
		return plates;
	}

	public HashSet<DeliverTimeOption> getLoopLines() {
		return loopLines;
	}

	public void setLoopLines(Set<DeliverTimeOption> loopLinesList) {
		loopLines.clear();
		loopLines.addAll(loopLinesList);
	}

	public void setPlates(Set<GenericFilterOption> plateList) {
		plates.clear();
		plates.addAll(plateList);
	}

	public void clearPlates() {
		plates.clear();
	}

	public void clearLoopLines() {
		loopLines.clear();
	}
}
