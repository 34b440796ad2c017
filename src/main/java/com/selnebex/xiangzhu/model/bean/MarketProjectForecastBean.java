/*
 * Groups a list of new project entries under one month and year.
 */
package com.selnebex.xiangzhu.model.bean;

import java.util.ArrayList;

public class MarketProjectForecastBean {
	
	public int Month;
	public int Year;
	public ArrayList<MarketNewProjectBean> Projects;
}
