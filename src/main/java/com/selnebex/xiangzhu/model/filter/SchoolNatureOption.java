/*
 * A school-nature choice: an inherited id plus a name, which toString returns.
 */
package com.selnebex.xiangzhu.model.filter;

public class SchoolNatureOption extends FilterOption{

	public String name;
	
	public SchoolNatureOption(Long code, String name) {
		this.id = code;
		this.name = name;
	}
	
	public SchoolNatureOption(){
		
	}
	@Override
	public String toString() {
		
		return name;
	}

}
