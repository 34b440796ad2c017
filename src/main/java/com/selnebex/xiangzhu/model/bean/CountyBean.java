/*
 * County used in map search; its identity is the id alone, and toString yields only the name.
 */
package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;

/**
 * 地图搜索区县实体
 */
public class CountyBean extends MapMarker implements Serializable {

	private static final long serialVersionUID = -5122478895687721359L;
	public Long id;
    public String name;

    @Override
    public boolean equals(Object obj) {
        if (obj==null) return false;
        if (obj==this) return true;
        else if (getClass()!=obj.getClass()) return false;
        else {
            CountyBean other = (CountyBean)obj;
            // Counties with the same id are equal whatever their names or coordinates. The id must
            // be non-null for equals and hashCode.
            return id.equals(other.id);
        }
    }
    @Override
    public int hashCode() {
        return id.hashCode();
    }
    @Override
    public String toString() {
        return name;
    }

}
