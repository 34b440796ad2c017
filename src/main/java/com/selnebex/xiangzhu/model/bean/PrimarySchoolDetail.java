/*
 * Primary school detail record with contact, location, planned area, middle schools, cost, class
 * setting and teaching level fields.
 */
package com.selnebex.xiangzhu.model.bean;

/**
 * 小学详情信息
 */
public class PrimarySchoolDetail {

    public Long Id;
    public String Name;
    public String picUrl;
    public String PhoneNumber;
    public String Address;
    public String PlanedArea;
    public String MiddleSchools;
    public String SchoolFeature;
    public String TeachingLevel;
    @Override
    public String toString() {
        // The output is labeled SchoolDetail and leaves out SchoolFeature, SchoolType and
        // ClassSetting.
        return "SchoolDetail [Name=" + Name + ", picUrl=" + picUrl + ", PhoneNumber="
                + PhoneNumber + ", Address=" + Address + ", PlanedArea=" + PlanedArea
                + ", MiddleSchools=" + MiddleSchools + ", TeachingLevel=" + TeachingLevel
                + ", Cost=" + Cost + ", Lat=" + Lat + ", Lon=" + Lon + ", Id=" + Id + "]";
    }

    /**
     * These fields are declared after toString but belong to the same object; Lat, Lon and Cost
     * appear in the toString output.
     */
    public double Lat;
    public double Lon;
    public String Cost;
    public int SchoolType;
    public String ClassSetting;
}
