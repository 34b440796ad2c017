/*
 * Middle school detail record with contact, location, cost, class setting, feature, entrance and
 * teaching level fields.
 */
package com.selnebex.xiangzhu.model.bean;

public class MiddleSchoolDetail {

    public String Address;
    public double Lat;
    public String ClassSetting;
    public String Cost;
    public double Lon;
    public String Name;
    public Long Id;
    /**
     * An int code, while BeanConstant gives 3 for private and 4 for public as longs.
     */
    public int SchoolType;
    public String picUrl;
    public String PhoneNumber;
    public String SchoolFeature;
    public String EntranceWay;
    public String TeachingLevel;

}
