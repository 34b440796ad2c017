/*
 * Extends ProjectBrief with five text label fields: price, school, condition, intelligence and
 * traffic.
 */
package com.selnebex.xiangzhu.model.db.beangenerator;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;

public class ProjectBriefRawData extends ProjectBrief {

	public String labelPrice;
	public String labelSchool;
	public String labelCondition;
	public String labelIntelligence;
	public String labelTraffic;
	
	private static final long serialVersionUID = 1L;
}
