/*
 * Event carrying one project brief, set at construction and readable only through its getter.
 */
package com.selnebex.xiangzhu.model.event;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;

/**
 * 功能描述：交通模块楼盘选中事件
 */

public class TrafficProjectClickedEvent
{

	private ProjectBrief projectBrief;

	public TrafficProjectClickedEvent(ProjectBrief projectBrief)
	{
		this.projectBrief = projectBrief;
	}

	public ProjectBrief getProjectBrief()
	{
		return projectBrief;
	}

}
