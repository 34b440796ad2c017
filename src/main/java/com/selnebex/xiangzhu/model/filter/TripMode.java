/*
 * Holds one trip mode choice: the inherited id and modeName, which toString returns.
 */
package com.selnebex.xiangzhu.model.filter;

public class TripMode extends FilterOption {

	public String modeName;
	public TripMode(Long id, String modeName) {
		super();
		this.id = id;
		this.modeName = modeName;
	}
	public TripMode(){}
	
	public String toString(){
		return modeName;
	}
}
