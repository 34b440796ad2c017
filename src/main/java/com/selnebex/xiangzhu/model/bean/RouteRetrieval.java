/*
 * Bundles a city name with Baidu map start and end plan nodes for one route search; the
 * constructor only stores the three values.
 */
package com.selnebex.xiangzhu.model.bean;

import com.baidu.mapapi.search.route.PlanNode;

public class RouteRetrieval {
	public String city;
	public PlanNode stNode;
	public PlanNode enNode;

	public RouteRetrieval(String city, PlanNode stNode, PlanNode enNode) {
		this.city = city;
		this.stNode = stNode;
		this.enNode = enNode;
	}
}
