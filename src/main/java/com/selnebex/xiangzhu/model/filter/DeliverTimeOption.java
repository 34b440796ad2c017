/*
 * A delivery-time choice: an inherited id plus a display name, which toString returns.
 */
package com.selnebex.xiangzhu.model.filter;

public class DeliverTimeOption extends FilterOption{
	
	public String name;
	
	public DeliverTimeOption(Long code, String name) {
		this.id = code;
		this.name = name;

	}
	public DeliverTimeOption(){
		
	}
	@Override
	public String toString() {
		return name;
	}
}
