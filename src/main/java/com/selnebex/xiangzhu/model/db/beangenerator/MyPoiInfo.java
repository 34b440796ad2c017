/*
 * Serializable holder that pairs a place name with its distance, both stored as text.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import java.io.Serializable;

public class MyPoiInfo implements Serializable {
    public MyPoiInfo(String name, String distance) {
        this.name = name;
        this.distance = distance;
    }

    public String name;
    public String distance;
}
