package com.selnebex.xiangzhu.model.bean;

/**
 * Package-private fields with no accessors, so only this package can read them.
 */
public class RegistrationsRangking {
    String phoneNumber;//	经纪人手机号码
    String jobNumber;//	经纪人员工编号
    String rangking;//	推荐客户名称
    String count;//	推荐客户数量
}
