package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

public class RecommendRecordResult {
    public int status;
    public String serverTime;
    /**
     * recommend is a String here, while FloorBuildingInfoBean and StaffBuildingBook declare it
     * boolean.
     */
    public String recommend;
    public ArrayList<RecommendRecordListItem> data;
    public String errorMsg;
}
