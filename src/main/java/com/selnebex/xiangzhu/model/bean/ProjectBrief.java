/*
 * Project summary for the map that extends MapMarker with name, plate, address, price range,
 * picture, time cost and distance. Its natural ordering sorts by Distance ascending, with ties
 * broken by priceValue.
 */
package com.selnebex.xiangzhu.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * 楼盘简单信息实体
 */
public class ProjectBrief extends MapMarker implements Serializable, Comparable<ProjectBrief>{

    private static final long serialVersionUID = 7522211442283698413L;
    public String Name;//楼盘名称
    public Long PlateId; //板块id
    public String Area;//所属板块名称
    public String Address;//楼盘地址
	public Long Id;//id
	
	public ArrayList<String> Labels;
    public String Price;//价格，最小
    public String PriceMax; //价格，最大
   
    public String PicUrl; //楼盘图片
    public String TimeCost;//耗时
    public double Distance;   //距离
    
    /**
     * The ordering compares this int, not the Price or PriceMax strings.
     */
    public int priceValue; //价格数值，用于排序
	public Date DeliverTime;//交付时间
	public Date TransitionTime;//转换时间
	public int MatchedTagCount;//匹配tag以后的总数
	public long BrandId;//开发商id，用于排序

	@Override
	public String toString() {
		return "ProjectBrief [Name=" + Name + ", Address=" + Address + ", Price=" + Price + ", PriceMax=" + PriceMax
				+ ", + PicUrl=" + PicUrl + ", Area=" + Area + ", PlateId=" + PlateId + ", Lat=" + Lat + ", Lon=" + Lon
				+ ", Id=" + Id + "]";
	}

    // 先按距离排序，距离相同时按价格排序
    @Override
    public int compareTo(ProjectBrief another) {
        double distance = this.Distance - another.Distance;
        if( distance == 0 ){
            // Worked example: with both distances at 1.5, a priceValue of 8000 against 9000 gives
            // -1000, so this project sorts first.
            return this.priceValue - another.priceValue;
        }
        else{
            // Only the sign is kept, because casting a fractional difference such as 0.3 to int
            // would give 0 and wrongly count as a tie. For example, 2.0 against 1.5 returns 1.
            return distance > 0 ? 1 : -1;
        }
    }
}
