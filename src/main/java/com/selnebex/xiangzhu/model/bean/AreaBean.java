/*
 * Map-search area that adds a Long id and a name to the coordinates inherited from MapMarker.
 * Equality and hashing rest on the id alone.
 */
package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;

/**
 * 地图搜索区域实体
 */
public class AreaBean extends MapMarker implements Serializable {

    private static final long serialVersionUID = 2829070919370914458L;

    public Long id;
    public String name;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // An exact class match, not instanceof, so a subclass instance never equals an AreaBean.
        if (getClass() != obj.getClass()) {
            return false;
        } else {
            AreaBean bean = (AreaBean) obj;
            // Name and coordinates are ignored, so two areas with equal ids are equal. The id must
            // be non-null here and in hashCode.
            return id.equals(bean.id);
        }
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "AreaBean [id=" + id + ", name=" + name + ", Lat=" + Lat + ", Lon=" + Lon + "]";
    }

}
