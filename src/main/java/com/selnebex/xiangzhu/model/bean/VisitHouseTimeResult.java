/*
 * Response envelope whose data is a list of viewing time slots, each with a quota.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

public class VisitHouseTimeResult {
    public int status;
    public String recommend;
    public String serverTime;
    public String errorMsg;
    public ArrayList<VisitHouseNum> data;

    /**
     * This is a non-static inner class, so creating one needs an enclosing VisitHouseTimeResult.
     */
    public  class VisitHouseNum {
        /** 过看时间*/
        public String time;
        /** 过看人选*/
        public String quota;
    }
}
