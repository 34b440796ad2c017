/*
 * Keeps a named group of GenericFilterOption options and DeliverTimeOption tags in two public
 * lists; each lookup scans one list for the first entry whose name equals the argument and returns
 * null when none does.
 */
package com.selnebex.xiangzhu.model.filter;

import java.util.ArrayList;

public class FilterGroup extends FilterOption {

	public String name;
	public ArrayList<DeliverTimeOption> tags = new ArrayList<DeliverTimeOption>();
	public ArrayList<GenericFilterOption> options = new ArrayList<GenericFilterOption>();
	public String toString() {
		return name;
	}
	public GenericFilterOption findOption(String name) {
		for (GenericFilterOption option : options) {
			if (option.name.equals(name)) {
				return option;
			}
		}		
		return null;
	}
	public DeliverTimeOption findTag(String name) {
		for (DeliverTimeOption tag : tags) {
			if (tag.name.equals(name)) {
				return tag;
			}
		}		
		return null;
	}
	

}
