package com.selnebex.xiangzhu.model.filter;

/**
 * Equal and hashed by id through FilterOption; toString gives the county name.
 */
public class CountyItem extends FilterOption {

    public String countyName;

    public CountyItem(Long id, String name) {
        this.id = id;
        this.countyName = name;
    }

    public CountyItem() {
    }
    
    @Override
    public String toString() {
        return countyName;
    }
}
