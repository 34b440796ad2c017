/*
 * The indicator set for a single project: summary fields such as price, area on sale and dates,
 * planning ratios, property costs, build progress and nearby amenities. Apart from the long Id,
 * which is 0 when unset, every field is a plain string.
 */
package com.selnebex.xiangzhu.model.bean;

public class ProjectIndicators {
	/**
	 * 楼盘ID
	 */
	public long Id;
	/**
	 * 标题
	 */
	public String Name;
	/**
	 * 图片
	 */
	public String PicUrl;
	/**
	 * 楼盘均价
	 */
	public String Price;
	/**
	 * 在售规格
	 */
	public String AreaOnSales;
	/**
	 * 楼盘地址
	 */
	public String Address;
	/**
	 * 开发商
	 */
	public String Brand;
	//开盘时间
	public String OpeningTime;
	/**
	 * 交房时间
	 */
	public String DeliverTime;
	/**
	 * 住宅类型
	 */
	public String Feature;
	/**
	 * 优惠策略及折扣
	 */
	public String Discount;
	
	
	/**
	 * 建设规模
	 */
	public String Size;
	/**
	 * 停车位比率
	 */
	public String ParkingRatio;
	/**
	 * 容积率
	 */
	public String PlotRatio;
	/**
	 * 电梯配比
	 */
	public String ElevatorApartmentRatio;
	/**
	 * 交房标准
	 */
	public String DeliverStandard;
	
	
	public String Natural;
	/**
	 * 住房公积金
	 */
	public String HouseFund;
	/**
	 * 物业费用
	 */
	public String Cost;
	/**
	 * 物业公司
	 */
	public String PropertyCompany;
	
	
	/**
	 * 绿化率
	 */
	public String GreenRatio;
	/**
	 * 建设进度
	 */
	public String CurrentPhases;
	/**
	 * 楼栋总数
	 */
	public String TotalPhase;
	/**
	 * 总户数
	 */
	public String TotalApartmentCount;
	
	/**
	 * These four and the six amenity fields below carry no description; this class puts no format
	 * or null rule on them.
	 */
	public String Subway;
	public String Park;
	public String Plaza;
	public String TradeArea;
	
	
	public String PubTransition;
	public String PrimarySchool;
	public String MiddleSchool;
	public String Kindergarten;
	public String Hospital;
	public String Clinic;
	
}
