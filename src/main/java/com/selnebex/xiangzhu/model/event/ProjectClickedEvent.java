/*
 * Event carrying one project brief, set at construction and readable only through its getter.
 */
package com.selnebex.xiangzhu.model.event;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;

/**
 * 功能描述：楼盘图选中事件，包含楼盘信息
 */
public class ProjectClickedEvent {

	private ProjectBrief projectBrief;

	public ProjectClickedEvent(ProjectBrief projectBrief) {
		this.projectBrief = projectBrief;
	}

	public ProjectBrief getProjectBrief() {
		return projectBrief;
	}


}
