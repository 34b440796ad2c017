package com.selnebex.xiangzhu.model.bean;

/**
 * Unlike FloorBuildingInfoBean, its recommend field is a String, not a boolean.
 */
public class RecommendReportResult {
    /** 返回状态*/
    public int status;
    /** 返回参数*/
    public RecommendReportData data;
    /** 执行状态*/
    public String recommend;
    /** 服务器时间*/
    public String serverTime;
    /** 错误信息*/
    public String errorMsg;
}
