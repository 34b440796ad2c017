package com.selnebex.xiangzhu.model.filter;

/**
 * Equal and hashed by id through FilterOption; toString gives the standard's name.
 */
public class DeliverStandardItem extends FilterOption {
	
	public String standardName;
	
	public DeliverStandardItem(Long id, String name) {
        this.id = id;
        this.standardName = name;
    }

    @Override
    public String toString() {
        return standardName;
    }
}
