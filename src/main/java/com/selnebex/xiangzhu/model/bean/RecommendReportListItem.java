/*
 * One broker ranking row inside RecommendReportData.sortList; every field is a String.
 */
package com.selnebex.xiangzhu.model.bean;

public class RecommendReportListItem {
    public String recommend_no;//	经纪人员工编号
    public String num;//	 经纪人总推荐数
    public String mobile; // 经纪人手机号

    public String sort; //排名
}
