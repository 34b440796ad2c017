/*
 * A position choice: an inherited id plus a name, which toString returns.
 */
package com.selnebex.xiangzhu.model.filter;

public class PositionOption extends FilterOption{

	public String name;
	
	public PositionOption(Long code, String name) {
		this.id = code;
		this.name = name;
	}
	
	public PositionOption(){
		
	}
	@Override
	public String toString() {
		
		return name;
	}

}
