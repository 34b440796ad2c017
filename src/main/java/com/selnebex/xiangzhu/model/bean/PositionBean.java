/*
 * Serializable named position with its own Lat and Lon fields rather than extending MapMarker. Its
 * identity rests on the id.
 */
package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;

/**
 * 地图类位置实体
 */
public class PositionBean implements Serializable {

    private static final long serialVersionUID = 6916575934628003329L;
    public String name;
    public Long id;
    public double Lat;
    public double Lon;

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
            PositionBean bean = (PositionBean) obj;
            // Name and coordinates play no part, so two positions with equal ids are equal even at
            // different places. The id must be non-null.
            return id.equals(bean.id);
        }
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        // Returns only the name.
        return name;
    }
}
