/*
 * Holds one subway line: the inherited id and lineName, which toString returns.
 */
package com.selnebex.xiangzhu.model.filter;

public class SubwayLine extends FilterOption {

	public String lineName;
	public SubwayLine(Long id, String name) {
		super();
		this.lineName = name;
		this.id = id;
		
	}
	public SubwayLine(){}	
	
	public String toString(){
		return lineName;
	}
	
}
