package com.selnebex.xiangzhu.model.filter;

/**
 * Equal and hashed by id through FilterItem2; toString gives the standard's name.
 */
public class DeliverStandardItem extends FilterItem2 {
	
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
