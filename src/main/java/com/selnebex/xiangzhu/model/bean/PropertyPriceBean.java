/*
 * Groups the price history of one property development type with that type's description.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

public class PropertyPriceBean {
	public String PropertyType ;//物业发展类型
	public ArrayList<HistoryPriceBean> HistoryPrices;
	public String Description ;//类型描述
}
