/*
 * One row of the recommendation record list that RecommendRecordResult.data carries; isDeal and
 * isRegister are Strings.
 */
package com.selnebex.xiangzhu.model.bean;

public class RecommendRecordListItem {
    public String serverPeople;//	成交经纪人账号姓名
    public String account;  //	客户账号
    public String recommendTime;
    public String isDeal;//	是否成交
    public String isRegister;//	是否注册
    public String deviceNo;//	手机型号
    public String recommendNo;
}
