/*
 * Query filters for recommendation records; the time range and both flags are Strings.
 */
package com.selnebex.xiangzhu.model.bean;

public class RecommendRecordRequest {
    public String startTime;
    public String endTime;
    public String isDeal;
    public String isRegister;
    public String recommendNo;

}
