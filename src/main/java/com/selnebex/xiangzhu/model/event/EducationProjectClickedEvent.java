/*
 * Event that pairs a school brief with a project brief, both set at construction.
 */
package com.selnebex.xiangzhu.model.event;

import com.selnebex.xiangzhu.model.bean.ProjectBrief;
import com.selnebex.xiangzhu.model.bean.SchoolBrief;

/**
 * 功能描述：教育和项目周边教育选中事件
 */

public class EducationProjectClickedEvent {
	/**
	 * These fields are package-private, so code in the same package can read them directly as well
	 * as through the getters.
	 */
	SchoolBrief mSchoolBrief;
	ProjectBrief mProjectBrief;

	public EducationProjectClickedEvent(SchoolBrief schoolBrief,ProjectBrief projectBrief) {
		mSchoolBrief = schoolBrief;
		mProjectBrief = projectBrief;
	}

	public SchoolBrief getmSchoolBrief() {
		return mSchoolBrief;
	}

	public ProjectBrief getmProjectBrief() {
		return mProjectBrief;
	}
}
