/*
 * A generic filter choice: an inherited id plus a name, which toString returns as its text.
 */
package com.selnebex.xiangzhu.model.filter;

public class GenericFilterOption extends FilterOption{

	public String name;
	

	public GenericFilterOption(Long code, String name) {
		this.id = code;
		this.name = name;

	}
	
	public GenericFilterOption() {
		
	}

	@Override
	public String toString() {
		return this.name;
	}
}
