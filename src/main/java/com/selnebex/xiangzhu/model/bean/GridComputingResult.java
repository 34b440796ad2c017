/*
 * Response envelope whose data is a list of per-property entries with name, id, take time,
 * distance, coordinates and integer mode.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

public class GridComputingResult {

    public String serverTime;
    public int status;
    public String errorMsg;
    public ArrayList<InfoBean> data;

    public class InfoBean {

        public String propertyName;
        public long propertyId;
        public String takeTime;
        public String distance;
        public double lat;
        public double lon;
        public int mode;
    }
}
