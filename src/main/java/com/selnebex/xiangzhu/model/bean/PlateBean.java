/*
 * Map-search plate that carries its own id, name and AreaId on top of the MapMarker coordinates.
 * Equality and hashing use only the id.
 */
package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;

/**
 * 地图搜索板块实体
 */
public class PlateBean extends MapMarker implements Serializable {

    private static final long serialVersionUID = -748719731012340236L;

    public Long id;
    public String name;
    public Long AreaId;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        } else {
            PlateBean bean = (PlateBean) obj;
            // AreaId, name and coordinates are ignored, so plates with equal ids are equal. The id
            // must be non-null for equals and hashCode.
            return id.equals(bean.id);

        }
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        // Returns only the name, or null when no name is set.
        return name;
    }

}
