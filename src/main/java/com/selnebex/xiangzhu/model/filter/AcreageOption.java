/*
 * Holds one acreage choice: its name, min and max bounds, and the inherited id; toString returns
 * the name.
 */
package com.selnebex.xiangzhu.model.filter;

public class AcreageOption extends FilterOption {

	public String name;
	public int min;
	public int max;

	public AcreageOption(Long id, String name, int min, int max) {
		super();
		this.name = name;
		this.min = min;
		this.max = max;
		this.id = id;

	}
	public AcreageOption(){}

	public String toString() {
		return name;
	}

}
